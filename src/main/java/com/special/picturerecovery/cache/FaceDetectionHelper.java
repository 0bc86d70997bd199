/*
 * Decides whether an image file shows at least one face. The image is loaded through BitmapLoader
 * within 400 by 400 bounds and must be in RGB_565 format. Its width is made even, Android's
 * FaceDetector then searches for at most one face, and the bitmap is recycled. It returns true
 * only when a face is found; a null or missing file, a failed load or another pixel format gives
 * false.
 */
package com.special.picturerecovery.cache;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import com.special.picturerecovery.BitmapLoader;
import com.special.assistant.StringDecoder;

import java.io.File;

public class FaceDetectionHelper {

        private static final String stringOne = StringDecoder.decode("");
        private static final String stringTwo = StringDecoder.decode("");
        private static final String stringThree = StringDecoder.decode("");

        public static boolean containsFace(File file, boolean flag) {
            int foundFaceCount = 0;
            if (file != null && file.exists()) {
                Bitmap bitmap = BitmapLoader.load(file.getPath(), 400, 400);
                // Android's FaceDetector accepts only RGB_565 bitmaps, so any other format is
                // treated as no face instead of being passed on and failing.
                if (bitmap == null || bitmap.getConfig() != Bitmap.Config.RGB_565) {
                    return false;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int evenWidth = width;
                // FaceDetector needs an even bitmap width
                if (width % 2 > 0) {
                    // A width of 301 becomes 302, so the image is stretched by one pixel column
                    // without filtering; the height is kept.
                    evenWidth = width + 1;
                    bitmap = Bitmap.createScaledBitmap(bitmap, evenWidth, height, false);
                }
                // The detector's size must match the bitmap given to findFaces, so it uses
                // evenWidth. A limit of one face is enough to answer yes or no.
                FaceDetector detector = new FaceDetector(evenWidth, height, 1);
                foundFaceCount = detector.findFaces(bitmap, new FaceDetector.Face[1]);
                // The face count is already stored, so the bitmap can be freed before the result
                // is checked; a failure to recycle is only logged.
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (foundFaceCount > 0) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }
