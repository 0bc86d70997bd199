/*
 * Inflates home_main_header into itself and routes its two buttons' clicks to callers.
 * setCoolingState and setNormalState both go through setState, which sets the prompt and hands one
 * background resource to the given head layout, then to the optional page background and title
 * image, then to the listener. Any optional view or listener left unset is skipped.
 */
package com.special.home.card.headerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.home.R;

/**
 * The main tab's header: a prompt, the broom and the clean button. Its state (normal or cooling) sets its
 * prompt and its background, which it gives the page's background and title bar and tells its listener.
 */
public class NewMainHeaderView extends RelativeLayout {
    private final TextView promptText;
    private View headerBgView;
    private ImageView titleBgImageView;
    private OnHeaderBgChangeListener bgChangeListener;

    public NewMainHeaderView(Context context) {
        super(context);
        // attachToRoot true puts the layout's views under this view, so the lookups here and in
        // the setters find them.
        LayoutInflater.from(context).inflate(R.layout.home_main_header, this, true);
        promptText = findViewById(R.id.prompt_text);
    }

    /**
     * Looks the button up on each call; if the layout lacks btn_junk, the lookup is null and this
     * throws.
     */
    public void setOnJunkBtnClickListener(OnClickListener listener) {
        findViewById(R.id.btn_junk).setOnClickListener(listener);
    }

    public void setOnBroomClickListener(OnClickListener listener) {
        findViewById(R.id.ic_broom).setOnClickListener(listener);
    }

    public void setHeaderBgView(View view) {
        headerBgView = view;
    }

    public void setTitleBgImageView(ImageView view) {
        titleBgImageView = view;
    }

    public void setOnHeaderBgChangeListener(OnHeaderBgChangeListener listener) {
        bgChangeListener = listener;
    }

    public void setCoolingState(RelativeLayout headLayout) {
        setState(headLayout, R.string.home_header_cooling, R.color.home_header_cooling_bg);
    }

    public void setNormalState(RelativeLayout headLayout) {
        setState(headLayout, R.string.home_header_normal, R.color.home_header_bg);
    }

    private void setState(RelativeLayout headLayout, int prompt, int background) {
        promptText.setText(prompt);
        // The head layout is required; a null one throws before the optional targets are updated.
        headLayout.setBackgroundResource(background);
        if (headerBgView != null) {
            headerBgView.setBackgroundResource(background);
        }
        if (titleBgImageView != null) {
            titleBgImageView.setImageResource(background);
        }
        // The listener runs last, after every view already shows the new resource.
        if (bgChangeListener != null) {
            bgChangeListener.onBgChanged(background);
        }
    }
}
