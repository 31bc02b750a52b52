/*
 * Wraps the cover-setting layout as a selectable holder, taking its selection details from
 * ScrapNoteSelectViewHolder.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.scrapnote.databinding.ViewholderScrapNoteCoverSettingBinding

internal class NoteCoverSettingViewHolder(
    override val binding: ViewholderScrapNoteCoverSettingBinding
) :
    ScrapNoteSelectViewHolder(binding) {
    companion object {
    }
}
