package com.special.home.card.ui.style5;

/** Style 5, which no ROM picks: the cards and list of style 1. */
public class MainCardFactory extends com.special.home.card.ui.style.MainCardFactory {
}
