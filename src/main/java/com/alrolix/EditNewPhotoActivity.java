/*
 * An activity with no code of its own; the menu starts it with the cropped photo's "link" and a
 * "final" flag.
 */
package com.alrolix;

import android.app.Activity;

public class EditNewPhotoActivity extends Activity {
}
