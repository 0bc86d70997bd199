/*
 * Draws a ring progress indicator: first a light grey full circle, then a blue arc for the
 * progress share, starting at twelve o'clock and going clockwise. setProgress stores the value as
 * given, without clamping, and asks for a redraw.
 */
package app.splash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the progress, from 0 to 100. */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is inset by half the 12 px stroke so the stroke's outer edge stays inside the
        // view instead of being clipped.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFF1E88E5);
        // The sweep is progress/100 of a full turn; for example, 25 gives 90 degrees, from -90
        // (the top) to 0 (the right).
        canvas.drawArc(bounds, -90, progress * 360f / 100, false, paint);
    }
}
