/*
 * Picks a FileType for a path from a list the caller supplies, first by the ending of the file
 * name and then, if none matches, by the hex of its first 12 bytes. Both checks ignore case, and
 * the first type in array order that matches wins. A null result means that no type matched or
 * that the header could not be read.
 */
package com.special.picturerecovery.cache;

import android.graphics.BitmapFactory;

import com.special.assistant.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Discover the media file type by magic header or name.
 */

public class FileTypeDetector {
    
    private final static String logTag = StringDecoder.decode("");
    
    private static final ThreadLocal<BitmapFactory.Options> boundsOptions = new ThreadLocal<BitmapFactory.Options>() {
        @Override
        protected BitmapFactory.Options initialValue() {
            return newOptions();
        }
        protected BitmapFactory.Options newOptions() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            return options;
        }
    };
    
    private static final String[] magicSignatures = new String[] {
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("") };
    
    public static FileType detectType(String fileName, FileType[] types) {
        File file = new File(fileName);
        FileType type = detectByExtension(file, types);
        if (type != null) return type;
        
        /* Try detecting based on known signatures */
        try {
            String signature = readHeaderHex(fileName);
            if (signature != null && signature.length() > 0) {
                signature = signature.toUpperCase();
                // A type matches when the header hex starts with its signature and, if it has an
                // end signature, also ends with it; the end check only sees the 24 hex characters
                // of the 12 header bytes, not the end of the file.
                for (FileType t : types) {
                    if (signature.startsWith(t.getSignature()
                            .toUpperCase())
                            && (!t.hasEndSignature() || signature.endsWith(t.getEndSignature()
                                    .toUpperCase()))) {
                        return t;
                    }
                }
            }
        } catch (IOException e) {
            // ignore
        }
        return null;
    }

    /**
     * Bytes the read does not fill stay zero, so a file shorter than 12 bytes gives trailing "00"
     * pairs; the result is always 24 hex characters.
     */
    private static String readHeaderHex(String fileName) throws IOException {
        // read first 12 bytes
        byte[] header = new byte[12];
        InputStream stream = null;
        try {
            stream = new FileInputStream(fileName);
            stream.read(header, 0, 12);
        } finally {
            if (stream != null) stream.close();
        }

        return toHex(header);
    }

    /**
     * Writes each byte as two lowercase hex digits, masking with 0xFF so negative bytes become
     * 80–ff; e.g. {0x0A, (byte) 0xFF} gives "0aff". Returns null for a null or empty array.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    /**
     * Directories and missing paths return null at once. The name is upper-cased and compared
     * against a fixed prefix joined with each type's name(), so the match only works for
     * upper-case type names.
     */
    public static FileType detectByExtension(File file, FileType[] types) {
        /* Try detecting based on known extensions */
        if (file == null || !file.isFile()) return null; 
        String name = file.getName();
        name = name.toUpperCase();
        for (FileType type : types) {
            if (name.endsWith(StringDecoder.decode("") + type.name())) {
                return type;
            }
        }
        return null;
    }

}
