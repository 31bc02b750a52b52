/*
 * Wraps an optional payload with its NetworkStatus; the factories build SUCCESS with the given
 * data or ERROR with null data.
 */
package com.tortario.qanda.baseapp.model

class Response<T>(val networkStatus: NetworkStatus, val data: T?) {

    companion object {
        fun <T> error(throwable: Throwable): Response<T> {
            // The stack trace is printed and the throwable is then dropped; only the ERROR status
            // reaches the caller.
            throwable.printStackTrace()
            return Response(NetworkStatus.ERROR, null)
        }

        fun <T> success(data: T?): Response<T> {
            return Response(NetworkStatus.SUCCESS, data)
        }
    }
}
