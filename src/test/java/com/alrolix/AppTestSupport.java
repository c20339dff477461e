package com.alrolix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does, and drives it as a person would. */
class AppTestSupport {

    static MenuActivity startMenu() throws Exception {
        // Robolectric's native bitmaps can't be reconfigured as Glide's pool does on a device.
        if (!Glide.isSetup()) {
            Glide.setup(new GlideBuilder(RuntimeEnvironment.getApplication()).setBitmapPool(new BitmapPoolAdapter()));
        }
        // The launcher is found from the manifest, so the test starts whatever activity the
        // launcher would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alrolix");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast fails unless the launcher activity is a MenuActivity.
        return (MenuActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // This uses the wall clock, since idleFor advances only the looper's clock.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs due main-thread work, while the sleep gives background threads such as
            // downloads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Presses and releases the view. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at (1,1) of the view come 50 ms apart, well short of a long press, so the
        // view sees a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
