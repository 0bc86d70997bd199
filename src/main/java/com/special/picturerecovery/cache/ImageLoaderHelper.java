package com.special.picturerecovery.cache;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.O00000o0.O000000o.O00000Oo.O00000o.O000000o_2;
import com.O00000o0.O000000o.O00000Oo.O0000O0o_2;
import com.special.base.application.BaseApplication;
import com.special.picturerecovery.R;
import com.special.picturerecovery.StringDecoder;

/**
 * Load/display/resize images using Imageloader.
 */
public class ImageLoaderHelper {

    /** Default options for images */
    public static com.O00000o0.O000000o.O00000Oo.O00000o0_2 defaultOptions = new com.O00000o0.O000000o.O00000Oo.O00000o0_2.O000000o_2().O000000o(true)
            .O00000Oo(false).O000000o(com.O00000o0.O000000o.O00000Oo.O000000o.O0000O0o.EXACTLY).O000000o(R.drawable.photo_empty)
            .O00000o(true).O000000o();

    /**
     * Options used for videos when none are given
     */
    private static com.O00000o0.O000000o.O00000Oo.O00000o0_2 fallbackOptions = new com.O00000o0.O000000o.O00000Oo.O00000o0_2.O000000o_2().O000000o(true)
            .O00000Oo(false).O000000o(com.O00000o0.O000000o.O00000Oo.O000000o.O0000O0o.EXACTLY).O000000o(R.drawable.photo_empty)
            .O00000o(true).O000000o();

    public static void displayImage(String uri, ImageView imageView,
            com.O00000o0.O000000o.O00000Oo.O00000o0_2 options, boolean isVideo, int size, int targetSize) {
        displayImageWithProcessor(uri, imageView, options, isVideo, size, size, null);
    }

    /**
     * Displays the image or video thumbnail at the given path, or the empty drawable if there is no path.
     *
     * @param thumbPath
     * @param dstView
     * @param options     display options, or null for the defaults
     * @param isVideo
     * @param loadSize    first size passed to the view wrapper
     * @param cacheSize   second size passed to the view wrapper
     * @param processor
     */
    public static void displayImageWithProcessor(String thumbPath, ImageView dstView,
            com.O00000o0.O000000o.O00000Oo.O00000o0_2 options, boolean isVideo,
            int loadSize, int cacheSize, com.O00000o0.O000000o.O00000Oo.O00000oo.O0000Oo processor) {
        com.O00000o0.O000000o.O00000Oo.O00000o0_2 displayOptions = options;
        if (options == null) {
            if (isVideo) {
                displayOptions = fallbackOptions;
            } else {
                displayOptions = defaultOptions;
            }
        }
        
        if (null == thumbPath || "".equals(thumbPath)) {
            dstView.setImageDrawable(displayOptions.O000000o(
                    dstView.getResources()));
            return;
        }

        if (!com.O00000o0.O000000o.O00000Oo.O00000o_2.O000000o().O00000Oo()){
            initImageLoader();
        }

        if (isVideo) {
            if (thumbPath.startsWith(StringDecoder.decode(""))) {
                thumbPath = com.O00000o0.O000000o.O00000Oo.O00000o.O00000Oo_2.O000000o_2.VIDEO.O00000Oo(thumbPath);
            }
        } else {
            if (thumbPath.startsWith(StringDecoder.decode(""))) {
                thumbPath = StringDecoder.decode("") + thumbPath;
            }
        }
        
        com.O00000o0.O000000o.O00000Oo.O00000o_2.O000000o().O000000o(thumbPath,
                new com.O00000o0.O000000o.O00000Oo.O00000oO.O00000o(dstView, true, loadSize, cacheSize),
                displayOptions, processor, null);
    }

    private static void initImageLoader() {
        
        Context appContext = BaseApplication.getContext();

        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        int maxMemoryCache = metrics.widthPixels / 2;
        int maxDiskCache = metrics.heightPixels / 2;
        O0000O0o_2 imageLoaderConfiguration = new O0000O0o_2.O000000o_2(appContext)
                .O000000o(maxMemoryCache, maxDiskCache).O000000o(
                        new O000000o_2(appContext))
                .O000000o();

        com.O00000o0.O000000o.O00000Oo.O00000o_2.O000000o().O000000o(imageLoaderConfiguration);
    }
    
}
