/*
 * Stand-in for the loading-spinner library's drawable, which no reachable registry serves: a
 * solid circle.
 */
package com.github.b.a.a.c;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class o extends ShapeDrawable {
    public o() {
        super(new OvalShape());
        getPaint().setColor(0xff419ea9);
        setIntrinsicWidth(100);
        setIntrinsicHeight(100);
    }
}
