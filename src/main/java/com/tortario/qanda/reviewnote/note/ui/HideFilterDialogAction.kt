/*
 * Sets the captured visible state to false on each call, the opposite of the value
 * ShowFilterDialogAction writes.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class HideFilterDialogAction(@JvmField val visible: MutableState<Boolean>) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        visible.value = false
    }
}
