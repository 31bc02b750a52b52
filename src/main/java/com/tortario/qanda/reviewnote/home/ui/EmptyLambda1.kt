/*
 * Function0 of Empty's onClick type whose invoke does nothing.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object EmptyLambda1 : Function0<Unit> {
    override fun invoke() {
    }
}
