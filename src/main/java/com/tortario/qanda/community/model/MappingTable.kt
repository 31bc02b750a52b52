package com.tortario.qanda.community.model

import com.tortario.qanda.domain.community.model.Author
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.Image
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.TopicSubject

internal object MappingTable {
    /**
     * Keys are exact runtime classes, so a subclass instance finds no entry.
     */
    val entityToParcel = hashMapOf<Class<*>, Function<*>>(
        Post::class.java to Post::toParcel,
        Comment::class.java to Comment::toParcel,
        Author::class.java to Author::toParcel,
        Image::class.java to Image::toParcel,
        TopicSubject::class.java to TopicSubject::toParcel
    )

    /**
     * The values are stored as Function<*>, so callers must cast before invoking. Each entity type
     * here should keep a matching parcel entry.
     */
    val parcelToEntity = hashMapOf<Class<*>, Function<*>>(
        PostParcel::class.java to PostParcel::toEntity,
        CommentParcel::class.java to CommentParcel::toEntity,
        AuthorParcel::class.java to AuthorParcel::toEntity,
        ImageParcel::class.java to ImageParcel::toEntity,
        TopicSubjectParcel::class.java to TopicSubjectParcel::toEntity
    )
}
