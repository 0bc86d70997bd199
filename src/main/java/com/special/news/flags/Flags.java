/*
 * Accumulates a bit set from single-bit masks and renders it as hexadecimal. Callers chain addFlag
 * calls, each OR-ing one accepted power of two into the bits field. They then call toHex, which
 * picks one of two format strings by how many hex digits the value has.
 */
package com.special.news.flags;

import com.special.news.Strings;

public class Flags {
    public final int FLAG_1 = 1;
    public final int FLAG_2 = 2;
    public final int FLAG_4 = 4;
    public final int FLAG_8 = 8;
    public final int FLAG_16 = 16;
    public final int FLAG_32 = 32;
    public final int FLAG_64 = 64;
    public final int FLAG_128 = 128;
    public final int FLAG_256 = 256;
    public final int FLAG_512 = 512;
    public final int FLAG_1024 = 1024;
    /**
     * Starts at 0; addFlag only ORs in bits 0 through 19, so adding 4 and then 16 gives 20.
     */
    int bits = 0;

    public Flags addFlag(int mask) {
        switch (mask) {
            case FLAG_1 :
            case FLAG_2 :
            case FLAG_4 :
            case FLAG_8:
            case FLAG_16:
            case FLAG_32:
            case FLAG_64:
            case FLAG_128:
            case FLAG_256:
            case FLAG_512:
            case FLAG_1024:
            case (FLAG_1 << 11):
            case (FLAG_1 << 12):
            case (FLAG_1 << 13):
            case (FLAG_1 << 14):
            case (FLAG_1 << 15):
            case (FLAG_1 << 16):
            case (FLAG_1 << 17):
            case (FLAG_1 << 18):
            case (FLAG_1 << 19):

                // OR-ing a bit that is already set leaves bits unchanged, so a repeated flag is
                // harmless.
                bits |= mask;
                break;
            // Any mask that is not exactly one of bits 0 to 19, such as 0, 3 or 1 << 20, throws
            // before bits changes.
            default:
                throw new RuntimeException(Strings.decode(""));
        }
        return this;
    }

    // Return hexadecimal presentation
    public String toHex() {
        String hexString = Integer.toHexString(bits);
        // Values 0 through 15 give one digit, for example 5 gives "5"; a value of 20 gives "14"
        // and takes the other branch.
        if (hexString.length() == 1) {
            return String.format(Strings.decode(""), hexString);
        } else {
            return String.format(Strings.decode(""), hexString);
        }
    }
}
