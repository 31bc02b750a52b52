/*
 * Forwards each invocation to onClick; GridItemComposable remembers one per onClick for the
 * bookmark click.
 */
package com.tortario.qanda.reviewnote.note.ui

import kotlin.jvm.internal.Lambda

internal class GridBackClickAction(@JvmField val onClick: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
