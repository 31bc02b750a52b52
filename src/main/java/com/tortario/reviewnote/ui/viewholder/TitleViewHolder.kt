/*
 * Holds a title row in the add/modify list and has no extra state.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.reviewnote.databinding.ViewholderTitleBinding

class TitleViewHolder(binding: ViewholderTitleBinding) : ReviewNoteAddModifyViewHolder(binding) {

}
