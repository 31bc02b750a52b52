/*
 * Reads the required "pageCount" integer from saved state, throwing IllegalArgumentException if
 * the key is absent or null.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.lifecycle.SavedStateHandle

internal val SavedStateHandle.pageCount: Int
    get() = requireNotNull(get<Int>("pageCount"))
