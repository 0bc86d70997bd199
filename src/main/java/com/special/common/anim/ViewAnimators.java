/*
 * Builds property animations for views; the caller starts them and cancels them.
 */
package com.special.common.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/** Animations of views. */
public class ViewAnimators {
    /** A pulse: the view grows a little and shrinks back, over and over. */
    public static ObjectAnimator createAnimator(View view) {
        // Both scales run 1 → 1.1 → 1 in one cycle, so each pass ends at the view's normal size.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(1000);
        // The animation repeats without end and keeps running until cancel or end is called.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }
}
