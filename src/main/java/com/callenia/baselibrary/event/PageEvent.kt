/*
 * Marker event without fields. Its type alone signals the event.
 */
package com.callenia.baselibrary.event

class PageEvent
