/*
 * Empty marker class. Its type alone carries the event.
 */
package com.callenia.baselibrary.event

class ChatMsgOpenRedEve
