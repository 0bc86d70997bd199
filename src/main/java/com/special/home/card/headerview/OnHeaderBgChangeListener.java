package com.special.home.card.headerview;

/** Told the header's new background, a drawable or colour resource. */
public interface OnHeaderBgChangeListener {
    void onBgChanged(int backgroundRes);
}
