package com.callenia.baselibrary.callback;

import com.callenia.baselibrary.bean.Gift;
import com.callenia.baselibrary.bean.Gold;

public interface CallbackGift {
    /**
     * Gold and Gift beans are delivered together in one call, with a text: the effect id when a
     * gift is only played, else empty.
     */
    void onBack(Gold gold, Gift gift, String text);
}
