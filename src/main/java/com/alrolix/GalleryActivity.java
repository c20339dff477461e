/*
 * An activity with no code of its own, which the menu's first grid tile opens.
 */
package com.alrolix;

import android.app.Activity;

public class GalleryActivity extends Activity {
}
