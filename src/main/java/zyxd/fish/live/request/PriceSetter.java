/*
 * Static entry points for setting call prices and for the album list and photo upload. The price
 * call goes straight to RequestManager, while the album calls go through a new AlbumModel, whose
 * RequestDataBack results are adapted to PriceCallback.
 */
package zyxd.fish.live.request;

import android.app.Activity;

import com.callenia.baselibrary.bean.FindPicOrVideo;
import com.callenia.baselibrary.bean.UploadPersonImage;
import com.callenia.baselibrary.bean.VideoConfig;
import com.callenia.baselibrary.utils.RequestDataBack;

import zyxd.fish.live.mvp.model.AlbumModel;

/**
 * 价格设置与相册（旧版）请求
 */
public final class PriceSetter {

    private PriceSetter() {
    }

    /**
     * 设置价格
     */
    public static void setPrice(Activity activity, VideoConfig videoConfig, PriceCallback callback) {
        RequestManager.setVisualConfig(activity, videoConfig, callback);
    }

    /**
     * 获取相册 老版本
     */
    public static void getPicOrVideoList(long userId, long targetUserId, PriceCallback callback) {
        new AlbumModel().getImageList(new FindPicOrVideo(userId, targetUserId, 1), toDataBack(callback));
    }

    /**
     * 上传相册照片
     */
    public static void uploadPersonImage(UploadPersonImage request, PriceCallback callback) {
        new AlbumModel().uploadImg(request, toDataBack(callback));
    }

    /**
     * Forwards data, msg and code, and passes customFlag as the last int; tipsMsg, resultCode and
     * customData are dropped.
     */
    private static RequestDataBack toDataBack(PriceCallback callback) {
        return new RequestDataBack() {
            @Override
            public void onSuccess(Object data, String msg, String tipsMsg, int code, Integer resultCode, Object customData, int customFlag) {
                callback.onSuccess(data, msg, code, customFlag);
            }

            @Override
            public void onFail(String msg, int code, Object customData, int customFlag) {
                callback.onFail(msg, code, customFlag);
            }
        };
    }
}
