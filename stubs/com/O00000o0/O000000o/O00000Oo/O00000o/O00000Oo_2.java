package com.O00000o0.O000000o.O00000Oo.O00000o;

/**
 * Stand-in for the image loader fork's downloader type under its obfuscated name: the fork adds a video scheme to
 * Universal Image Loader's schemes; {@link O000000o_2} reads it.
 */
public interface O00000Oo_2 {
    enum O000000o_2 {
        VIDEO("video");

        private final String prefix;

        O000000o_2(String scheme) {
            prefix = scheme + "://";
        }

        /** The uri of a local video file, whose first frame is shown. */
        public String O00000Oo(String path) {
            return prefix + path;
        }

        boolean belongsTo(String uri) {
            return uri.startsWith(prefix);
        }

        String crop(String uri) {
            return uri.substring(prefix.length());
        }
    }
}
