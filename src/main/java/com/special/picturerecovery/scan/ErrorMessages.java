package com.special.picturerecovery.scan;

import com.special.assistant.StringDecoder;

/**
 * 按错误码取对应文字
 */
public class ErrorMessages {

    public static String getMessage(int index) {
        if (index == 1001) {
            return StringDecoder.decode("");
        } else if (index == 1002) {
            return StringDecoder.decode("");
        } else if (index == 1003) {
            return StringDecoder.decode("");
        } else if (index >= 2000 && index <= 2999) {
            index = index - 2000;
            return String.format(StringDecoder.decode(""), index);
        } else if (index == 4007) {
            return StringDecoder.decode("");
        } else if (index == 4008) {
            return StringDecoder.decode("");
        } else if (index == 4009) {
            return StringDecoder.decode("");
        } else if (index == 4010) {
            return StringDecoder.decode("");
        } else if (index == 4011) {
            return StringDecoder.decode("");
        } else if (index == 4012) {
            return StringDecoder.decode("");
        } else if (index == 4013) {
            return StringDecoder.decode("");
        } else if (index == 4014) {
            return StringDecoder.decode("");
        } else if (index == 5015) {
            return StringDecoder.decode("");
        } else {
            return "";
        }
    }

}
