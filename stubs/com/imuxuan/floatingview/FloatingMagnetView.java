package com.imuxuan.floatingview;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the floating view library's view: a plain frame (no dragging, no snapping to the edge). */
public class FloatingMagnetView extends FrameLayout {
    public FloatingMagnetView(Context context) {
        super(context);
    }
}
