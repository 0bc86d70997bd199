/*
 * Creates the HTTP request object for a URL, rejecting empty URLs and applying 10-second connect
 * and read timeouts. In debug builds it first hashes the URL with MessageDigest and hex-encodes
 * the hash. It then bumps a static per-hash counter in hitCounts and logs the count with the URL.
 */
package com.special.news.network;

import android.text.TextUtils;

import com.special.utils.DebugLog;
import com.special.news.Strings;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class DigestCache {
    /**
     * Keyed by the hex string of a URL's hash, valued by how many times that URL has been
     * requested in debug builds.
     */
    static Map<String, Integer> hitCounts = new HashMap<>();

    public static HttpResponse digestRequest(String fullUrl) {
        // TextUtils.isEmpty is true for null as well as an empty string, so both throw before any
        // request is built.
        if(TextUtils.isEmpty( fullUrl )){
            throw new RuntimeException( Strings.decode("") );
        }

        // In debug builds, count and log how often each URL digest is requested
        if (DebugLog.DEBUG) {
            try {
                MessageDigest digest = MessageDigest.getInstance( Strings.decode(""));
                digest.update(fullUrl.getBytes());
                byte messageDigest[] = digest.digest();
                if (null != messageDigest) {
                    final String hex =  Strings.decode("");
                    int size = messageDigest.length;
                    final StringBuilder buffers = new StringBuilder(size*2);
                    for (int i=0; i<size; i++) {
                        // Each byte yields two characters, high nibble then low, used as indexes
                        // into the hex alphabet string; byte 0x3A uses indexes 3 and 10.
                        buffers.append(hex.charAt((messageDigest[i]&0x000000F0) >>> 4));
                        buffers.append(hex.charAt(messageDigest[i] & 0x0000000F));
                    }
                    String stamp = buffers.toString();
                    Integer hitCount = hitCounts.get(stamp);
                    if (null == hitCount) {
                        hitCount = 0;
                    }
                    // The pre-increment stores the new count, so the first request for a URL
                    // records and logs 1.
                    hitCounts.put(stamp, ++hitCount);
                    DebugLog.debug(String.format(Strings.decode(""), stamp, hitCount, fullUrl));
                }
            } catch (Exception e) {

            }
        }

        // 10 * 1000 is 10 seconds in milliseconds.
        return HttpResponse.create( fullUrl )
                .connectTimeout( 10 * 1000 )
                .readTimeout( 10 * 1000 );
    }
}
