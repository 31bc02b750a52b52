/*
 * Callbacks for a billing flow's start, error, success and finish, plus a cancel query.
 */
package com.tortario.qanda.baseapp.util.payment

interface PremiumLaunchBillingFlowListener {
    fun onBillingStarted()
    fun onError(err: Throwable)
    fun isUserCancelled() : Boolean
    fun onSuccess()
    fun onBillingFinished()
}
