package com.alrolix;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class DialogHelper {

    /**
     * A dialog without a title that shows only the given view, at the given size in pixels.
     */
    public static Dialog createDialog(Context context, View content, int width, int height) {
        Dialog dialog = new Dialog(context);
        // This must come before setContentView, since requesting a window feature after content is
        // added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.getWindow().setLayout(width, height);
        return dialog;
    }
}
