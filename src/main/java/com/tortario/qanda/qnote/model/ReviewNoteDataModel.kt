/*
 * Holds a note page's name, index, image URI strings and page size.
 */
package com.tortario.qanda.qnote.model

import android.util.Size

data class ReviewNoteDataModel(
    val name: String,
    val pageIndex: Int,
    val imageUris: List<String>,
    val pageSize: Size,
)
