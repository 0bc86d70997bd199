package com.special.home.card.ui.style3;

/** Style 3, which no ROM picks: the cards and list of style 1. */
public class MainCardFactory extends com.special.home.card.ui.style.MainCardFactory {
}
