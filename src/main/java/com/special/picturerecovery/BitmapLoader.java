/*
 * Decodes an image file in two passes, first for its bounds and then at a power-of-two reduction
 * chosen from them.
 */
package com.special.picturerecovery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Reads a picture file scaled down to about the size asked, in RGB_565. */
public class BitmapLoader {
    public static Bitmap load(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both halved sides still reach the asked size: a 4000x3000 file
        // asked at 900x700 goes to 2 (2000x1500), then 4 (1000x750), and stops because 4000/8 =
        // 500 < 900.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // RGB_565 takes two bytes per pixel and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }
}
