package com.tortario.qanda.data.community.model

import com.tortario.qanda.domain.community.model.Image
import com.tortario.qanda.domain.community.model.TopicSubject
import kotlin.reflect.KFunction

/**
 * Lookups match the exact Java class, so subclasses or unlisted types get null. Mappers are
 * untyped KFunction values; callers pass the instance as the single receiver argument and cast the
 * result.
 */
object MappingTable {

    // DTO class -> mapper converting it into its domain entity
    val dtoToEntity: HashMap<Class<*>, KFunction<*>> = hashMapOf(
        PostDto::class.java to PostDto::toEntity,
        CommentDto::class.java to CommentDto::toEntity,
        NoticeDto::class.java to NoticeDto::toEntity,
        TopicSubjectDto::class.java to TopicSubjectDto::toEntity,
        HashTagDto::class.java to HashTagDto::toEntity,
        AuthorDto::class.java to AuthorDto::toEntity,
        ImageDto::class.java to ImageDto::toEntity,
        ReportChoiceDto::class.java to ReportChoiceDto::toEntity,
        BanStatusDto::class.java to BanStatusDto::toEntity
    )

    // Domain entity class -> mapper converting it back into its DTO
    val entityToDto: HashMap<Class<*>, KFunction<*>> = hashMapOf(
        Image::class.java to Image::toDto,
        TopicSubject::class.java to TopicSubject::toDto
    )
}
