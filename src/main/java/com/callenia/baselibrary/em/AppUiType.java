/*
 * Fixed set of nine plain constants, UI1 to UI11 with gaps, carrying no data.
 */
package com.callenia.baselibrary.em;

public enum AppUiType {
    UI1,
    UI2,
    UI3,
    UI4,
    UI5,
    UI6,
    UI9,
    UI10,
    UI11
}
