/*
 * Declares label, title resource and per-page index label lookups for review notes.
 */
package com.tortario.qanda.domain.reviewnote

interface ReviewNoteResourceProvider {
    fun getLabel(): String

    fun getTitleResId(): Int

    fun getIndexLabel(page: Int): String
}
