package com.tortario.qanda.data.community.model

import com.tortario.qanda.domain.community.model.Image
import com.tortario.qanda.domain.community.model.TopicSubject

/**
 * Lookups match the exact Java class, so subclasses or unlisted types get null. Each mapper takes
 * the instance and returns the converted value untyped; callers cast the result.
 */
object MappingTable {

    // DTO class -> mapper converting it into its domain entity
    val dtoToEntity = hashMapOf<Class<*>, (Any) -> Any>(
        PostDto::class.java to { it: Any -> (it as PostDto).toPost() },
        CommentDto::class.java to { it: Any -> (it as CommentDto).toComment() },
        NoticeDto::class.java to { it: Any -> (it as NoticeDto).toNotice() },
        TopicSubjectDto::class.java to { it: Any -> (it as TopicSubjectDto).toTopicSubject() },
        HashTagDto::class.java to { it: Any -> (it as HashTagDto).toHashTag() },
        AuthorDto::class.java to { it: Any -> (it as AuthorDto).toAuthor() },
        ImageDto::class.java to { it: Any -> (it as ImageDto).toImage() },
        ReportChoiceDto::class.java to { it: Any -> (it as ReportChoiceDto).toReportChoice() },
        BanStatusDto::class.java to { it: Any -> (it as BanStatusDto).toBanStatus() }
    )

    // Domain entity class -> mapper converting it back into its DTO
    val entityToDto = hashMapOf<Class<*>, (Any) -> Any>(
        Image::class.java to { it: Any -> (it as Image).toImageDto() },
        TopicSubject::class.java to { it: Any -> (it as TopicSubject).toTopicSubjectDto() }
    )
}
