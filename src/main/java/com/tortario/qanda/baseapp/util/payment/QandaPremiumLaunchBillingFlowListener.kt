/*
 * Callback contract for a billing flow: started, dismissed, success, error, and a retry query.
 */
package com.tortario.qanda.baseapp.util.payment

interface QandaPremiumLaunchBillingFlowListener {
    fun onSuccess()
    fun shouldRetry(): Boolean
    fun onError(throwable: Throwable)
    fun onStarted()
    fun onDismissed()
}
