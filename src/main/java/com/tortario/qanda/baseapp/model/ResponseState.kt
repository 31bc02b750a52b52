/*
 * Sealed set of request states; NetworkNotGood is a Failed with a fixed exception, and Finished is
 * a Succeed.
 */
package com.tortario.qanda.baseapp.model

sealed class ResponseState {
    object Loading: ResponseState()
    /**
     * Open so Finished can extend it; a check for Succeed therefore also matches Finished.
     */
    open class Succeed: ResponseState()

    open class Failed(val throwable: Throwable): ResponseState()
    object NetworkNotGood : Failed(Exception("Network State is Not Good"))
    object Finished : Succeed()
    object Empty : ResponseState()

    object NotAvailable : ResponseState()
}
