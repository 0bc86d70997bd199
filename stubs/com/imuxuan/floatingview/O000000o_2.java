package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the floating view library's manager, under the names the code calls: one floating view,
 * put at the bottom end of the content of the activity it is attached to.
 */
public class O000000o_2 {
    private static final O000000o_2 instance = new O000000o_2();

    private FloatingMagnetView view;
    private ViewGroup.LayoutParams params;
    private WeakReference<FrameLayout> container;

    /** The manager. */
    public static O000000o_2 O000000o() {
        return instance;
    }

    /** Sets the view. */
    public O000000o_2 O000000o(FloatingMagnetView view) {
        this.view = view;
        return this;
    }

    /** Sets the view's size. */
    public O000000o_2 O000000o(ViewGroup.LayoutParams params) {
        this.params = params;
        return this;
    }

    /** Adds the view to the content it is attached to. */
    public O000000o_2 O00000o0() {
        FrameLayout content = container == null ? null : container.get();
        if (view != null && content != null && view.getParent() != content) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width,
                    params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height);
            lp.gravity = Gravity.BOTTOM | Gravity.END;
            content.addView(view, lp);
        }
        return this;
    }

    /** The view, or null. */
    public FloatingMagnetView O00000o() {
        return view;
    }

    /** Attaches to an activity's content. */
    public O000000o_2 O000000o(Activity activity) {
        container = new WeakReference<>((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content));
        return O00000o0();
    }

    /** Detaches from an activity's content. */
    public O000000o_2 O00000Oo(Activity activity) {
        FrameLayout content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (view != null && view.getParent() == content) {
            content.removeView(view);
        }
        if (container != null && container.get() == content) {
            container = null;
        }
        return this;
    }

    /** Removes the view. */
    public O000000o_2 O00000Oo() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        return this;
    }
}
