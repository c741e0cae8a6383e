/*
 * Read-only view of a signalling payload: the fields are public and assigned directly, and the
 * getters only return them.
 */
package zyxd.fish.imnewlib.bean;

/**
 * IMNCallDataBean.data：通话信令里的命令（如 hangup）、消息（如 lineBusy）与收益信息
 */
public class IMNCallSubDataBean {
    public String cmd;
    public String message;
    public int income;
    public long incomeUserId;

    public String getCmd() {
        return cmd;
    }

    public String getMessage() {
        return message;
    }

    public int getIncome() {
        return income;
    }

    public long getIncomeUserId() {
        return incomeUserId;
    }
}
