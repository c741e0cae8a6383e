// Stand-in for the Alibaba Cloud face verification SDK (com.alipay.face.api): the result of a
// verification.
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;
}
