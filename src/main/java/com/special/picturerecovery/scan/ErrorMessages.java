/*
 * Maps a numeric error code to display text. A fixed set of codes each return their own decoded
 * string, while codes 2000 through 2999 share one format string that is filled with the offset
 * from 2000. Any code not listed returns an empty string.
 */
package com.special.picturerecovery.scan;

import com.special.assistant.StringDecoder;

/**
 * 按错误码取对应文字
 */
public class ErrorMessages {

    public static String getMessage(int code) {
        if (code == 1001) {
            return StringDecoder.decode("");
        } else if (code == 1002) {
            return StringDecoder.decode("");
        } else if (code == 1003) {
            return StringDecoder.decode("");
        } else if (code >= 2000 && code <= 2999) {
            // For example, 2042 becomes 42 before it is passed to String.format.
            code = code - 2000;
            return String.format(StringDecoder.decode(""), code);
        } else if (code == 4007) {
            return StringDecoder.decode("");
        } else if (code == 4008) {
            return StringDecoder.decode("");
        } else if (code == 4009) {
            return StringDecoder.decode("");
        } else if (code == 4010) {
            return StringDecoder.decode("");
        } else if (code == 4011) {
            return StringDecoder.decode("");
        } else if (code == 4012) {
            return StringDecoder.decode("");
        } else if (code == 4013) {
            return StringDecoder.decode("");
        } else if (code == 4014) {
            return StringDecoder.decode("");
        } else if (code == 5015) {
            return StringDecoder.decode("");
        } else {
            return "";
        }
    }

}
