/*
 * Reads the required "noteName" string from saved state, throwing IllegalArgumentException if the
 * key is absent or null.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.lifecycle.SavedStateHandle

internal val SavedStateHandle.noteName: String
    get() = requireNotNull(get<String>("noteName"))
