/*
 * Wraps data as an 's' marker, the bytes XORed with a repeating key, and an 'e' marker, then
 * Base64-encodes the result. decrypt undoes these steps, so both sides need the same key.
 */
package com.callenia.baselibrary.utils;

import android.util.Base64;
import android.util.Log;

public class EncryptUtil {


    public static byte[] encrypt(byte[] source, String key) {
        char[] chars = key.toCharArray();
        Log.i("key", "length=" + chars.length);
        if (source == null || source.length == 0) {
            return null;
        }
        // Two extra slots hold the start and end markers, so the payload sits at offsets 1 to
        // source.length.
        byte[] newSources = new byte[source.length + 2];
        try {
            int index = 0;
            newSources[index++] = 's';
            for (int i = 0; i < source.length; i++) {
                // Only the low eight bits of each key char count, and the key repeats through i %
                // length; e.g. key "ab" with source {1,2,3} gives 96, 96, 98.
                byte b = (byte) (source[i] ^ (chars[i % chars.length]));
                // When the XOR gives zero, the plain byte is stored instead.
                if (b != 0) {
                    newSources[i + 1] = b;
                } else {
                    newSources[i + 1] = source[i];
                }
                index = i + 1;
            }
            newSources[++index] = 'e';
        } catch (Exception e) {
            e.printStackTrace();
        }
        String s = Base64.encodeToString(newSources, Base64.DEFAULT);
        return s.getBytes();
    }


    public static byte[] decrypt(byte[] oldSources, String key) {
        char[] ks = key.toCharArray();
        if (oldSources == null || oldSources.length == 0) {
            return null;
        }
        oldSources = Base64.decode(oldSources, Base64.DEFAULT);
        // Input that lacks either marker after decoding is rejected with null.
        if (oldSources[0] != 's' || oldSources[oldSources.length - 1] != 'e') {
            return null;
        }
        byte[] newSources = new byte[oldSources.length - 2];
        try {
            for (int i = 0; i < newSources.length; i++) {
                // Payload byte i+1 is paired with key index i, which is the same pairing encrypt
                // used.
                byte b = (byte) (oldSources[i + 1] ^ (ks[i % ks.length]));
                if (b != 0) {
                    newSources[i] = b;
                } else {
                    newSources[i] = oldSources[i + 1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newSources;
    }
}
