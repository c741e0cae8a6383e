/*
 * Seven plain constants with no fields or methods; the trailing comma after the last is legal
 * Java.
 */
package com.callenia.baselibrary.em;

public enum FragTag {
    ENTERTAINMENT,
    DATING,
    DAT_DISCOUNT,
    DAT_HIGH_BEAUTY, // 约会高颜-
    DAT_ACTIVITY, // 约会活动-
    FAMILY_PLAZA,
    HOME_LIVE,
}
