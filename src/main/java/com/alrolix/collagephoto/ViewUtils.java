/*
 * Builds views placed by pixel margins inside a FrameLayout, and copies a folder of bundled assets
 * onto storage. place sets an absolute size and the left and top margins, then returns the same
 * view, so that creating and placing a view fit in one expression. copyAssets walks the asset tree
 * recursively and mirrors each relative path under the target folder.
 */
package com.alrolix.collagephoto;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ViewUtils {

    /**
     * Gives the view a FrameLayout size of w by h pixels, placed x pixels from the left and y from
     * the top.
     */
    public static <T extends View> T place(T view, int x, int y, int w, int h) {
        // FrameLayout applies these margins, so the position takes effect only under a FrameLayout
        // parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        return view;
    }

    public static ImageView createImageView(Context context, int x, int y, int w, int h) {
        return place(new ImageView(context), x, y, w, h);
    }

    public static FrameLayout createFrameLayout(Context context, int x, int y, int w, int h) {
        return place(new FrameLayout(context), x, y, w, h);
    }

    /**
     * Copies the asset folder with its subfolders into the target folder, byte for byte.
     */
    public static void copyAssets(Context context, AssetManager assets, String assetFolder, String targetFolder) throws IOException {
        // For example, listing "theme" and finding "theme1" gives the asset path theme/theme1 and
        // the target path TARGET/theme1.
        for (String name : assets.list(assetFolder)) {
            String assetPath = assetFolder + "/" + name;
            String targetPath = targetFolder + "/" + name;
            // AssetManager.list gives an empty array for a file, so a non-empty listing marks a
            // subfolder to recurse into.
            if (assets.list(assetPath).length > 0) {
                copyAssets(context, assets, assetPath, targetPath);
            } else {
                // The parent folder may not exist yet: for theme/theme1/icon_theme1.png it is
                // .../theme/theme1.
                new File(targetPath).getParentFile().mkdirs();
                // try-with-resources closes both streams, even when a read or a write throws; the
                // IOException then reaches the caller.
                try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(targetPath)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
