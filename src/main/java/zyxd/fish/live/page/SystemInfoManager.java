/*
 * Loads up to 100 locally stored messages from the system_secretary conversation through the IM
 * SDK and turns each one into a SystemSecretaryRes. It then swaps them into the shared list in
 * SecretaryPageData and asks SecretaryManager to redraw. A message whose content is empty, lacks
 * the payload field, or fails to parse is dropped, so the page can show fewer entries than were
 * fetched.
 */
package zyxd.fish.live.page;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.SystemSecretaryRes;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.tencent.imsdk.conversation.IMConversationManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 小秘书（system_secretary）的历史消息：取本地消息，解析成 SystemSecretaryRes 放进 SecretaryPageData，
 * 旧的在前；新版消息（SystemSecretaryNotice）内容在 body 里，旧版在 data 里
 */
public class SystemInfoManager {

    private static final String TAG = "SystemInfoManager_";

    private static final SystemInfoManager instance = new SystemInfoManager();

    public static SystemInfoManager getInstance() {
        return instance;
    }

    public void load() {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setUserID("system_secretary");
        // Only the local store is read, going back from the newest message, with at most 100
        // messages per load.
        option.setCount(100);
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<SystemSecretaryRes> list = new ArrayList<>();
                if (messages != null) {
                    for (V2TIMMessage msg : messages) {
                        SystemSecretaryRes res = parse(msg);
                        if (res != null) list.add(res);
                    }
                }
                // 取回的消息新的在前，页面上旧的在前
                Collections.reverse(list);
                // The list is swapped and the page refreshed on the main handler, where the
                // adapter reads the list; clear and addAll keep the same list object that the
                // adapter holds.
                ZyBaseAgent.HANDLER.post(() -> {
                    SecretaryPageData.getDataList().clear();
                    SecretaryPageData.getDataList().addAll(list);
                    SecretaryManager.getInstance().refresh();
                });
            }

            @Override
            public void onError(int code, String desc) {
                // On error the current list is left as it is and the page is not refreshed.
                LogUtil.logLogic(TAG + "小秘书消息获取失败 code:" + code + " desc:" + desc);
            }
        });
    }

    private SystemSecretaryRes parse(V2TIMMessage msg) {
        String info = IMConversationManager.getContent(msg);
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(info);
            // The format is chosen by searching the whole raw text, not a single field: any
            // occurrence of SystemSecretaryNotice selects the body field.
            boolean v2 = info.contains("SystemSecretaryNotice");
            String tail = obj.optString(v2 ? "body" : "data");
            if (TextUtils.isEmpty(tail)) {
                return null;
            }
            SystemSecretaryRes res = new Gson().fromJson(tail, SystemSecretaryRes.class);
            // The name records which format the entry came from; the id and the time come from the
            // IM message itself, not from the payload.
            res.setMsgUserName(v2 ? "system_secretary_v2" : "system_secretary");
            res.setMsgId(msg.getRandom());
            res.setTimeStamp(msg.getTimestamp());
            return res;
        } catch (Exception e) {
            LogUtil.logLogic(TAG + "小秘书消息解析失败：" + info);
            return null;
        }
    }
}
