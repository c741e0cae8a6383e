/*
 * Corner choices for GlideRoundTransform; TOP_HOME_ICON has no case there, so no corner is
 * rounded.
 */
package com.callenia.baselibrary.utils;

/**
 * 枚举
 */
public enum GlideEnum {
    TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, ALL,TOP_HOME_ICON
}
