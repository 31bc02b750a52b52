package com.tortario.qanda.reviewnote.common

import android.content.Context
import com.tortario.qanda.data.locale.localeContext
import com.tortario.qanda.domain.reviewnote.ReviewNoteResourceProvider
import com.tortario.qanda.reviewnote.common.model.NoteColor

class ReviewNoteResourceProviderImpl(
    private val context: Context
) : ReviewNoteResourceProvider {

    // default note title string resource
    override fun getLabel(): String =
        context.localeContext.getString(2132019122)

    /**
     * Returns the ARGB of the first NoteColor entry, not a resource lookup; reordering NoteColor
     * changes it.
     */
    override val titleResId: Int
        get() = NoteColor.values()[0].argb

    override fun getIndexLabel(index: Int): String {
        // Drops the top byte and prints six hex digits, e.g. 0xFF123456 gives "#123456" and -1
        // gives "#FFFFFF".
        val realIndex = index and 0x00FFFFFF
        return String.format("#%06X", realIndex)
    }
}
