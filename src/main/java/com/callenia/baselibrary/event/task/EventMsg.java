/*
 * Carries one posted event: an int action that EventTask compares with registered actions to pick
 * receivers, plus an int type, a text message and an arbitrary object payload, all filled through
 * setters.
 */
package com.callenia.baselibrary.event.task;

public class EventMsg {

    private int action;
    private int msgType;
    private Object customMsg;
    private String msg;

    public int getAction() {
        return action;
    }

    public Object getCustomMsg() {
        return customMsg;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCustomMsg(Object customMsg) {
        this.customMsg = customMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
