/*
 * Success carries the typed data; failure carries an error code and a message.
 */
package com.special.connector.weather;

/** The answer to a weather request. */
public interface WeatherCallback<T> {
    void onSuccess(T data);

    void onFailure(int errorCode, String message);
}
