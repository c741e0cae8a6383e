package com.garvirio.baselibrary.utils;

import com.bumptech.glide.f.h;

import java.util.HashMap;

public class GlideOptions {
    private static final HashMap<String, h> optionsHashMap = new HashMap<>();

    protected static h getOption(GlideEnum anEnum, int round) {
        h options = null;
        String enumName = anEnum + "_" + round;
        if (optionsHashMap.containsKey(enumName)) {
            options = optionsHashMap.get(enumName);
        }
        if (options == null) {
            options = new h().a(new GlideRoundTransform(anEnum, round));
            optionsHashMap.put(enumName, options);
        }
        return options;
    }

}
