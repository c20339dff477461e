/*
 * Draws a horizontal progress track, its filled part and a percent label on a white background.
 * Every size is taken from the view's current width and height, so the drawing scales with the
 * dialog. setProgress stores the fraction and asks for a redraw, and onDraw reads it.
 */
package com.alrolix.d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The content of the download dialog: a bar filled to the progress, from 0 to 1, and the percent
 * under it.
 */
public class ProgressDialog extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A fraction from 0 to 1.
     */
    private float progress;

    public ProgressDialog(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Schedules onDraw, so the new value is shown on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(Color.parseColor("#b2c7c9"));
        // The empty track spans 80% of the width and lies between 40% and 50% of the height.
        canvas.drawRect(width * 0.1f, height * 0.4f, width * 0.9f, height * 0.5f, paint);
        paint.setColor(Color.parseColor("#419ea9"));
        // The filled part's right edge is width × (0.1 + 0.8 × progress): at width 600 and
        // progress 0.5 it ends at 300.
        canvas.drawRect(width * 0.1f, height * 0.4f, width * (0.1f + 0.8f * progress), height * 0.5f, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(height * 0.1f);
        // The cast truncates, so 0.999 shows 99% and only 1.0 shows 100%.
        canvas.drawText((int) (progress * 100) + "%", width / 2f, height * 0.7f, paint);
    }
}
