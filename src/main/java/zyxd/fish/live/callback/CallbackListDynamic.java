package zyxd.fish.live.callback;

import com.callenia.baselibrary.bean.PersonaDynamicRespond;

import java.util.List;

/**
 * Hands the dynamic list and whether more pages follow back to the caller.
 */
public interface CallbackListDynamic {
    void onCallback(List<PersonaDynamicRespond> dataList, boolean hasMore);
}
