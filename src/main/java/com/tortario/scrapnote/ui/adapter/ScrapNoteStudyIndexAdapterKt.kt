/*
 * Shares one diff callback for study card items: two cards are the same item when their ids match,
 * and unchanged only when the whole objects are equal, so an edited card keeps its row and is
 * rebound in place.
 */
@file:JvmName("ScrapNoteStudyIndexAdapterKt")

package com.tortario.scrapnote.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.tortario.qanda.domain.scrapnote.model.StudyCardList

val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StudyCardList.StudyCardContent>() {
    override fun areItemsTheSame(
        oldItem: StudyCardList.StudyCardContent,
        newItem: StudyCardList.StudyCardContent
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: StudyCardList.StudyCardContent,
        newItem: StudyCardList.StudyCardContent
    ): Boolean {
        return oldItem == newItem
    }

}
