/*
 * An activity with no code of its own, which the menu's second grid tile opens.
 */
package com.alrolix;

import android.app.Activity;

public class ListStyleFrameActivity extends Activity {
}
