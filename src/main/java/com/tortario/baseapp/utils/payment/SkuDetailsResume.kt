/*
 * Success path of the suspending SKU lookup: it resumes the waiting coroutine with the SkuDetails
 * that was found.
 */
package com.tortario.baseapp.utils.payment

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SkuDetailsResume(private val continuation: CancellableContinuation<SkuDetails?>) :
    (SkuDetails) -> Unit {
    override fun invoke(skuDetails: SkuDetails) {
        continuation.resume(skuDetails)
    }
}
