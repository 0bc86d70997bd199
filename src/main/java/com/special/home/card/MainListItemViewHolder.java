/*
 * Holds the views of one main-list row and ties a button animation to the row's attachment to a
 * window. The constructor registers the holder as its own item view's attach listener, then looks
 * up the child views and builds the animator from the button container. Callers choose between the
 * button container and the arrow with showArrow or hideButtons. They call setAnimateOnAttach
 * before the row is attached so that onViewAttachedToWindow knows whether to start the animator,
 * and every detach ends it.
 */
package com.special.home.card;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.common.anim.ViewAnimators;
import com.special.home.R;

public class MainListItemViewHolder extends RecyclerView.ViewHolder implements View.OnAttachStateChangeListener {

    public RelativeLayout rootLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public Button actionButton;
    public ImageView arrowView;
    public LinearLayout buttonContainer;
    public ImageView unlockVideoIcon;

    /**
     * Built once in bindViews from buttonContainer; it is public and not final, which is why both
     * listener methods check it for null before use.
     */
    public ObjectAnimator animator;
    /**
     * 为true时在{@link #onViewAttachedToWindow(View)}开始动画
     */
    private boolean animateOnAttach;

    public MainListItemViewHolder(@NonNull View itemView) {
        super(itemView);
        // Adding the listener does not fire a callback here, so the animator is already built by
        // bindViews when the first attach arrives.
        itemView.addOnAttachStateChangeListener(this);
        bindViews(itemView);
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.rl_main_list_item);
        iconView = view.findViewById(R.id.iv_main_list_item);
        titleView = view.findViewById(R.id.tv_main_title);
        descView = view.findViewById(R.id.tv_main_desc);
        actionButton = view.findViewById(R.id.btn_main_list_item);
        arrowView = view.findViewById(R.id.img_main_list_item_arrow);
        unlockVideoIcon = view.findViewById(R.id.iv_unlock_video);
        buttonContainer = view.findViewById(R.id.ll_btn_main_list_item);
        animator = ViewAnimators.createAnimator(buttonContainer);
    }

    /**
     * The two views are shown one at a time: true shows only the arrow and false shows only the
     * button container, while hideButtons hides both.
     */
    public void showArrow(boolean showArrow) {
        if (showArrow) {
            buttonContainer.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            buttonContainer.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
        }
    }

    public void hideButtons() {
        buttonContainer.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
    }

    public void setAnimateOnAttach(boolean animateOnAttach) {
        this.animateOnAttach = animateOnAttach;
    }

    public void setUnlockVideoVisible(boolean isVisible) {
        // Guarded because findViewById returns null when the inflated layout has no view with this
        // id.
        if (unlockVideoIcon == null) return;
        if (isVisible) {
            unlockVideoIcon.setVisibility(View.VISIBLE);
        } else {
            unlockVideoIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // The flag is read on each attach, so changing it while the row is attached takes effect
        // only the next time the row is attached.
        if (animateOnAttach && animator != null) {
            animator.start();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Ended on every detach whatever the flag is, so a row that is recycled or scrolled away
        // does not keep a running animation.
        if (animator != null) {
            animator.end();
        }
    }
}
