/*
 * Turns a call-invite signalling string into a CallInfoBean. It takes call_type, call_end and
 * room_id from the outer JSON, and cmd, discountType, startCallTime and an optional roomIdStr from
 * the nested data object.
 */
package zyxd.fish.live.imlib.call;

import com.callenia.baselibrary.utils.LogUtil;

import org.json.JSONObject;

/**
 * 解析通话邀请信令的 data：外层有 call_type、call_end、room_id，内层 data 有 cmd 等
 */
public class CallAgentManager {

    private static final String TAG = "CallAgentManager_";

    /**
     * data 无法解析时返回空的 CallInfoBean（cmd 为空串），不会返回 null
     */
    public static CallInfoBean parseCallState(String data, String inviter) {
        CallInfoBean bean = new CallInfoBean();
        // The inviter is set before parsing, so it is kept even when parsing fails.
        bean.setReceiverId(inviter);
        try {
            JSONObject json = new JSONObject(data);
            bean.setCallType(json.optInt("call_type"));
            // A missing call_end yields -1 and becomes 0. A value of 35 stays 35, and any negative
            // value becomes 0.
            bean.setTalkTime(Math.max(json.optInt("call_end", -1), 0));
            bean.setRoomIdStr(json.optString("room_id"));
            JSONObject sub = json.optJSONObject("data");
            if (sub != null) {
                bean.setCmd(sub.optString("cmd"));
                bean.setDiscountType(sub.optInt("discountType"));
                bean.setStartCallTime(sub.optLong("startCallTime"));
                // Because of has(), an inner roomIdStr, even an empty one, replaces the outer
                // room_id only when that key is present.
                if (sub.has("roomIdStr")) bean.setRoomIdStr(sub.optString("roomIdStr"));
            }
        } catch (Exception e) {
            // The opt getters don't throw, so a failure comes from the JSONObject constructor and
            // leaves only receiverId filled.
            LogUtil.logLogic(TAG + "通话信令解析失败：" + data);
        }
        return bean;
    }
}
