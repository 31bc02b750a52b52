/*
 * Sets filterDialogVisible to true on each call; repeated calls leave it true until something else
 * writes false.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class ShowFilterDialogAction(@JvmField val filterDialogVisible: MutableState<Boolean>) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        filterDialogVisible.value = true
    }
}
