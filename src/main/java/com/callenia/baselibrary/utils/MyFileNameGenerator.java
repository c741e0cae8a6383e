package com.callenia.baselibrary.utils;

import android.text.TextUtils;

import com.danikula.videocache.file.FileNameGenerator;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Names a cached video by the MD5 of its url without the query, so a signed url whose
 * parameters change still finds the same file. The extension of the path is kept.
 */
public class MyFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        String path = url == null ? "" : url;
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        String extension = "";
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot > slash && path.length() - dot <= 5) extension = path.substring(dot);
        return md5(path) + extension;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (Exception e) {
            return TextUtils.isEmpty(text) ? "video" : String.valueOf(text.hashCode());
        }
    }
}
