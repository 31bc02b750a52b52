/*
 * A shared Boolean callback; the value it receives is ignored.
 */
package com.tortario.qanda.reviewnote.home.ui

import kotlin.jvm.functions.Function1

internal object SideMenuExpandedChangeLambda : Function1<Boolean, Unit> {
    override fun invoke(expanded: Boolean) {
        return Unit
    }
}
