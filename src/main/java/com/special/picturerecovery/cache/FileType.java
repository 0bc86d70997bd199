/*
 * Lists the picture types a scan can recognise, each with the hex of its leading bytes. WEBP also
 * has a second hex run that is checked further into the file. JPG and JPEG share one signature, so
 * the first bytes alone do not tell them apart.
 */
package com.special.picturerecovery.cache;

/** The picture file types the scan knows, with the hex of their first bytes (and of bytes 8 to 11 for WEBP). */
public enum FileType {
    JPG("FFD8FF"), JPEG("FFD8FF"), PNG("89504E47"), GIF("47494638"), BMP("424D"), WEBP("52494646", "57454250");

    private final String signature;
    /**
     * Null for every type but WEBP; hasEndSignature reports exactly that.
     */
    private final String endSignature;

    FileType(String signature) {
        this(signature, null);
    }

    FileType(String signature, String endSignature) {
        this.signature = signature;
        this.endSignature = endSignature;
    }

    public String getSignature() {
        return signature;
    }

    public boolean hasEndSignature() {
        return endSignature != null;
    }

    public String getEndSignature() {
        return endSignature;
    }
}
