/*
 * Marker event with no fields. Receivers react to its type alone.
 */
package com.callenia.baselibrary.event

class EventUnReadConversation
