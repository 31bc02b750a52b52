/*
 * Every invocation throws NullPointerException; no other work happens.
 */
package com.tortario.premium.web

internal class RegisterPremiumLambda : () -> Unit {
    override fun invoke() {
        throw NullPointerException()
    }
}
