/*
 * Checks the photo grid adapter against a local HTTP server that serves a known 200000-byte file.
 * The /photo handler sends the file at once. The /slow handler sends half of it and waits for the
 * release latch, so the test can close the dialog in mid-download. showGrid starts the menu,
 * writes a thumbnail for each item and shows the grid in the menu's root layout. The tests then
 * tap an item and check the dialog, the written bytes, and what remains after a cancel or a
 * failure.
 */
package com.alrolix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.alrolix.b.MediaItem;
import com.alrolix.b.PhotoGridAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoGridAdapterTest {
    /**
     * Big enough to need many 8 KB reads, so the slow download is still running when the test
     * closes the dialog.
     */
    private final byte[] content = new byte[200000];
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private GridView grid;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < content.length; i++) {
            // A repeating byte pattern, so a chunk that is lost or misplaced fails the byte
            // comparison.
            content[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/photo", exchange -> {
            // Sending the length gives the download a known size, so a short body counts as
            // incomplete.
            exchange.sendResponseHeaders(200, content.length);
            exchange.getResponseBody().write(content);
            exchange.close();
        });
        // Sends half of the file, then waits until the test lets it go on.
        server.createContext("/slow", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            OutputStream out = exchange.getResponseBody();
            out.write(content, 0, content.length / 2);
            out.flush();
            try {
                // Waits at most 20 s, so a test that never releases the latch cannot hang the
                // server.
                release.await(20, TimeUnit.SECONDS);
                out.write(content, content.length / 2, content.length - content.length / 2);
            } catch (Exception e) {
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Releases a handler that may still be waiting before the server is stopped.
        release.countDown();
        server.stop(0);
    }

    /** Shows a grid in the app's menu, with an item a path, each with its thumbnail in place. */
    private ArrayList<MediaItem> showGrid(String... paths) throws Exception {
        MenuActivity menu = AppTestSupport.startMenu();
        ArrayList<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + paths[i];
            // The item's title names its download folder and cache file, and its thumbnail names
            // the picture shown in the grid.
            items.add(new MediaItem("item" + i, null, url, "thumb" + i + ".png"));
            // The grid takes each item's picture from the thumbnail folder, so a copy of a bundled
            // picture is placed there first.
            File thumbnail = new File(PathUtils.getThumbnailPath("thumb" + i + ".png"));
            thumbnail.getParentFile().mkdirs();
            try (InputStream in = menu.getAssets().open("bother/bother1.png")) {
                Files.write(thumbnail.toPath(), in.readAllBytes());
            }
        }
        grid = new GridView(menu);
        grid.setNumColumns(2);
        grid.setAdapter(new PhotoGridAdapter(menu, items, 300, 360));
        // The grid is given the full 720 × 1280 pixel screen, so both items are laid out.
        menu.rootLayout.addView(grid, new FrameLayout.LayoutParams(720, 1280));
        // Waits until the grid has created one child view per item.
        AppTestSupport.waitFor(() -> grid.getChildCount() == paths.length);
        return items;
    }

    private View item(int position, int child) {
        // Reaches a child of the view held in grid cell position: child 0 is the photo, and child
        // 1 stays invisible before any download.
        return ((ViewGroup) ((ViewGroup) grid.getChildAt(position)).getChildAt(0)).getChildAt(child);
    }

    /** Taps the item's photo and gives the download dialog. */
    private Dialog download(int position) {
        item(position, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 648 and 432 are 0.9 and 0.6 of the 720-pixel screen width.
        assertEquals(648, dialog.getWindow().getAttributes().width);
        assertEquals(432, dialog.getWindow().getAttributes().height);
        return dialog;
    }

    private static void assertCancelled(MediaItem item) {
        // After a cancel or a failure, the toast must appear and the item's cache file, thumbnail
        // and .nomedia marker must all be gone.
        assertEquals("Download is canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(PathUtils.getCachePath(item.title)).exists());
        assertFalse(new File(PathUtils.getThumbnailPath(item.thumbnail)).exists());
        assertFalse(new File(PathUtils.getParentPath(item.title), ".nomedia").exists());
    }

    @Test
    public void showsThumbnailsAndDownloadsATappedItem() throws Exception {
        ArrayList<MediaItem> items = showGrid("/photo", "/photo");
        AppTestSupport.waitFor(() -> ((ImageView) item(0, 0)).getDrawable() != null
                && ((ImageView) item(1, 0)).getDrawable() != null);
        assertEquals(View.INVISIBLE, item(0, 1).getVisibility());

        Dialog dialog = download(1);
        File nomedia = new File(PathUtils.getParentPath(items.get(1).title), ".nomedia");
        // The .nomedia marker appears in the item's download folder when the download ends, so the
        // test waits for it.
        AppTestSupport.waitFor(nomedia::exists);
        // DownloadTask dismisses the dialog in onPostExecute.
        assertFalse(dialog.isShowing());
        assertArrayEquals(content, Files.readAllBytes(new File(PathUtils.getCachePath(items.get(1).title)).toPath()));
    }

    @Test
    public void closingTheDialogEarlyCancelsTheDownload() throws Exception {
        MediaItem item = showGrid("/slow").get(0);
        Dialog dialog = download(0);
        File cache = new File(PathUtils.getCachePath(item.title));
        // Waits until the first half has arrived, so the dismiss below happens while the handler
        // is blocked.
        AppTestSupport.waitFor(() -> cache.length() > 0);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertCancelled(item);
    }

    @Test
    public void failedDownloadEndsNotCompleted() throws Exception {
        // The server has no /missing handler and answers 404, so getInputStream throws and the
        // task ends as not completed.
        MediaItem item = showGrid("/missing").get(0);
        Dialog dialog = download(0);
        AppTestSupport.waitFor(() -> !dialog.isShowing());
        // Runs the work that the main looper has queued after the dialog closed, before the
        // cleanup is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertCancelled(item);
    }
}
