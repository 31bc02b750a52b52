/*
 * Holds the consumed purchase token and hands it to onSuccess once invoked; InAppHelper invokes it
 * only on OK consume results.
 */
package com.tortario.baseapp.utils.payment

internal class ConsumeTokenCallback(
    private val onSuccess: (String) -> Unit,
    private val purchaseToken: String
) : () -> Unit {
    override fun invoke() {
        onSuccess(purchaseToken)
    }
}
