// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.yidun): a chunk size out of range.
package com.netease.cloud.nos.yidun.exception;

public class InvalidChunkSizeException extends Exception {
    public InvalidChunkSizeException() {
        super("invalid chunk size");
    }
}
