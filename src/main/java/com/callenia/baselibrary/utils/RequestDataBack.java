package com.callenia.baselibrary.utils;

/**
 * 网络请求结果回调
 */
public interface RequestDataBack {
    /**
     * @param data       返回的数据
     * @param msg        返回的信息
     * @param tipsMsg    提示信息
     * @param code       返回码，0为成功
     * @param resultCode 结果码
     * @param customData 请求时带入的数据
     * @param customFlag 请求时带入的标记
     */
    void onSuccess(Object data, String msg, String tipsMsg, int code, Integer resultCode, Object customData, int customFlag);

    void onFail(String msg, int code, Object customData, int customFlag);
}
