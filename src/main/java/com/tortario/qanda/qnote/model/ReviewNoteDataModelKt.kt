/*
 * Maps a domain NotePage onto ReviewNoteDataModel, copying its name and index and collecting each
 * problem image's signed URI in order.
 */
@file:JvmName("ReviewNoteDataModelKt")

package com.tortario.qanda.qnote.model

import android.util.Size
import com.tortario.qanda.domain.reviewnote.model.NotePage

fun NotePage.toReviewNoteDataModel(): ReviewNoteDataModel {
    // With no custom page, width and height both fall back to 0, giving a 0x0 Size.
    return ReviewNoteDataModel(
        name = this.name,
        pageIndex = this.index,
        imageUris = this.content.problemImages.map { it.signedUri },
        pageSize = Size(
            this.pageOption.customPage?.width ?: 0,
            this.pageOption.customPage?.height ?: 0
        )
    )
}
