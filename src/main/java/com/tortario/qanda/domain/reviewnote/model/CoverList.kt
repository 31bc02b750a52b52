/*
 * Lists covers grouped under theme names, each cover an id paired with its Image.
 */
package com.tortario.qanda.domain.reviewNote.model

data class CoverList(
    val contents: List<Content>
) {

    data class Content(
        val theme: String,
        val covers: List<Cover>
    )

    data class Cover(
        val id: Long,
        val image: Image
    )
}
