// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.yidun): a missing or wrong argument.
package com.netease.cloud.nos.yidun.exception;

public class InvalidParameterException extends Exception {
    public InvalidParameterException(String message) {
        super(message);
    }
}
