/*
 * Serves an engine that paints only on two events, a surface change and becoming visible, each
 * time by locking the surface, painting once and posting; no frames are drawn between them. The
 * static checks let callers learn whether this service is the current live wallpaper and whether
 * setting a wallpaper is allowed before the preview is opened.
 */
package com.special.common.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.special.base.application.BaseApplication;

/** The app's live wallpaper: it shows the phone's own still wallpaper, or a plain colour. */
public class LiveWallpaperService extends WallpaperService {

    /** Whether this live wallpaper is the one set. */
    public static boolean isActive(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // Both the package and the service class must match; a still wallpaper gives null info and
        // so false.
        return info != null && context.getPackageName().equals(info.getPackageName())
                && LiveWallpaperService.class.getName().equals(info.getServiceName());
    }

    /** Whether the phone lets the app set a wallpaper, for a guide from the given source. */
    public static boolean canSetWallpaper(byte source) {
        WallpaperManager manager = WallpaperManager.getInstance(BaseApplication.getContext());
        // Below API 24 the check is skipped and setting counts as allowed, since
        // isSetWallpaperAllowed only exists from then; from there both checks must pass.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || (manager.isWallpaperSupported() && manager.isSetWallpaperAllowed());
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    // Repaints on becoming visible so a changed system wallpaper shows; hiding
                    // paints nothing.
                    draw(getSurfaceHolder());
                }
            }

            @Override
            public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                draw(holder);
            }
        };
    }

    private void draw(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null when the surface cannot be drawn on; the frame is then skipped.
        if (canvas == null) {
            return;
        }
        // peekDrawable returns null when no system wallpaper can be had; the dark grey fill then
        // covers the surface.
        Drawable wallpaper = WallpaperManager.getInstance(this).peekDrawable();
        if (wallpaper != null) {
            // Stretched to the surface size, without keeping the picture's aspect ratio.
            wallpaper.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            wallpaper.draw(canvas);
        } else {
            canvas.drawColor(Color.DKGRAY);
        }
        // Every locked canvas must be posted back or the surface stays locked; the early return
        // above happens only when nothing was locked.
        holder.unlockCanvasAndPost(canvas);
    }
}
