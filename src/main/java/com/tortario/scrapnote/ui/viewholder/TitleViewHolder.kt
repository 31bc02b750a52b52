/*
 * Add/modify holder for the title row, wrapping its binding only.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.scrapnote.databinding.ViewholderTitleBinding

internal class TitleViewHolder(
    binding: ViewholderTitleBinding
) : ScrapNoteAddModifyViewHolder(binding)
