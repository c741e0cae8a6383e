package com.callenia.baselibrary.view;

/**
 * 小红点数量的展示方
 */
public interface RedPointView {

    /**
     * @param count 数量，大于 0 时显示
     * @param type  红点类型，1：背包
     */
    void updateRedPointView(int count, int type);
}
