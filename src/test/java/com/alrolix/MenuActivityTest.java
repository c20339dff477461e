/*
 * Checks the main menu as the launcher starts it on a 720 × 1280 pixel screen. The tests check
 * that every picture loads, that the background is sized to the screen, and that each tile, top
 * button and the back key start the expected screen or web page. opened checks that the started
 * activity is declared in the manifest and really starts. openedLink checks for an ACTION_VIEW
 * intent and returns its address.
 */
package com.alrolix;

import static com.alrolix.AppTestSupport.startMenu;
import static com.alrolix.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alrolix.ladyload.AllProductsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 360 dp × 640 dp at xhdpi (2 px per dp) gives a 720 × 1280 pixel screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuActivityTest {

    /** The activity that the menu started last, checked to be declared and started. */
    private static Class<?> opened(MenuActivity menu) throws Exception {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // resolveActivity is null for an activity that is not declared in the manifest, so this
        // catches a missing declaration.
        assertNotNull(menu.getPackageManager().resolveActivity(intent, 0));
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        // Builds and starts the target activity, so a screen that fails in onCreate fails the
        // test.
        assertNotNull(Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get());
        return screen;
    }

    private static String openedLink(MenuActivity menu) {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void showsEveryPictureOfTheMenu() throws Exception {
        MenuActivity menu = startMenu();
        // The pictures are the background, the two top buttons and the five grid tiles.
        ImageView[] pictures = {(ImageView) menu.rootLayout.getChildAt(0),
                (ImageView) menu.topMenuLayout.getChildAt(0), (ImageView) menu.topMenuLayout.getChildAt(1),
                (ImageView) menu.menuGridLayout.getChildAt(0), (ImageView) menu.menuGridLayout.getChildAt(1),
                (ImageView) menu.menuGridLayout.getChildAt(2), (ImageView) menu.menuGridLayout.getChildAt(3),
                (ImageView) menu.menuGridLayout.getChildAt(4)};
        // The images load asynchronously, so the test keeps running the main looper until every
        // view has a drawable.
        AppTestSupport.waitFor(() -> {
            for (ImageView picture : pictures) {
                if (picture.getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        // The background fills the 720-pixel screen width, at a height of 375 pixels.
        assertEquals(720, pictures[0].getLayoutParams().width);
        assertEquals(375, pictures[0].getLayoutParams().height);
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        MenuActivity menu = startMenu();
        // The tiles get real touch events rather than performClick, so a tile that reacts to touch
        // is covered too.
        tap(menu.menuGridLayout.getChildAt(0));
        assertEquals(GalleryActivity.class, opened(menu));
        tap(menu.menuGridLayout.getChildAt(1));
        assertEquals(ListStyleFrameActivity.class, opened(menu));
        tap(menu.menuGridLayout.getChildAt(2));
        assertEquals(MyPhotoActivity.class, opened(menu));
    }

    @Test
    public void rateAdAndPrivacyOpenTheirPages() throws Exception {
        MenuActivity menu = startMenu();
        String store = "https://play.google.com/store/apps/details?id=";
        tap(menu.menuGridLayout.getChildAt(3));
        assertEquals(store + "com.alrolix", openedLink(menu));
        // This top button is clicked directly; its link is the same store page as the rate tile.
        menu.topMenuLayout.getChildAt(0).performClick();
        assertEquals(store + "com.alrolix", openedLink(menu));
        tap(menu.menuGridLayout.getChildAt(4));
        assertEquals(store + "com.example.musicapp", openedLink(menu));
        View privacy = menu.topMenuLayout.getChildAt(1);
        tap(privacy);
        assertEquals("http://203.0.113.10/policy/policy.html", openedLink(menu));
        // After the press and release, the privacy button must be back at its normal scale.
        assertEquals(1f, privacy.getScaleX(), 0f);
    }

    @Test
    public void backOpensAllProducts() throws Exception {
        MenuActivity menu = startMenu();
        menu.onBackPressed();
        assertEquals(AllProductsActivity.class, opened(menu));
    }
}
