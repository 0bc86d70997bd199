/*
 * Builds an RSA public key from X.509-encoded bytes and encrypts UTF-8 text with it under PKCS#1
 * padding. The cipher bytes are returned as Base64 without line breaks.
 */
package com.special.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA: a public key from its X.509 bytes, and text encrypted with it. */
public class CryptoUtils {
    public static PublicKey generateKey(byte[] encoded) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Throws when the bytes are not a valid encoded RSA public key.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /** The text encrypted with the key, in Base64 on one line; empty when the key cannot encrypt it. */
    public static String encrypt(PublicKey key, String text) {
        try {
            // A new Cipher on each call, so concurrent callers share no cipher state.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding limits the plaintext to the key size in bytes minus 11. A 2048-bit
            // key takes at most 256 - 11 = 245 bytes; longer text fails and yields the empty
            // result.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
