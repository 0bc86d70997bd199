/*
 * Assembles a request URL from host, path and a map of already-encoded parameters. The first
 * instance constructed fills a static sharedParams map with device, app and channel values from
 * AppConfig. Every instance then copies that map into its own params. encodeParam stores the whole
 * name, separator and URL-encoded value as one string keyed by name, so buildUrl only joins the
 * map's values after the host, a separator and the path.
 */
package com.special.news.network;

import android.content.Context;
import android.text.TextUtils;

import com.special.news.api.Signable;
import com.special.news.Strings;
import com.special.news.flags.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlBuilder implements Signable {
    public static final String DEFAULT_VALUE = Strings.decode("");
    /**
     * Filled once and shared by every instance; a put with the same name in one instance overrides
     * only that instance's copy.
     */
    private static Map<String, String> sharedParams = new HashMap<>();
    protected String host =  "";
    protected int port = 80;
    protected String path =  "";
    protected Map<String, String> params = new HashMap<>();


    public UrlBuilder() {
        // The first encodeParam always adds an entry, so after one construction this block is
        // skipped by later ones.
        if (sharedParams.isEmpty()) {
            Context context = AppConfig.instance.getContext();
            encodeParam(sharedParams, Strings.decode(""), Strings.decode(""));
            encodeParam(sharedParams, Strings.decode(""), AppConfig.instance.getDeviceInfo().getDeviceId(context));
            encodeParam(sharedParams, Strings.decode(""), AppConfig.instance.getDeviceInfo().getBrand());
            encodeParam(sharedParams, Strings.decode(""), AppConfig.instance.getDeviceInfo().getModel());
            encodeParam(sharedParams, Strings.decode(""), AppConfig.instance.getDeviceInfo().getOsVersion());
            encodeParam(sharedParams, Strings.decode(""), AppConfig.instance.getDeviceInfo().getNetworkType(context));
            encodeParam(sharedParams, Strings.decode(""), String.valueOf(4));
            encodeParam(sharedParams, Strings.decode(""), AppConfig.instance.getAppVersion());
            encodeParam(sharedParams, Strings.decode(""), AppConfig.instance.getChannel());
            encodeParam(sharedParams, Strings.decode(""), AppConfig.instance.getProductId());
        }

        // Field initializers run before this body, so params is still empty here; copying means
        // later instance puts never write into sharedParams.
        HashMap<String, String> p = new HashMap<>();
        p.putAll(params);
        try {
            p.putAll(sharedParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.params = p;
    }

    public UrlBuilder query(String path) {
        this.path = path;
        return this;
    }

    protected void putAppParam(String value) {
        putParam(Strings.decode(""), value);
    }

    public void putClientParam(String value) {
        putParam(Strings.decode(""), value);
    }

    protected void putLocaleParam(String value) {
        putParam(Strings.decode(""), value);
    }

    protected void putVersionParam(String value) {
        putParam(Strings.decode(""), value);
    }

    protected void putNetworkParam(String value) {
        putParam(Strings.decode(""), value);
    }

    protected void putDeviceParam(String value) {
        putParam(Strings.decode(""), value);
    }

    protected void putSourceParam(String value) {
        putParam(Strings.decode(""), value);
    }

    /**
     * The map is keyed by name, so a later put with the same name replaces the earlier one.
     */
    protected UrlBuilder putParam(String name, String value) {
        if (null == value) value = "";
        encodeParam(this.params, name, value);
        return this;
    }

    /**
     * URLEncoder turns spaces into "+" and escapes reserved characters, so "a b&c" is stored as
     * name, separator and "a+b%26c". If the encoding is unsupported, the entry is stored as just
     * the name and separator, with no value.
     */
    public static Map<String, String> encodeParam(Map<String, String> map, String name, String value) {
        if (null == value) { value = ""; }
        StringBuilder builder = new StringBuilder();
        builder.append(name);
        builder.append(Strings.decode(""));
        try {
            String encoding = Strings.decode("");
            String encoded = URLEncoder.encode(value, encoding);
            builder.append(encoded);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put(name, builder.toString());
        return map;
    }


    /**
     * The separator is added only when the trimmed host does not already end with it. The path is
     * appended unchanged, followed by the parameter strings, whose order follows HashMap iteration
     * and is not fixed.
     */
    public String buildUrl() {
        StringBuilder sb = new StringBuilder();
        String host = this.host.trim();
        sb.append(host);


        if (!host.endsWith(Strings.decode(""))) {
            sb.append(Strings.decode(""));
        }

        sb.append(this.path);


        if (!this.params.isEmpty()) {
            {
                sb.append(TextUtils.join(Strings.decode(""), this.params.values()));
            }
        }

        return sb.toString();
    }


    public void putSessionParam(String param) {
        putParam(Strings.decode(""), param);
    }
}
