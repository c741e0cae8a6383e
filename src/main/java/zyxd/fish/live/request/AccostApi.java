package zyxd.fish.live.request;

import com.callenia.baselibrary.bean.DynamicDetailRequest;

/**
 * Entry of the dynamic detail page for the detail request.
 */
public class AccostApi {

    /** Loads one dynamic with its comments; the result is a DynamicDetailRespond. */
    public static void request(DynamicDetailRequest request, RequestBack callBack) {
        RequestManager.requestDynamicDetail(request, callBack);
    }
}
