/*
 * A no-argument function that always reports false to the wrapped Boolean callback.
 */
package com.tortario.baseapp.utils.payment

internal class CheckPurchaseNotFound(private val callBack: (Boolean) -> Unit) :
    () -> Unit {
    override fun invoke() {
        callBack(false)
    }
}
