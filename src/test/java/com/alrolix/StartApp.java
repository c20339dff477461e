/*
 * Renders the menu screen under Robolectric's native graphics and writes it to a PNG file: the
 * test starts the menu activity, waits until every ImageView in its window has a drawable, then
 * lays the decor view out at 720 x 1280 px and draws it into a bitmap of that size.
 */
package com.alrolix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: mvn -B test -Dtest=StartApp. Starts the app as its launcher does on a 720 x 1280 px
 * phone, waits for the menu's images and saves the screen to target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
                MenuActivity menu = AppTestSupport.startMenu();
        View root = menu.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> allImagesLoaded(root));
        // Exact specs of 720 x 1280 match the bitmap, so the drawing fills it; at xhdpi that is
        // the configured 360 x 640 dp.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File file = new File("target/menu.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file);
    }

    /**
     * Searches depth-first and returns false at the first ImageView without a drawable; a tree
     * with no ImageViews counts as loaded.
     */
    private static boolean allImagesLoaded(View view) {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!allImagesLoaded(group.getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }
}
