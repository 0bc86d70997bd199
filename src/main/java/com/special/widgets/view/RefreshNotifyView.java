/*
 * Builds a vertical, centred column of an image, a text and a button entirely in code, with no
 * layout inflation, and forwards button clicks to one optional callback. The click handler reads
 * the listener field only when a click arrives, so a listener set after construction still takes
 * effect, and with none set clicks do nothing.
 */
package com.special.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.special.home.R;

/** An error notice: an image, a text and a refresh button. */
public class RefreshNotifyView extends LinearLayout {
    public interface OnRefreshClickListener {
        void onRefreshClick();
    }

    private final ImageView image;
    private final TextView text;
    private final Button refreshButton;
    private OnRefreshClickListener listener;

    public RefreshNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        text = new TextView(context);
        refreshButton = new Button(context);
        refreshButton.setText(R.string.widgets_refresh);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefreshClick();
                }
            }
        });
        // Children are added in this order, so they stack top to bottom as image, text, button.
        addView(image);
        addView(text);
        addView(refreshButton);
    }

    public void setRefreshImage(int drawableRes) {
        image.setImageResource(drawableRes);
    }

    public void setRefreshText(int stringRes) {
        text.setText(stringRes);
    }

    /**
     * Disabling uses GONE rather than INVISIBLE, so the button takes no space and the column
     * re-centres on the image and text.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnRefreshClick(OnRefreshClickListener listener) {
        this.listener = listener;
    }
}
