package com.alrolix;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The app's folders on external storage: the copied assets (bother, theme), the downloaded items
 * (download/TITLE) and their thumbnails (thumbnail/NAME).
 */
public class PathUtils {

    /**
     * Every other path here lies under this folder on external storage.
     */
    static String getRootFolder() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Alrolix";
    }

    /**
     * mkdirs also makes the root folder, and returns false without an error when a folder already
     * exists.
     */
    public static void createFolders() {
        new File(getBotherFolder()).mkdirs();
        new File(getThemeFolder()).mkdirs();
    }

    /**
     * An asset path such as bother/bother1.png, placed under the app's folder.
     */
    public static String getBotherFilePath(String assetPath) {
        // assetPath keeps its asset folder name, so bother/x lands inside getBotherFolder().
        return getRootFolder() + "/" + assetPath;
    }

    public static String getBotherFolder() {
        return getBotherFilePath("bother");
    }

    public static String getThemeFilePath(String name) {
        return getThemeFolder() + "/" + name;
    }

    public static String getThemeFolder() {
        return getRootFolder() + "/theme";
    }

    /**
     * The picture that an item shows in the grid: its thumbnail.
     */
    public static String getFilePath(String title, String thumbnail) {
        return getThumbnailPath(thumbnail);
    }

    public static String getThumbnailPath(String thumbnail) {
        return getRootFolder() + "/thumbnail/" + thumbnail;
    }

    /**
     * Where an item's download is written.
     */
    public static String getCachePath(String title) {
        // The file sits inside its own folder. For example, title "a" gives ROOT/download/a/a.
        return getParentPath(title) + "/" + title;
    }

    public static String getParentPath(String title) {
        return getRootFolder() + "/download/" + title;
    }

    public static void createFile(String folder, String name) {
        try {
            // createNewFile leaves an existing file untouched.
            new File(folder, name).createNewFile();
        } catch (IOException e) {
        }
    }
}
