/*
 * Declares an empty IconLoader class with no fields or methods.
 */
package com.garvirio.baselibrary.utils;

public class IconLoader {
}
