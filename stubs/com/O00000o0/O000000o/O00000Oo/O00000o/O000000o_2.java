package com.O00000o0.O000000o.O00000Oo.O00000o;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image loader fork's downloader under its obfuscated name: Universal Image Loader's downloader,
 * which also reads the fork's video uris as the video's thumbnail.
 */
public class O000000o_2 extends BaseImageDownloader {
    public O000000o_2(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        O00000Oo_2.O000000o_2 video = O00000Oo_2.O000000o_2.VIDEO;
        if (!video.belongsTo(imageUri)) {
            return super.getStreamFromOtherSource(imageUri, extra);
        }
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(video.crop(imageUri), MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail == null) {
            throw new FileNotFoundException(imageUri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
