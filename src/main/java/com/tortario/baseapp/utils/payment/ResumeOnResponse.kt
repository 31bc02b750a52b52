/*
 * Resumes a suspended acknowledge call with Unit when the acknowledge response arrives. The
 * BillingResult is ignored, so a failed acknowledgement resumes the coroutine exactly as a
 * successful one does.
 */
package com.tortario.baseapp.utils.payment

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeOnResponse(private val continuation: CancellableContinuation<Unit>) :
    AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(it: BillingResult) {
        continuation.resume(Unit)
    }
}
