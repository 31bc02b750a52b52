/*
 * Serializable page of study cards; every field has a default, so StudyCardList() gives page 0,
 * size 0 and null content.
 */
package com.tortario.qanda.domain.reviewNote.model

import java.io.Serializable

data class StudyCardList(
    val page: Int = 0,
    val size: Int = 0,
    val next: Boolean = false,
    val totalCount: Int = 0,
    val content: List<StudyCardContent>? = null
): Serializable {
    /**
     * reTouchImage and indexStatus may be null, and indexStatus is the only var.
     */
    data class StudyCardContent(
        val id: Long,
        val noteId: Long,
        val originalImage: Image,
        val reTouchImage: Image?,
        val displayImageType: DisplayImageType,
        val studyCount: Int,
        var indexStatus:StudyIndexData?
    ): Serializable
}
