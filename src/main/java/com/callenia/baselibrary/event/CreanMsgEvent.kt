/*
 * Marker event with no fields. Only its type matters.
 */
package com.callenia.baselibrary.event

class CreanMsgEvent
