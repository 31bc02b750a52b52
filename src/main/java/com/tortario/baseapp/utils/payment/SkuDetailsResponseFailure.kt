/*
 * Ignores the response code and calls the failure callback with no arguments.
 */
package com.tortario.baseapp.utils.payment

internal class SkuDetailsResponseFailure(private val callBack: () -> Unit) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        callBack()
    }
}
