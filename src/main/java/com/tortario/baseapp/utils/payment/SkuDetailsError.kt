/*
 * Failure path of the suspending SKU lookup: it resumes the continuation with a plain Exception,
 * so the awaiting caller throws.
 */
package com.tortario.baseapp.utils.payment

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class SkuDetailsError(private val continuation: CancellableContinuation<SkuDetails?>) :
    () -> Unit {
    override fun invoke() {
        continuation.resumeWithException(Exception("Failed"))
    }
}
