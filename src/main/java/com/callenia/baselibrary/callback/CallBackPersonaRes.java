/*
 * Delivers a PersonaRespond bean to the caller through one callback method.
 */
package com.callenia.baselibrary.callback;

import com.callenia.baselibrary.bean.PersonaRespond;

public interface CallBackPersonaRes {
    void onCallBack(PersonaRespond personaRespond);
}
