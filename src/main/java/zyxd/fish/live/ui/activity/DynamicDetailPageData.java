/*
 * Holds the state that the dynamic detail page shares with other code, in one lazily created
 * singleton: the ids the page was opened with, the item being shown, and three callbacks. load
 * sends a detail request through AccostApi. On success it passes the reply to the stored callback,
 * but only if the reply is a DynamicDetailRespond. On failure it shows the server message as a
 * toast. The callback must be set before load is called, or a successful reply is dropped. recycle
 * resets every field so the next page starts from empty state.
 */
package zyxd.fish.live.ui.activity;

import com.callenia.baselibrary.bean.DynamicDetailRequest;
import com.callenia.baselibrary.bean.DynamicDetailRespond;
import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.http.CallbackIntStringBoolean;

import zyxd.fish.live.request.AccostApi;
import zyxd.fish.live.callback.RequestCallback;
import com.callenia.baselibrary.utils.ToastUtil;

/**
 * 页面:动态详情页面
 * 功能：请求动态详情数据
 */
public class DynamicDetailPageData {

    private final String TAG = "DynamicDetailPageData_";

    /**
     * Created on the first getInstance call and kept for the life of the process; recycle clears
     * its fields but keeps the object.
     */
    private static DynamicDetailPageData ourInstance;

    private Long userId; //跳转过来的人员ID

    private String dynamicId; //跳转过来的动态id

    /**
     * Set by the page either from the opening Intent or from an item rebuilt out of a fresh detail
     * reply.
     */
    private PersonaDynamicRespond dynamicRespond;

    /**
     * Receives each successful DynamicDetailRespond from load; while it is null, replies are
     * ignored.
     */
    private CallBackObj callback;

    /**
     * The detail page calls this after each reload with the refreshed values, and sets it to null
     * when the page is left.
     */
    private CallbackIntStringBoolean likeCommentBack;

    private CallbackInt dynamicCommentCallback;

    private DynamicDetailPageData() {

    }

    /**
     * Resets userId to 0 rather than null, which matches the page's own rule that a user id of 0
     * means none was given.
     */
    public void recycle() {
        userId = 0l;
        dynamicId = null;
        dynamicRespond = null;
        callback = null;
        likeCommentBack = null;
        dynamicCommentCallback = null;
    }

    public CallbackInt getDynamicCommentCallback() {
        return dynamicCommentCallback;
    }

    public void setDynamicCommentCallback(CallbackInt dynamicCommentCallback) {
        this.dynamicCommentCallback = dynamicCommentCallback;
    }

    public CallbackIntStringBoolean getLikeCommentBack() {
        return likeCommentBack;
    }

    public void setLikeCommentBack(CallbackIntStringBoolean likeCommentBack) {
        this.likeCommentBack = likeCommentBack;
    }

    public PersonaDynamicRespond getDynamicRespond() {
        return dynamicRespond;
    }

    public void setDynamicRespond(PersonaDynamicRespond dynamicRespond) {
        this.dynamicRespond = dynamicRespond;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public CallBackObj getCallback() {
        return callback;
    }

    public void setCallback(CallBackObj callback) {
        this.callback = callback;
    }

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static DynamicDetailPageData getInstance() {
        if (ourInstance == null) {
            synchronized (DynamicDetailPageData.class) {
                ourInstance = new DynamicDetailPageData();
            }
        }
        return ourInstance;
    }

    /**
     * 刷新评论列表
     */
    public void load(long userId, String dynamicId) {
        /*
           动态详情
         */
        AccostApi.request(new DynamicDetailRequest(AppUtils.getUserId(), dynamicId), new RequestCallback() {
            @Override
            public void onFail(String msg, int code, int tag) {
                super.onFail(msg, code, tag);
                // The server's message text is shown as the toast as is.
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int tag) {
                super.onSuccess(obj, msg, code, tag);
                //获取动态详情成功，初始化数据
                LogUtil.logLogic(TAG + "刷新评论数据 拉取数据成功");
                // The type check lets the page's callback cast obj to DynamicDetailRespond without
                // failing. Replies of any other type, and replies arriving while the callback is
                // null, are dropped.
                if (obj != null && obj instanceof DynamicDetailRespond) {
                    if (callback != null) {
                        LogUtil.logLogic(TAG + "刷新评论数据 回调刷新");
                        callback.onBack(obj);
                    }
                }
            }
        });
    }

}
