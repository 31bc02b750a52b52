package com.tortario.qanda.domain.scrapnote.model

import java.io.Serializable

class StudyCardList : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is StudyCardList
    }

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = "StudyCardList(page=0, size=0, next=false, totalCount=0, content=null)"

    data class StudyCardContent(
        val id: Long,
        val noteId: Long,
        val originalImage: Image,
        val reTouchImage: Image?,
        val displayImageType: DisplayImageType,
        val studyCount: Int,
        var indexStatus: StudyIndexData?
    ): Serializable
}
