/*
 * Stores the display width in pixels when the activity is created, in a static field that other
 * classes read.
 */
package com.alrolix;

import android.app.Activity;
import android.os.Bundle;

public class ListMusicActivity extends Activity {
    /**
     * Stays 0 until some instance has run onCreate.
     */
    public static int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    }
}
