package com.callenia.baselibrary.extras;

/**
 * 图片加载监听
 */
public interface OnImageLoadListener {
}
