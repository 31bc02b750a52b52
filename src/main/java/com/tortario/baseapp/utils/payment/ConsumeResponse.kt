/*
 * Adapts a no-argument failure callback to an Int signature, discarding the response code.
 */
package com.tortario.baseapp.utils.payment

internal class ConsumeResponse(private val callBack: () -> Unit) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        callBack()
    }
}
