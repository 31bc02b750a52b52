/*
 * A shared no-argument callback; calling it has no effect.
 */
package com.tortario.qanda.reviewnote.home.ui

import kotlin.jvm.functions.Function0

internal object SideMenuDismissLambda : Function0<Unit> {
    override fun invoke() {
        return Unit
    }
}
