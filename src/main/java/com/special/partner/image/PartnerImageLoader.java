/*
 * Clears the drawable of an image view so that it stops holding its image; the context is not
 * read.
 */
package com.special.partner.image;

import android.content.Context;
import android.widget.ImageView;

/** Images of the app's partners, shown in image views. */
public class PartnerImageLoader {
    /** Drops the image that a view shows. */
    public static void release(Context context, ImageView view) {
        // A null view is ignored.
        if (view != null) {
            view.setImageDrawable(null);
        }
    }
}
