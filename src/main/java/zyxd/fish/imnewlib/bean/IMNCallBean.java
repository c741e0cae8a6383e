/*
 * Holds one call-signalling record (inviter, invitee list, action type and a JSON data string) and
 * derives display values from it. The JSON is parsed lazily into an IMNCallDataBean that is cached
 * in dataBean, and every data-based getter reads it through getDataBean. getEventType turns
 * actionType, or failing that the parsed data, into an event code that getCallDesc maps to a
 * label. getCalledTimeFormat renders the call_end seconds as clock text.
 */
package zyxd.fish.imnewlib.bean;

import android.text.TextUtils;

import com.callenia.baselibrary.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

// 用来存储对象之间呼叫的流水数据
public class IMNCallBean {

    private String businessID;
    private String inviteID;
    private String inviter;

    private List<String> inviteeList;
    private String data;
    private int timeout;
    private int actionType;
    private boolean onlineUserOnly;

    /**
     * Parsed form of data, filled on the first getDataBean call and reused afterwards; setData
     * does not reset it, so a new data string is read only while this is still null.
     */
    private IMNCallDataBean dataBean;
    private String getBusinessID() {
        return businessID;
    }

    private void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    private String getInviteID() {
        return inviteID;
    }

    private void setInviteID(String inviteID) {
        this.inviteID = inviteID;
    }

    private String getInviter() {
        return inviter;
    }

    private void setInviter(String inviter) {
        this.inviter = inviter;
    }

    private List<String> getInviteeList() {
        return inviteeList;
    }

    private void setInviteeList(List<String> inviteeList) {
        this.inviteeList = inviteeList;
    }

    private String getData() {
        return data;
    }

    private void setData(String data) {
        this.data = data;
    }

    private int getTimeout() {
        return timeout;
    }

    private void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    private int getActionType() {
        return actionType;
    }

    private void setActionType(int actionType) {
        this.actionType = actionType;
    }

    private boolean isOnlineUserOnly() {
        return onlineUserOnly;
    }

    private void setOnlineUserOnly(boolean onlineUserOnly) {
        this.onlineUserOnly = onlineUserOnly;
    }

    private int income;
    private long incomeUserId;

    /**
     * Returns the cached parse when present; otherwise parses data with Gson when it is non-empty,
     * so empty or null data leaves the result null and every caller checks for that.
     */
    private IMNCallDataBean getDataBean() {

        if (dataBean != null) {
            return dataBean;
        }

        if (!TextUtils.isEmpty(getData())) {
            dataBean = new Gson().fromJson(getData(), IMNCallDataBean.class);
        }
        if (dataBean == null)
            new IMNCallDataBean();
        return dataBean;
    }

    // 返回接听结果的描述
    public String getCallDesc(){
        String answerDesc = "";
        int eventType = getEventType();
        if (eventType == 0) {
            answerDesc = "发起通话";
        } else if (eventType == 2) {
            answerDesc = "已取消";
        } else if (eventType == 1) {
            answerDesc = "已接听";
        } else if (eventType == 5) {
            answerDesc = "已拒绝";
        } else if (eventType == 3) {
            answerDesc = "未接通";
        } else if (eventType == 6) {
            answerDesc = "忙线未接听";
        }
        return answerDesc;
    }
    
    /**
     * Action types 1 to 5 map directly (1→0 started, 2→2 cancelled, 3→1 answered, 4→5 rejected,
     * 5→3 not connected) without touching data. Only other action types parse data, where the
     * hangup test (4) runs before the busy test (6), and anything else gives -1. Example:
     * actionType 3 gives 1, shown by getCallDesc as "已接听".
     */
    public int getEventType() {
        int eventType = -1;
        if (actionType == 1) {
            eventType = 0;
        } else if (actionType == 2) {
            eventType = 2;
        } else if (actionType == 3) {
            eventType = 1;
        } else if (actionType == 4) {
            eventType = 5;
        } else if (actionType == 5) {
            // 通话未接通
            eventType = 3;
        } else if (isHangup()) {
            // 挂断
            eventType = 4;
        } else if (isBusy()) {
            eventType = 6;
        }
        return eventType;
    }

    /**
     * Either marker counts: a nested cmd of "hangup", or any outer call_end other than -1.
     */
    private boolean isHangup() {
        boolean isHangup = false;   // data:{"cmd":"hangup"}
        dataBean = getDataBean();
        if (dataBean != null) {
            IMNCallSubDataBean sub = dataBean.getData();
            if (sub != null && "hangup".equals(sub.getCmd())) {
                isHangup = true;
            } else if (dataBean.getCall_end() != -1) {
                // 挂断的时候
                isHangup = true;
            }
        }
        return isHangup;
    }

    /**
     * Busy only when the nested message is exactly "lineBusy", and only reached after isHangup
     * returned false.
     */
    private boolean isBusy() {
        boolean isBusy = false;
        dataBean = getDataBean();
        if (dataBean != null) {
            IMNCallSubDataBean sub = dataBean.getData();
            if (sub != null) {
                if ("lineBusy".equals(sub.getMessage())) {
                    isBusy = true;
                }
            }
        }
        return isBusy;
    }

    /**
     * Returns the outer call_end, treated as seconds by formatTime, or -1 when there is no parsed
     * data.
     */
    public int getCalledTime() {
        dataBean = getDataBean();
        if (dataBean != null) {
            return dataBean.getCall_end();
        }
        return -1;
    }

    public String getCalledTimeFormat() {

        int time = getCalledTime();

        LogUtil.d("IMNCallBean","当前的通话时长："+time+"_"+formatTime(time));

        // -1 means no duration and becomes an empty string instead of a formatted time.
        if (time != -1) {
            return formatTime(time);
        }
        return "";
    }
    public String getCallerId(){
        return inviter;
    }

    /**
     * Only the first invitee is treated as the answerer; a null or empty list gives "".
     */
    public String getAnswerId(){
        if (inviteeList != null && inviteeList.size() > 0) {
            return inviteeList.get(0);
        }
        return "";
    }
    public int getCalledType(){
        IMNCallDataBean callDataBean = getDataBean();
        if (callDataBean != null) {
            return callDataBean.getCall_type();
        }
        return -1;
    }

    /**
     * Types 1 and 3 count as non-video; any other value, including -1 when data is empty, counts
     * as video.
     */
    public boolean isCalledVideo() {
        int type = getCalledType();
        return type != 1 && type != 3;
    }

    /**
     * Under a minute gives "00:SS", under an hour "MM:SS", otherwise "H:MM:SS" with unpadded
     * hours. Example: 3725 gives hours 1, remainder 125, minute 2, second 5, so "1:02:05"; 75
     * gives "01:15".
     */
    private String formatTime(int time) {
        String timeStr = "";
        if (time < 60) {
            if (time < 10) {
                timeStr = "00:0" + time;
            }else {
                timeStr = "00:" + time;
            }
        } else if (time < (60 * 60)) {
            // 分钟数
            int minute = time / 60;
            // 秒
            int second = time - (minute * 60);

            LogUtil.d("IMNCallBean","当前的通话时长:"+minute + "_" + second);

            String minuteStr = minute < 10 ? "0"+minute : ""+minute;
            String secondStr = second < 10 ? "0"+second : ""+second;

            timeStr = minuteStr+":"+secondStr;

        } else {

            int hours = time / (60 * 60);

            timeStr += hours + ":";

            int remainder = time - (hours * 60 * 60);
            // 分钟数
            int minute = remainder / 60;
            // 秒
            int second = remainder - (minute * 60);

            String minuteStr = minute < 10 ? "0"+minute : ""+minute;
            String secondStr = second < 10 ? "0"+second : ""+second;

            timeStr += minuteStr+":"+secondStr;
        }
        return timeStr;
    }
    /**
     * Reads income from the nested data, returning -1 when either level is missing.
     */
    public int getIncome() {
        IMNCallDataBean callDataBean = getDataBean();
        if (callDataBean != null) {
            IMNCallSubDataBean sub = callDataBean.getData();
            if (sub != null) {
                return sub.getIncome();
            }
        }
        return -1;
    }

    /**
     * Same lookup as getIncome, for the nested incomeUserId.
     */
    public long getIncomeUserId(){
        IMNCallDataBean callDataBean = getDataBean();
        if (callDataBean != null) {
            IMNCallSubDataBean sub = callDataBean.getData();
            if (sub != null) {
                return sub.getIncomeUserId();
            }
        }
        return -1;
    }
}
