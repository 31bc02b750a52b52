/*
 * No-argument completion callback that has no effect when invoked.
 */
package com.tortario.qanda.presenetation.player

object PlayerPresenterReport1 : Function0<Unit> {
    override fun invoke() {
    }
}
