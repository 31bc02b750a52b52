/*
 * Two lookup tables, keyed by exact runtime class, convert domain entities to their parcel types
 * and back. Each lambda casts its argument to its key's type, so calling an entry with a value of
 * another class throws ClassCastException. A lookup on a subclass's Class finds no entry and
 * returns null instead of the parent's converter.
 */
package com.tortario.qanda.community.model

import com.tortario.qanda.domain.community.model.Author
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.Image
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.TopicSubject

internal object MappingTable {
    /**
     * Maps each of the five domain entity classes to its parcel converter.
     */
    val entityToParcel = hashMapOf<Class<*>, (Any) -> Any>(
        Post::class.java to { it: Any -> (it as Post).toPostParcel() },
        Comment::class.java to { it: Any -> (it as Comment).toCommentParcel() },
        Author::class.java to { it: Any -> (it as Author).toAuthorParcel() },
        Image::class.java to { it: Any -> (it as Image).toImageParcel() },
        TopicSubject::class.java to { it: Any -> (it as TopicSubject).toTopicSubjectParcel() }
    )

    /**
     * Each entity type here should keep a matching parcel entry.
     */
    val parcelToEntity = hashMapOf<Class<*>, (Any) -> Any>(
        PostParcel::class.java to { it: Any -> (it as PostParcel).toPost() },
        CommentParcel::class.java to { it: Any -> (it as CommentParcel).toComment() },
        AuthorParcel::class.java to { it: Any -> (it as AuthorParcel).toAuthor() },
        ImageParcel::class.java to { it: Any -> (it as ImageParcel).toImage() },
        TopicSubjectParcel::class.java to { it: Any -> (it as TopicSubjectParcel).toTopicSubject() }
    )
}
