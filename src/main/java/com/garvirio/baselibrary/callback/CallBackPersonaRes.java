package com.garvirio.baselibrary.callback;

import com.garvirio.baselibrary.bean.PersonaRespond;

/**
 * Hands a PersonaRespond result back to the caller.
 */
public interface CallBackPersonaRes {
    void onCallBack(PersonaRespond personaRespond);
}
