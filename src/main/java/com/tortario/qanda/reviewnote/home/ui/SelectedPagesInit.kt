/*
 * Creates a new observable Compose state holding an empty set of strings on each call.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SelectedPagesInit : () -> MutableState<Set<String>> {
    override fun invoke(): MutableState<Set<String>> = mutableStateOf(emptySet())
}
