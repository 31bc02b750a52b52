/*
 * Returns a new MutableState<Boolean> starting at false on each call, exposed as one shared
 * INSTANCE; the show and hide actions write to states of this type.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Lambda

internal class DefaultFilterDialogState : Lambda<MutableState<Boolean>>(0), () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }

    companion object {
        @JvmField
        val INSTANCE = DefaultFilterDialogState()
    }
}
