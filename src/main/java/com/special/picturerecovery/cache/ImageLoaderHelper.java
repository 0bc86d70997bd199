/*
 * Shows image or video thumbnails through Universal Image Loader. displayImageWithListener chooses
 * display options, shows the placeholder for an empty path and sets up the loader the first time
 * it is used. It then turns the path into a loader URI by media kind and hands it to the loader,
 * wrapped in a view holder that carries two sizes. Both built-in option sets cache in memory only,
 * scale exactly and apply EXIF orientation.
 */
package com.special.picturerecovery.cache;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.O00000o0.O000000o.O00000Oo.O00000o.O000000o_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.special.base.application.BaseApplication;
import com.special.picturerecovery.R;
import com.special.assistant.StringDecoder;

/**
 * Load/display/resize images using Imageloader.
 */
public class ImageLoaderHelper {

    /** Default options for images */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(false).imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.photo_empty)
            .considerExifParams(true).build();

    /**
     * Options used for videos when none are given
     */
    private static DisplayImageOptions fallbackOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(false).imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.photo_empty)
            .considerExifParams(true).build();

    /**
     * Same as the listener variant, with no loading listener.
     */
    public static void displayImage(String uri, ImageView imageView,
            DisplayImageOptions options, boolean isVideo, int size, int targetSize) {
        displayImageWithListener(uri, imageView, options, isVideo, size, targetSize, null);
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
     * @param listener
     */
    public static void displayImageWithListener(String thumbPath, ImageView dstView,
            DisplayImageOptions options, boolean isVideo,
            int loadSize, int cacheSize, ImageLoadingListener listener) {
        DisplayImageOptions displayOptions = options;
        // Options from the caller win; when they are null, videos get fallbackOptions and images
        // get defaultOptions.
        if (options == null) {
            if (isVideo) {
                displayOptions = fallbackOptions;
            } else {
                displayOptions = defaultOptions;
            }
        }
        
        // A null or empty path never reaches the loader; the placeholder drawable from the chosen
        // options is set directly on the view.
        if (null == thumbPath || "".equals(thumbPath)) {
            dstView.setImageDrawable(displayOptions.getImageOnLoading(
                    dstView.getResources()));
            return;
        }

        // The loader must be initialised before displayImage or the library throws, so the
        // configuration is installed here the first time it is needed.
        if (!ImageLoader.getInstance().isInited()){
            initImageLoader();
        }

        // Only paths that start with a fixed prefix are rewritten: video paths go through the
        // VIDEO constant's conversion, image paths get another prefix in front, and all other
        // paths pass through unchanged.
        if (isVideo) {
            if (thumbPath.startsWith(StringDecoder.decode(""))) {
                thumbPath = com.O00000o0.O000000o.O00000Oo.O00000o.O00000Oo_2.O000000o_2.VIDEO.O00000Oo(thumbPath);
            }
        } else {
            if (thumbPath.startsWith(StringDecoder.decode(""))) {
                thumbPath = StringDecoder.decode("") + thumbPath;
            }
        }
        
        // The last argument is the progress listener, left null.
        ImageLoader.getInstance().displayImage(thumbPath,
                new com.O00000o0.O000000o.O00000Oo.O00000oO.O00000o(dstView, true, loadSize, cacheSize),
                displayOptions, listener, null);
    }

    /**
     * Builds the configuration from the application context, caps memory-cached images at half the
     * screen in each dimension (e.g. 1080x1920 gives 540x960) and installs a custom image
     * downloader.
     */
    private static void initImageLoader() {
        
        Context appContext = BaseApplication.getContext();

        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        int maxImageWidth = metrics.widthPixels / 2;
        int maxImageHeight = metrics.heightPixels / 2;
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(appContext)
                .memoryCacheExtraOptions(maxImageWidth, maxImageHeight).imageDownloader(
                        new O000000o_2(appContext))
                .build();

        ImageLoader.getInstance().init(imageLoaderConfiguration);
    }
    
}
