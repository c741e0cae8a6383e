/*
 * Holds one mutable event trigger string in a data class.
 */
package com.callenia.baselibrary.bean

data class CommonImTriggerAppInfo(var eventTrigger: String)
