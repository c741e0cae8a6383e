// Stand-in for the Alibaba Cloud face verification SDK (com.alipay.face.api): hears the result of a
// verification.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
