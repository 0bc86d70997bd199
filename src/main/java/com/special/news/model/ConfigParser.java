/*
 * Pulls the token field out of a JSON response body and keeps it for getToken.
 */
package com.special.news.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the token that the news server's token response gives. */
public class ConfigParser implements ResponseParser {
    private String token;

    @Override
    public void parse(String body) {
        // An empty body, or text that is not JSON, leaves the previous token in place; a body
        // without the key sets it to null.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            token = new JSONObject(body).optString("token", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getToken() {
        return token;
    }
}
