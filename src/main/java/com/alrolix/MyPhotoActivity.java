/*
 * An activity with no code of its own, which the menu's third grid tile opens.
 */
package com.alrolix;

import android.app.Activity;

public class MyPhotoActivity extends Activity {
}
