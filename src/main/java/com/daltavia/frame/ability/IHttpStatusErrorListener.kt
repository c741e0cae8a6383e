package com.daltavia.frame.ability

/**
 * Told of every failed request: transport and HTTP errors go to handleHttpError, an answer whose
 * api code is not the success code to handleApiError.
 */
interface IHttpStatusErrorListener {

    fun handleHttpError(code: Int, msg: String)

    fun handleApiError(code: Int, msg: String)
}
