/*
 * An activity with no code of its own; the menu starts it with the picked audio's path in the
 * "audio" extra.
 */
package com.alrolix;

import android.app.Activity;

public class CutMusicActivity extends Activity {
}
