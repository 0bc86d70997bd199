/*
 * Parses HTML in legacy mode; a null input is treated as empty text.
 */
package com.special.utils;

import android.text.Html;

/** Text with simple HTML marks, as shown. */
public class HtmlUtils {
    public static CharSequence fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
