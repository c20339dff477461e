/*
 * Checks how the menu handles the results of screens it started: music picked for preview, an
 * image sent through the cropper to the editor, and audio picked for the cutter. Each test
 * delivers a result with the request code that the menu uses (1 for music, 100 for an image, 203
 * for a crop, 3 for audio) and inspects the dialog or the next started activity. The song file
 * only needs to exist, because ShadowMediaPlayer is given its duration directly.
 * EditVideoActivity.musicInfo is static and shared between tests, so each music test sets it
 * first.
 */
package com.alrolix;

import static com.alrolix.AppTestSupport.startMenu;
import static com.alrolix.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuResultsTest {
    /**
     * A file with picture bytes under an .mp3 name; the media player shadow never decodes it.
     */
    private final String song = made("song.mp3");

    /** A file that the test makes, holding a bundled picture's bytes. */
    private static String made(String name) {
        // Uses the app's cache folder, which the test can write without any storage permission.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("bother/bother1.png")) {
            Files.write(file.toPath(), in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file.getPath();
    }

    /** Delivers a music link to the menu and gives the root of the preview dialog. */
    private FrameLayout showMusic(MenuActivity menu, String name) {
        // Building this activity sets ListMusicActivity.screenWidth to 720 before the dialog is
        // sized; the 648 asserted below is 0.9 × 720.
        Robolectric.buildActivity(ListMusicActivity.class).setup();
        // 3723000 ms is 1 h 2 min 3 s, which the dialog must show as "Duration: 1:2:3".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(3723000, 0));
        shadowOf(menu).callOnActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra("link_audio", song).putExtra("name_audio", name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(648, dialog.getWindow().getAttributes().width);
        return dialog.findViewById(R.id.layout_root_dialog);
    }

    private static String text(FrameLayout root, int child) {
        return ((TextView) root.getChildAt(child)).getText().toString();
    }

    private static Intent opened(MenuActivity menu, Class<?> screen) {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void musicPreviewPlaysAndCancelReleasesIt() throws Exception {
        EditVideoActivity.musicInfo.musicPath = null;
        MenuActivity menu = startMenu();
        FrameLayout root = showMusic(menu, "A song with a rather long name");
        // The long name keeps its first 19 characters and gains "..", while the 10-character name
        // in addMusicKeepsTheLink is shown whole.
        assertEquals("Name: A song with a rathe..", text(root, 3));
        assertEquals("Duration: 1:2:3", text(root, 4));
        // The shadow is taken now, so the player's state can still be read after the cancel
        // releases it.
        ShadowMediaPlayer player = shadowOf(menu.mediaPlayer);
        assertTrue(menu.mediaPlayer.isPlaying() && menu.mediaPlayer.isLooping());
        // Child 2 toggles between pause and play on each tap.
        tap(root.getChildAt(2));
        assertFalse(menu.mediaPlayer.isPlaying());
        tap(root.getChildAt(2));
        assertTrue(menu.mediaPlayer.isPlaying());

        // Child 0 cancels the dialog: the player must be released (END) and the music path must
        // stay null.
        root.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // END is the MediaPlayer state after release().
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertNull(EditVideoActivity.musicInfo.musicPath);
    }

    @Test
    public void addMusicKeepsTheLink() throws Exception {
        // A path set before the dialog, which adding the music must replace.
        EditVideoActivity.musicInfo.musicPath = "/sdcard/Music/other.mp3";
        MenuActivity menu = startMenu();
        FrameLayout root = showMusic(menu, "Short name");
        assertEquals("Name: Short name", text(root, 3));
        // Child 1 adds the music and stores the song's path as the video's music.
        root.getChildAt(1).performClick();
        assertEquals(song, EditVideoActivity.musicInfo.musicPath);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedImageGoesThroughTheCropperToTheEditor() throws Exception {
        MenuActivity menu = startMenu();
        String photo = made("photo.png");
        // A picked image must not open the editor directly; it first starts the cropper with
        // request code 203.
        shadowOf(menu).callOnActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
        ShadowActivity.IntentForResult crop = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        // Clicks the second child of the cropper's content root, which must finish the cropper
        // with a result.
        screen.getChildAt(1).performClick();
        assertTrue(cropper.isFinishing());
        // Routes the cropper's result back to the menu as if the cropper had returned.
        shadowOf(menu).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent editor = opened(menu, EditNewPhotoActivity.class);
        // The editor receives the picked file's path as "link" and true as "final".
        assertEquals(photo, editor.getStringExtra("link"));
        assertTrue(editor.getBooleanExtra("final", false));
    }

    @Test
    public void cancelledCropOpensNothing() throws Exception {
        MenuActivity menu = startMenu();
        // The file need not exist, because the crop is cancelled before anything reads it.
        shadowOf(menu).callOnActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///a.png")));
        ShadowActivity.IntentForResult crop = shadowOf(menu).getNextStartedActivityForResult();
        // Clears the queue, so only an activity started after the cancelled crop would be found
        // below.
        shadowOf(menu).clearNextStartedActivities();
        shadowOf(menu).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void pickedAudioOpensTheCutterWithItsPath() throws Exception {
        // A fake provider for the media.test authority; each query returns one row whose single
        // column holds the song's path.
        ShadowContentResolver.registerProviderInternal("media.test", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{song});
                return cursor;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        MenuActivity menu = startMenu();
        // A content Uri is resolved through the provider's _data column.
        shadowOf(menu).callOnActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/audio/1")));
        assertEquals(song, opened(menu, CutMusicActivity.class).getStringExtra("audio"));
        // A file Uri gives its own path, without a query.
        shadowOf(menu).callOnActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(song))));
        assertEquals(song, opened(menu, CutMusicActivity.class).getStringExtra("audio"));
        shadowOf(menu).clearNextStartedActivities();
        // No provider serves this authority, so no path can be found and no screen may open.
        shadowOf(menu).callOnActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nobody/audio/1")));
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
