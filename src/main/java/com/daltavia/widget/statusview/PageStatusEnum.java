/*
 * Lists the four data-loading states a status view can show.
 */
package com.daltavia.widget.statusview;

/**
 * 数据加载状态码
 */
public enum  PageStatusEnum {


    LOADING(0),
    ERROR(1),
    SUCCESS(2),
    EMPTY(4);

    PageStatusEnum(int code) {
    }
}
