/*
 * The constructor ignores its int, so each constant holds only its name and ordinal, which here
 * equals the listed number.
 */
package com.callenia.baselibrary.em;

public enum FloatScreenTypeEnum {
    UNKNOWN(0),
    ALL(1),
    C2C(2),
    FAMILY(3),
    LIVE(4);

    FloatScreenTypeEnum(int type) {
    }
}
