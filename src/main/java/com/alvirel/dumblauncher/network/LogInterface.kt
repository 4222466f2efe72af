/*
 * Hooks for logging a request's URL, headers and body and the response, switched by enable.
 */
package com.alvirel.dumblauncher.network

interface LogInterface {
    var enable:Boolean

    fun onRequest(url: String)
    fun onRequestHeader(headers: String)
    fun onRequestBody(body: String)
    fun onResponse(response: String)
    fun onResponseBody(body: String)
}
