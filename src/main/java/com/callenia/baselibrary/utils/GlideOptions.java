/*
 * Caches one RequestOptions per corner choice and radius, so repeated requests reuse the same
 * GlideRoundTransform.
 */
package com.callenia.baselibrary.utils;

import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

public class GlideOptions {
    private static final HashMap<String, RequestOptions> optionsHashMap = new HashMap<>();

    protected static RequestOptions getOption(GlideEnum anEnum, int round) {
        RequestOptions options = null;
        // The key joins the enum name and the radius; e.g. getOption(TOP, 8) uses "TOP_8", and a
        // later identical call returns the stored instance.
        String enumName = anEnum + "_" + round;
        if (optionsHashMap.containsKey(enumName)) {
            options = optionsHashMap.get(enumName);
        }
        if (options == null) {
            options = new RequestOptions().transform(new GlideRoundTransform(anEnum, round));
            optionsHashMap.put(enumName, options);
        }
        return options;
    }

}
