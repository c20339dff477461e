package com.alrolix;

import android.app.Activity;

public class EditVideoActivity extends Activity {
    /**
     * The music that is added to the video; musicPath stays null until some music is added.
     */
    public static MusicInfo musicInfo = new MusicInfo();

    /**
     * Static, so the chosen music is shared by every screen and outlives any one activity.
     */
    public static class MusicInfo {
        public String musicPath;
    }
}
