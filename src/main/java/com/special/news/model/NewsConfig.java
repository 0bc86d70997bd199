/*
 * Holds news settings with built-in defaults that parse may overwrite from a JSON string. parse
 * always records the top-level code first, and reads the nested settings object only when that
 * code is 0. Each nested field falls back to the value already held, so repeated parses layer over
 * earlier results. Failures are printed and swallowed, keeping whatever was set before the error.
 */
package com.special.news.model;

import android.text.TextUtils;

import com.special.news.Strings;

import org.json.JSONObject;

public class NewsConfig implements ResponseParser {

    /**
     * Stays -1 until parse reads a code from a non-empty, well-formed string.
     */
    private int code = -1;
    private String title = Strings.decode("");
    private int maxLength = 500;
    private int timeout = 1000;
    private int threshold = 80;

    @Override
    public void parse(String data) {

        if (!TextUtils.isEmpty(data)) {

            try {

                JSONObject raw = new JSONObject(data);

                // optInt gives 0 for a missing key, so a response without a code is handled like
                // code 0.
                int code = raw.optInt(Strings.decode(""));

                setCode(code);

                if (code == 0) {

                    JSONObject object =
                            raw.optJSONObject(Strings.decode(""));

                    if (object != null) {
                        // Passing the current value as fallback means a missing key keeps it, e.g.
                        // no max-length key leaves 500 on a fresh instance.
                        String title = object.optString(Strings.decode(""), this.title);
                        int maxLen = object.optInt(Strings.decode(""), this.maxLength);
                        int timeout = object.optInt(Strings.decode(""), this.timeout);
                        int threshold = object.optInt(Strings.decode(""), this.threshold);
                        setMaxLength(maxLen);
                        setTimeout(timeout);
                        setTitle(title);
                        setThreshold(threshold);
                    }



                }

            } catch (Exception e) {
                // Malformed JSON ends here, leaving every field unchanged; no error reaches the
                // caller.
                e.printStackTrace();
            }
        }


    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public String toString() {
        // Concatenates code, title, timeout, maxLength and threshold in that order, each preceded
        // by a decoded label.
        return Strings.decode("")
                + code + Strings.decode("")
                + title + Strings.decode("")
                + timeout + Strings.decode("")
                + maxLength + Strings.decode("")
                + threshold;
    }
}
