/*
 * Holds one call-signalling record (business id, invite id, action type, inviter, invitees,
 * timeout and a JSON string in data) and turns it into display values. getDataBean parses the JSON
 * lazily into IMNCallDataBean and caches it in dataBean. Each accessor that needs that content
 * (hang-up, busy, duration, call type, income) goes through the cache. getEventType maps
 * actionType to a status code and falls back to the parsed data only when actionType is not 1 to
 * 5. getCallDesc and getCalledTimeFormat turn the status and duration into text.
 */
package zyxd.garvirio.imnewlib.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import zyxd.garvirio.imnewlib.util.IMNLog;

public class IMNCallBean {
    private String businessID;
    private String inviteID;
    private int actionType;
    // 邀请人
    private String inviter;
    // 被邀请人
    private List<String> inviteeList;
    /**
     * Raw JSON text that getDataBean parses on demand.
     */
    private String data;
    
    /**
     * Cache for the parsed data. Once it is set, getDataBean never parses again, even if data
     * later changes.
     */
    private IMNCallDataBean dataBean;
    private int income;
    // 获得收益的人
    private long incomeUserId;
    private int timeout;
    private boolean onlineUserOnly;
    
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
    
    /**
     * Returns the cached bean when present. Otherwise, for non-empty data, it parses data with
     * Gson and stores the result in dataBean.
     */
    private IMNCallDataBean getDataBean() {
        if (dataBean != null) {
            return dataBean;
        }
        if (!TextUtils.isEmpty(data)) {
            dataBean = new Gson().fromJson(getData(), IMNCallDataBean.class);
        }
        if (dataBean == null) {
            new IMNCallDataBean();
        }
        return dataBean;
    }
    
    /**
     * Text label for getEventType's code. Codes 4 and -1 both give an empty string; for example,
     * actionType 4 maps to code 5 and returns the refused label.
     */
    public String getCallDesc() {
        switch (getEventType()) {
            case 0:
                return "发起通话";
            case 1:
                return "已接听";
            case 2:
                return "已取消";
            case 3:
                return "未接通";
            case 4:
                return "";
            case 5:
                return "已拒绝";
            case 6:
                return "忙线未接听";
        }
        return "";
    }
    
    /**
     * 通话状态
     *
     * @return 0, //发起通话, 1, //通话接通, 2, //通话取消, 3, //通话未接, 4, //通话结束, 5，已拒绝，6 , //已忙线
     */
    public int getEventType() {
        // actionType values 1 to 5 decide the code directly. Only other values reach isHangup and
        // isBusy, which parse data. Hang-up is tested before busy, so a record matching both gives
        // 4; for example, actionType 0 with call_end 120 returns 4.
        if (actionType == 1) {
            //发起通话
            return 0;
        } else if (actionType == 2) {
            // 通话取消
            return 2;
        } else if (actionType == 3) {
            //通话接通
            return 1;
        } else if (actionType == 4) {
            // 拒绝
            return 5;
        } else if (actionType == 5) {
            // 通话未接
            return 3;
        } else if (isHangup()) {
            //通话结束
            return 4;
        } else if (isBusy()) {
            //忙线未接
            return 6;
        } else {
            return -1;
        }
    }
    
    /**
     * 是否已挂断
     */
    private boolean isHangup() {
        // True when the nested command is "hangup". Failing that, it is true whenever call_end
        // holds anything other than -1, so a duration alone marks the call as ended.
        dataBean = getDataBean();
        if (dataBean != null) {
            IMNCallSubDataBean data = dataBean.getData();
            if (data != null && "hangup".equals(data.getCmd())) {
                return true;
            }
            return dataBean.getCall_end() != -1;
        }
        return false;
    }
    
    /**
     * 是否忙线
     */
    private boolean isBusy() {
        // Busy is read from the nested message field, not from the command.
        dataBean = getDataBean();
        if (dataBean != null) {
            IMNCallSubDataBean data = dataBean.getData();
            if (data != null) {
                return "lineBusy".equals(data.getMessage());
            }
        }
        return false;
    }
    
    /**
     * Returns call_end, which formatTime treats as seconds. It returns -1 when there is no parsed
     * data.
     */
    public int getCalledTime() {
        dataBean = getDataBean();
        if (dataBean != null) {
            return dataBean.getCall_end();
        }
        return -1;
    }
    
    /**
     * Gives an empty string when the duration is -1, and formatTime's text otherwise.
     */
    public String getCalledTimeFormat() {
        int callEnd = getCalledTime();
        IMNLog.e("当前的通话时长：" + callEnd + "_" + formatTime(callEnd));
        return callEnd != -1 ? formatTime(callEnd) : "";
    }
    
    public String getCallerId() {
        return inviter;
    }
    
    /**
     * Only the first invitee counts as the answerer; a null or empty list gives an empty string.
     */
    public String getAnswerId() {
        if (inviteeList != null && inviteeList.size() > 0) {
            return inviteeList.get(0);
        }
        return "";
    }
    
    public int getCalledType() {
        dataBean = getDataBean();
        if (dataBean != null) {
            return dataBean.getCall_type();
        }
        return -1;
    }
    
    /**
     * True for every call type except 1 and 3, including the -1 returned when there is no parsed
     * data.
     */
    public boolean isCalledVideo() {
        return getCalledType() != 1 && getCalledType() != 3;
    }
    
    /**
     * Splits seconds into minutes and seconds, adding hours only from 3600 up. Minutes and seconds
     * are padded to two digits; hours are not. For example, 5 gives 00:05; 75 gives 01:15 (fm 1,
     * ss 15); 3725 gives 1:02:05 (fh 1, ys 125, fm 2, ss 5).
     */
    private String formatTime(int il) {
        
        if (il < 60) {
            if (il < 10) {
                return "00:0" + il;
            } else {
                return "00:" + il;
            }
        } else if (il < 60 * 60) {
            int fm = il / 60;
            StringBuilder sb = new StringBuilder();
            int ss = il - fm * 60;
            IMNLog.e("当前的通话时长:" + fm + "_" + ss);
            if (fm < 10) {
                sb.append("0").append(fm);
            } else {
                sb.append("").append(fm);
            }
            sb.append(":");
            if (ss < 10) {
                sb.append("0").append(ss);
            } else {
                sb.append("").append(ss);
            }
            return sb.toString();
        } else {
            int fh = il / (60 * 60);
            StringBuilder sb = new StringBuilder();
            sb.append(fh).append(":");
            int ys = il - fh * 60 * 60;
            int fm = ys / 60;
            int ss = ys - fm * 60;
            if (fm < 10) {
                sb.append("0").append(fm);
            } else {
                sb.append("").append(fm);
            }
            sb.append(":");
            if (ss < 10) {
                sb.append("0").append(ss);
            } else {
                sb.append("").append(ss);
            }
            return sb.toString();
        }
    }
    
    /**
     * Reads income from the nested data object of the parsed JSON, not from the income field. It
     * returns -1 when either level is null.
     */
    public int getIncome() {
        dataBean = getDataBean();
        if (dataBean != null) {
            IMNCallSubDataBean d = dataBean.getData();
            if (d != null) {
                return d.getIncome();
            }
        }
        return -1;
    }
    
    /**
     * Takes the same path as getIncome, reading the nested data object rather than the
     * incomeUserId field. It returns -1 when either level is null.
     */
    public long getIncomeUserId() {
        dataBean = getDataBean();
        if (dataBean != null) {
            IMNCallSubDataBean d = dataBean.getData();
            if (d != null) {
                return d.getIncomeUserId();
            }
        }
        return -1;
    }
    
}
