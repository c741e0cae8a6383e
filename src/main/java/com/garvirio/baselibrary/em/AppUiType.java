/*
 * Six style constants without data; ordinals run from 0 for UI1 to 5 for UI6.
 */
package com.garvirio.baselibrary.em;

/**
 * Description：APP样式
 */
public enum AppUiType {
    UI1(),
    UI2(),
    UI3(),
    UI4(),
    UI5(),
    UI6()
}
