/*
 * Supplies review-note values through the application context: a localized label string, the argb
 * value of the first NoteColor, and a hex index label.
 */
package com.tortario.qanda.reviewnote.common

import android.content.Context
import com.tortario.qanda.data.locale.getLocaleContext
import com.tortario.qanda.domain.reviewnote.ReviewNoteResourceProvider
import com.tortario.qanda.reviewnote.common.model.NoteColor
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ReviewNoteResourceProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : ReviewNoteResourceProvider {

    // default note title string resource
    override fun getLabel(): String =
        context.getLocaleContext().getString(2132019122)

    /**
     * Returns the argb field of the first NoteColor constant.
     */
    override fun getTitleResId(): Int = NoteColor.values()[0].argb

    /**
     * Masks to the low 24 bits and formats them as '#' plus six uppercase hex digits, so
     * 0xFF336699 gives "#336699" and -1 gives "#FFFFFF".
     */
    override fun getIndexLabel(index: Int): String {
        val realIndex = index and 0x00FFFFFF
        return String.format("#%06X", realIndex)
    }
}
