/*
 * Exercises small helpers of the cache package. FileTypeDetector picks a picture type by extension
 * or by leading bytes, BitmapLoader reads a scaled RGB_565 bitmap, FaceDetectionHelper reports
 * faces, and ImageLoaderHelper sends thumbnails through the image loader. Test files come from
 * Pictures.make, which appends the path to the given bytes.
 */
package com.special.picturerecovery.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.special.picturerecovery.BitmapLoader;
import com.special.picturerecovery.Pictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void picturesAreKnownByNameOrByTheirFirstBytes() throws Exception {
        FileType[] types = FileType.values();
        // A one-byte file named .jpg is taken as JPG by its name alone.
        assertEquals(FileType.JPG, FileTypeDetector.detectType(Pictures.make("a.jpg", new byte[]{1}, 0).getPath(), types));
        assertEquals(FileType.PNG, FileTypeDetector.detectType(Pictures.make("cache/b", Pictures.PNG, 0).getPath(), types));
        byte[] webp = {'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'E', 'B', 'P'};
        // RIFF, four length bytes, then WEBP marks a WEBP file. Changing the byte at index 8
        // breaks the WEBP tag, so no type is found, just as for a missing file.
        assertEquals(FileType.WEBP, FileTypeDetector.detectType(Pictures.make("c", webp, 0).getPath(), types));
        webp[8] = 'A';
        assertNull(FileTypeDetector.detectType(Pictures.make("d", webp, 0).getPath(), types));
        assertNull(FileTypeDetector.detectType("/no/such/file", types));
    }

    @Test
    public void bitmapsAreReadSmallInRgb565AndFacesLookedFor() throws Exception {
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        ImageIO.write(new BufferedImage(1000, 900, BufferedImage.TYPE_INT_RGB), "png", big);
        // A 1000 by 900 image asked for at 400 by 400 comes back 500 wide, half of 1000 and still
        // at least 400.
        Bitmap loaded = BitmapLoader.load(big.getPath(), 400, 400);
        assertEquals(Bitmap.Config.RGB_565, loaded.getConfig());
        assertEquals(500, loaded.getWidth());
        // An all-black image and a missing file both report no face.
        assertFalse(FaceDetectionHelper.containsFace(big, false));
        assertFalse(FaceDetectionHelper.containsFace(new File("/no/such.jpg"), false));
    }

    @Test
    public void thumbnailsGoThroughTheImageLoader() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // An empty path still leaves a drawable on the view. A real path with the true flag and an
        // 80 by 80 size leaves the image loader initialized.
        ImageLoaderHelper.displayImage("", view, null, false, 0, 0);
        assertNotNull(view.getDrawable());
        ImageLoaderHelper.displayImage("/sdcard/a.jpg", view, null, true, 80, 80);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
