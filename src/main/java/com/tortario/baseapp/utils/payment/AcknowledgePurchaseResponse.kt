/*
 * Adapts a no-argument callback to a function that takes a response code and ignores it.
 */
package com.tortario.baseapp.utils.payment

internal class AcknowledgePurchaseResponse(private val callBack: () -> Unit) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        callBack()
    }
}
