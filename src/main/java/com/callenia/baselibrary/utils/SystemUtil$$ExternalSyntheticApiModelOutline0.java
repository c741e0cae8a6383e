/*
 * Declares an empty abstract class with no members in the utils package.
 */
package com.callenia.baselibrary.utils;

public abstract /* synthetic */ class SystemUtil$$ExternalSyntheticApiModelOutline0 {
}
