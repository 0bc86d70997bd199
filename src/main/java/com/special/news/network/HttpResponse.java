/*
 * Built with create and the timeout setters. getCode opens the connection on its first call and
 * reuses it after that; getBody reads the whole response and then disconnects.
 */
package com.special.news.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** An HTTP GET of a URL, sent when its code is first asked. */
public class HttpResponse {
    private final String url;
    private int connectTimeout;
    private int readTimeout;
    private HttpURLConnection connection;

    private HttpResponse(String url) {
        this.url = url;
    }

    public static HttpResponse create(String url) {
        return new HttpResponse(url);
    }

    public HttpResponse connectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    public HttpResponse readTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public int getCode() throws IOException {
        if (connection == null) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The timeouts are applied only here, so set them before the first getCode; zero, the
            // default, means no timeout.
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
        }
        return connection.getResponseCode();
    }

    /** The body as UTF-8 text. */
    public String getBody() throws IOException {
        getCode();
        // HttpURLConnection throws IOException here for an error status.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1; a 10,000-byte body arrives as 4096, 4096 and 1808
            // bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            // Disconnects even when reading fails.
            connection.disconnect();
        }
    }
}
