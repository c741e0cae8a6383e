/*
 * Holds two fixed lists of channel name strings. Both are filled once in the static initializer
 * when the class first loads and are exposed to the package and subclasses as protected static
 * fields.
 */
package com.callenia.baselibrary.utils;

import java.util.ArrayList;
import java.util.List;

public class ConfigConstant {

    protected static final List<String> secondLoginChanelList;

    protected static final List<String> newTrackChanelList;

    static {

        // Thirteen entries in add order; ArrayList keeps duplicates, so each name is added only
        // once here.
        secondLoginChanelList = new ArrayList<>();
        secondLoginChanelList.add("qshl_baidu");
        secondLoginChanelList.add("cdx_baidu");
        secondLoginChanelList.add("ui4_tmyl_baidu");
        secondLoginChanelList.add("zyq_baidu");
        secondLoginChanelList.add("bdd_baidu");
        secondLoginChanelList.add("ui4_tcbl_baidu");
        secondLoginChanelList.add("ha_baidu");
        secondLoginChanelList.add("bbjy_baidu");
        secondLoginChanelList.add("tljy_baidu");
        secondLoginChanelList.add("shanai_baidu_03");
        secondLoginChanelList.add("ui5_tljy_baidu");
        secondLoginChanelList.add("ui5_tljy_baidu_xxl");
        secondLoginChanelList.add("huayuan_baidu");

        // This list holds a single entry.
        newTrackChanelList = new ArrayList<>();
        newTrackChanelList.add("ui4_bdtcl_ks");

    }

}
