/*
 * Groups covers by theme. Each Content holds a theme and its covers, and each Cover holds an id
 * and an Image.
 */
package com.tortario.qanda.domain.scrapnote.model

data class CoverList(
    val contents: List<Content>,
) {
    data class Content(
        val theme: String,
        val covers: List<Cover>,
    )

    data class Cover(
        val id: Long,
        val image: Image
    )
}
