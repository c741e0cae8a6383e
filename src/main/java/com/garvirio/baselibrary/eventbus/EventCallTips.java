/*
 * Empty class with no state; instances differ only by identity.
 */
package com.garvirio.baselibrary.eventbus;

public class EventCallTips {
}
