package com.special.common.newmain.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A card type of the main list (CardItem.getType()). */
@Retention(RetentionPolicy.SOURCE)
public @interface MainFuncType {
}
