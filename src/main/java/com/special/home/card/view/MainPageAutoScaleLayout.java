/*
 * Registers itself with its nearest AppBarLayout ancestor when attached and unregisters when
 * detached. On each offset change it turns how far the bar has collapsed into a scale and an
 * alpha, between 1 and the minimums set by setScaleRange.
 */
package com.special.home.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The header's content, which shrinks and fades as the app bar around it collapses: down to its smallest
 * scale and alpha when the bar has collapsed by the given fraction.
 */
public class MainPageAutoScaleLayout extends LinearLayout implements AppBarLayout.OnOffsetChangedListener {
    /**
     * All three default to 1, so the view neither shrinks nor fades until setScaleRange is called.
     */
    private float minScale = 1f;
    private float minAlpha = 1f;
    private float endFraction = 1f;
    private AppBarLayout appBar;

    public MainPageAutoScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleRange(float minScale, float minAlpha, float endFraction) {
        this.minScale = minScale;
        this.minAlpha = minAlpha;
        this.endFraction = endFraction;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stops at the nearest AppBarLayout; without one, the view never reacts to scrolling.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof AppBarLayout) {
                appBar = (AppBarLayout) parent;
                appBar.addOnOffsetChangedListener(this);
                return;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (appBar != null) {
            // Unregistering keeps the bar from holding on to and updating a detached view.
            appBar.removeOnOffsetChangedListener(this);
            appBar = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // A zero scroll range counts as not collapsed. Example: range 300, offset -75 and
        // endFraction 0.5 give 75/300/0.5 = 0.5, so with minScale 0.8 the scale is 0.9; at offset
        // -150 the value reaches 1 and is capped there.
        float collapsed = range == 0 ? 0 : Math.min(1f, -verticalOffset / (float) range / endFraction);
        float scale = 1f - (1f - minScale) * collapsed;
        setScaleX(scale);
        setScaleY(scale);
        setAlpha(1f - (1f - minAlpha) * collapsed);
    }
}
