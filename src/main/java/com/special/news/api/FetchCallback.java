/*
 * Each call names its NewsRequest, so one callback can follow several requests; failures carry the
 * exception and the HTTP code.
 */
package com.special.news.api;

import com.special.news.network.NewsRequest;

/** Told of each request to the news server and of its outcome. */
public interface FetchCallback {
    void onRequest(NewsRequest request);

    void onFailure(NewsRequest request, Exception e, int httpCode);

    void onResponse(NewsRequest request, String json);
}
