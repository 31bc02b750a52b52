/*
 * No-argument completion callback whose invocation has no effect.
 */
package com.tortario.qanda.presenetation.player

object PlayerPresenterSetVideoIndexLog1 : Function0<Unit> {
    override fun invoke() {
    }
}
