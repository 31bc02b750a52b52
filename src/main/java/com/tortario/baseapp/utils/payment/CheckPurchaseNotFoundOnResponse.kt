/*
 * Takes a response code, ignores it, and always reports false to the callback.
 */
package com.tortario.baseapp.utils.payment

internal class CheckPurchaseNotFoundOnResponse(private val callBack: (Boolean) -> Unit) :
    ((Int) -> Unit) {
    override fun invoke(it: Int) {
        callBack(false)
    }
}
