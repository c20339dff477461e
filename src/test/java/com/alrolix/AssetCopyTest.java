/*
 * Checks under Robolectric that the menu asks for storage permission with request code 289. It
 * also checks that the bundled assets are copied only after the permission is granted, and only
 * once. answer checks the request, delivers the user's reply and then runs the main looper, so
 * that the work posted from the reply finishes before the assertions. assertCopied compares a
 * bundled asset with its copy byte for byte.
 */
package com.alrolix;

import static com.alrolix.AppTestSupport.startMenu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AssetCopyTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void runTasksInPlace() {
        // Runs the background work of every AsyncTask on the calling thread, so any task started
        // by the permission reply ends during answer.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void answer(MenuActivity menu, int result) {
        // The request must carry code 289, the code under which the reply is delivered below.
        assertEquals(289, shadowOf(menu).getLastRequestedPermission().requestCode);
        menu.onRequestPermissionsResult(289, STORAGE, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertCopied(String asset, File copy) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void grantedStorageGetsTheAssetsOnceOnly() throws Exception {
        answer(startMenu(), PackageManager.PERMISSION_GRANTED);
        File bother = new File(PathUtils.getBotherFolder(), "bother1.png");
        assertCopied("bother/bother1.png", bother);
        assertCopied("theme/theme1/icon_theme1.png", new File(PathUtils.getThemeFolder(), "theme1/icon_theme1.png"));

        // Overwrites the copy with one byte, so a second copy would be visible. A restart with the
        // permission already granted must leave that byte in place.
        Files.write(bother.toPath(), new byte[]{1});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        startMenu();
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(bother.toPath()));
    }

    @Test
    public void deniedStorageCopiesNothingAndAsksNoMore() throws Exception {
        MenuActivity menu = startMenu();
        answer(menu, PackageManager.PERMISSION_DENIED);
        // The toast text is matched exactly as the app spells it.
        assertEquals("Storege Permission Denied", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The permission is granted now, yet a second check after a denial must create no folder.
        menu.ensureStoragePermission();
        assertFalse(new File(PathUtils.getBotherFolder()).exists());
    }
}
