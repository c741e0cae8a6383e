package com.garvirio.baselibrary.callback;

import com.garvirio.baselibrary.bean.Gift;
import com.garvirio.baselibrary.bean.Gold;

public interface CallbackGift {
    /**
     * Gold and Gift beans are delivered together in one call.
     */
    void onBack(Gold gold, Gift gift);
}
