/*
 * Receives a Boolean isDisplay flag and a navigationBarHeight int in one listener call.
 */
package com.callenia.baselibrary.callback;

public interface OnNavigationStateListener {
    void onNavigationState(Boolean isDisplay, int navigationBarHeight);
}
