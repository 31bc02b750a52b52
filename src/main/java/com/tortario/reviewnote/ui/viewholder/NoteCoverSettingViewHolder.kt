/*
 * Wraps the cover-setting binding in a ReviewNoteSelectViewHolder; its empty companion adds no
 * members.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.reviewnote.databinding.ViewholderReviewNoteCoverSettingBinding

class NoteCoverSettingViewHolder(val coverSettingBinding: ViewholderReviewNoteCoverSettingBinding) :
    ReviewNoteSelectViewHolder(coverSettingBinding) {

    companion object
}
