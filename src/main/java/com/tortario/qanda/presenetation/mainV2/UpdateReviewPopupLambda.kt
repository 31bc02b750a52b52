/*
 * Supplies one shared `() -> Unit` instance whose invocation has no effect.
 */
package com.tortario.qanda.presenetation.mainV2

// No-op callback.
object UpdateReviewPopupLambda : () -> Unit {
    override fun invoke() {
    }
}
