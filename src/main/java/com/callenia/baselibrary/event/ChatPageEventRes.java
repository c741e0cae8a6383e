/*
 * Mutable chat page event. The flag tells receivers which kind of event this is, and code, msg,
 * data and source travel with it. Every field stays zero or null until a setter runs.
 */
package com.callenia.baselibrary.event;

/**
 * 聊天页事件，flag 区分事件类型
 */
public class ChatPageEventRes {
    private int flag;
    private int code;
    private String msg;
    /**
     * Untyped payload. Receivers cast it according to flag.
     */
    private Object data;
    private String source;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
