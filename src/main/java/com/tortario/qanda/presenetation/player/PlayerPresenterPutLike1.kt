/*
 * Success handler for a like request that ignores the returned flag.
 */
package com.tortario.qanda.presenetation.player

object PlayerPresenterPutLike1 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
    }
}
