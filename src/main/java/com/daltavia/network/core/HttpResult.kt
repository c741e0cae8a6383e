/*
 * Sealed outcome where Success holds data plus a tip message, and Failure holds an error code plus
 * a message.
 */
package com.daltavia.network.core

/**
 * 此类只返回 设计好的成功 和 失败，只需要处理成功和失败的逻辑
 */
sealed class HttpResult<T> {
    data class Success<T>(val data: T, val tipsMsg: String) : HttpResult<T>()

    data class Failure<T>(val errorCode: Int, val errorMsg: String) : HttpResult<T>()
}
