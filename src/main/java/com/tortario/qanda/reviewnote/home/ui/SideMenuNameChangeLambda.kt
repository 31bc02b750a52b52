/*
 * A shared String callback; the string passed in is ignored.
 */
package com.tortario.qanda.reviewnote.home.ui

import kotlin.jvm.functions.Function1

internal object SideMenuNameChangeLambda : Function1<String, Unit> {
    override fun invoke(it: String) {
        return Unit
    }
}
