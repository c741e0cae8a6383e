/*
 * Fetches the current user's album and turns it into image URLs, keeping the result in one static
 * list that callers share. requestPhotoList asks PriceSetter for the user's own pic/video list,
 * passing the user id as both ids. On success it rebuilds photoList in place and posts that list
 * to the callback on ZyBaseAgent.HANDLER. A failure only shows a toast, and the callback is not
 * called, so callers keep whatever they were last given.
 */
package zyxd.fish.live.ui.activity;

import com.callenia.baselibrary.bean.PicOrVideoList;
import com.callenia.baselibrary.callback.CallbackListString;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.config.AppConfig;
import zyxd.fish.live.request.PriceCallback;
import zyxd.fish.live.request.PriceSetter;

public class AlbumOwnData {

    private static List<String> photoList = null;

    public static List<String> getPhotoList() {
        return photoList;
    }

    public static void requestPhotoList(CallbackListString callback) {
        AppConfig appConfig = AppConfig.INSTANCE;
        final long userId = AppConfig.getUserId();
        PriceSetter.getPicOrVideoList(userId, userId, new PriceCallback() {
            @Override
            public void onFail(String msg, int code, int extra) {
                super.onFail(msg, code, extra);
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int extra) {
                super.onSuccess(object, msg, code, extra);
                // A null or non-PicOrVideoList result returns early, leaving photoList and the
                // callback untouched.
                if (object == null) return;
                if (object instanceof PicOrVideoList) {
                    List<String> idLists = new ArrayList<>();
                    // The list is cleared rather than replaced, so the object returned by
                    // getPhotoList and handed to earlier callbacks now holds the new entries.
                    if (photoList != null) {
                        photoList.clear();
                    } else {
                        photoList = new ArrayList<>();
                    }
                    PicOrVideoList picOrVideoList = (PicOrVideoList) object;
                    // The c entries are added before the b entries, so they come first in the
                    // resulting URL order.
                    List<String> cList = picOrVideoList.getC();
                    if (cList != null && cList.size() > 0) {
                        idLists.addAll(cList);
                    }

                    List<String> bList = picOrVideoList.getB();
                    if (bList != null && bList.size() > 0) {
                        idLists.addAll(bList);
                    }

                    if (idLists != null && idLists.size() > 0) {
                        for (String id : idLists) {
                            // Each URL is the getA() prefix, then userId, then "_" and the id. For
                            // example, prefix P, user 42 and id 7 give "P42_7".
                            String url = picOrVideoList.getA() + userId + "_" + id;
                            LogUtil.logLogic("相册信息链接：" + url);
                            photoList.add(url);
                        }
                    }
                    ZyBaseAgent.HANDLER.post(() -> {
                        if (callback != null) {
                            callback.onCallback(photoList);
                        }
                    });
                }
            }
        });
    }
}
