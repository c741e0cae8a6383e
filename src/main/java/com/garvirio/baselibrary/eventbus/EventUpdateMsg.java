/*
 * Empty class without state; only its type distinguishes an instance.
 */
package com.garvirio.baselibrary.eventbus;

public class EventUpdateMsg {
}
