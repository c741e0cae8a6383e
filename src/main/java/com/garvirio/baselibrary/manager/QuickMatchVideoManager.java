/*
 * Declares the QuickMatchVideoManager class with no fields or methods.
 */
package com.garvirio.baselibrary.manager;

public class QuickMatchVideoManager
{
}
