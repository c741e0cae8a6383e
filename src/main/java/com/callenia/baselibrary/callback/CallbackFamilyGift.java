package com.callenia.baselibrary.callback;

import com.callenia.baselibrary.bean.FamilyGiftItem;
import com.callenia.baselibrary.bean.GiveFamilyGiftRepo;

public interface CallbackFamilyGift {
    /**
     * The server reply of a family gift send, the gift sent and a text.
     */
    void onBack(GiveFamilyGiftRepo repo, FamilyGiftItem gift, String text);
}
