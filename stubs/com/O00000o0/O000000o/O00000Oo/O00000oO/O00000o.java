package com.O00000o0.O000000o.O00000Oo.O00000oO;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Stand-in for the image loader fork's image view wrapper under its obfuscated name: Universal Image Loader's
 * ImageViewAware with a given size to load at, where the size is above 0.
 */
public class O00000o extends ImageViewAware {
    private final int width;
    private final int height;

    public O00000o(ImageView imageView, boolean checkActualViewSize, int width, int height) {
        super(imageView, checkActualViewSize);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width > 0 ? width : super.getWidth();
    }

    @Override
    public int getHeight() {
        return height > 0 ? height : super.getHeight();
    }
}
