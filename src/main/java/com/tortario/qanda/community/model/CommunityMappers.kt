/*
 * Converts between domain community models and their Parcelable counterparts in both directions,
 * with one extension function per direction for each type pair. Nested values go through the
 * matching mapper: post mappers call the author, topic-subject and comment mappers, and tab
 * mappers convert each topic. Lists of images and topic subjects go through generic helpers that
 * pick a converter by element class from MappingTable. Nullable fields stay null through safe
 * calls. The comment type crosses as an enum ordinal.
 */
package com.tortario.qanda.community.model

import com.tortario.qanda.core.mapByClass
import com.tortario.qanda.domain.community.model.Author
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.Image
import com.tortario.qanda.domain.community.model.CommunicationTab
import com.tortario.qanda.domain.community.model.MyGroupTab
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.ProblemSolutionTab
import com.tortario.qanda.domain.community.model.StudyTab
import com.tortario.qanda.domain.community.model.TopicSubject
import com.tortario.qanda.domain.community.model.UnknownCommunityTab

/**
 * Each topic parcel becomes a domain TopicSubject, and the result is copied into a new ArrayList,
 * as in toCommunicationTab; the study and group mappers keep the list returned by map.
 */
fun UnKnownTabParcel.toUnKnownTab() =
    UnknownCommunityTab(
        id = id,
        name = name,
        tabType = tabType,
        topics = ArrayList(topics.map { it.toTopicSubject() })
    )

/**
 * Reverse of toUnKnownTab; id, name and tabType are copied as they are, and each topic is
 * converted to its parcel form.
 */
fun UnknownCommunityTab.toUnKnownTabParcel() =
    UnKnownTabParcel(
        id = id,
        name = name,
        tabType = tabType,
        topics = topics.map { it.toTopicSubjectParcel() }
    )

/**
 * Keeps the list produced by map without an ArrayList copy; an empty topics list maps to an empty
 * list.
 */
fun StudyTabParcel.toStudyTab() =
    StudyTab(
        id = id,
        name = name,
        tabType = tabType,
        topics = topics.map { it.toTopicSubject() },
    )

/**
 * Reverse of toStudyTab, converting each topic with toTopicSubjectParcel.
 */
fun StudyTab.toStudyTabParcel() =
    StudyTabParcel(
        id = id,
        name = name,
        tabType = tabType,
        topics = topics.map { it.toTopicSubjectParcel() }
    )

/**
 * Same shape as toStudyTab; topic order is preserved because map keeps order.
 */
fun MyGroupTabParcel.toMyGroupTab() =
    MyGroupTab(
        id = id,
        name = name,
        tabType = tabType,
        topics = topics.map { it.toTopicSubject() },
    )

/**
 * Reverse of toMyGroupTab.
 */
fun MyGroupTab.toMyGroupTabParcel() =
    MyGroupTabParcel(
        id = id,
        name = name,
        tabType = tabType,
        topics = topics.map { it.toTopicSubjectParcel() }
    )

/**
 * Unlike the other tabs, this tab carries two lists, topics and subjects, and each one is
 * converted element by element with the same TopicSubject mapper.
 */
fun ProblemSolutionTab.toProblemSolutionTabParcel() =
    ProblemSolutionTabParcel(
        id = id,
        name = name,
        tabType = tabType,
        topics = topics.map { it.toTopicSubjectParcel() },
        subjects = subjects.map { it.toTopicSubjectParcel() }
    )

/**
 * Reverse of toProblemSolutionTabParcel; topics and subjects stay separate lists in their original
 * order.
 */
fun ProblemSolutionTabParcel.toProblemSolutionTab() =
    ProblemSolutionTab(
        id = id,
        name = name,
        tabType = tabType,
        topics = topics.map { it.toTopicSubject() },
        subjects = subjects.map { it.toTopicSubject() }
    )

/**
 * The parcel takes the mapped list directly, so no ArrayList copy is made in this direction.
 */
fun CommunicationTab.toCommunicationTabParcel() =
    CommunicationTabParcel(
        id = id,
        name = name,
        tabType = tabType,
        topics = topics.map { it.toTopicSubjectParcel() }
    )

/**
 * Wraps the converted topics in a new ArrayList, the same way toUnKnownTab does.
 */
fun CommunicationTabParcel.toCommunicationTab() =
    CommunicationTab(
        id = id,
        name = name,
        tabType = tabType,
        topics = ArrayList(topics.map { it.toTopicSubject() })
    )

/**
 * subjects and topics are nullable and stay null when absent. When present, they go through
 * toImageParcels, where R is inferred from the parcel's parameter type and is not checked at
 * runtime because of the unchecked cast.
 */
fun TopicSubject.toTopicSubjectParcel() =
    TopicSubjectParcel(
        id = id,
        name = name,
        description = description,
        subjects = subjects?.toImageParcels(),
        topics = topics?.toImageParcels(),
        contentCount = contentCount,
        interestType = interestType,
        iconImageUrl = iconImageUrl,
        backgroundColor = backgroundColor,
        topicType = topicType,
        hidden = hidden,
        hiddenReason = hiddenReason
    )

/**
 * Mirror of toTopicSubjectParcel using toImages; the other ten fields are copied unchanged.
 */
fun TopicSubjectParcel.toTopicSubject() =
    TopicSubject(
        id = id,
        name = name,
        description = description,
        subjects = subjects?.toImages(),
        topics = topics?.toImages(),
        contentCount = contentCount,
        interestType = interestType,
        iconImageUrl = iconImageUrl,
        backgroundColor = backgroundColor,
        topicType = topicType,
        hidden = hidden,
        hiddenReason = hiddenReason
    )

// Converts each domain element to its parcel form through the class-keyed mapping table.
@Suppress("UNCHECKED_CAST")
fun <R> List<*>.toImageParcels(): List<R> = (this as List<Any>).mapByClass(MappingTable.entityToParcel) as List<R>

// Converts each parcel element back to its domain form through the class-keyed mapping table.
@Suppress("UNCHECKED_CAST")
fun <R> List<*>.toImages(): List<R> = (this as List<Any>).mapByClass(MappingTable.parcelToEntity) as List<R>

/**
 * subject is optional but topic is required, so only subject uses a safe call. toPost follows
 * the same rule.
 */
fun Post.toPostParcel() =
    PostParcel(
        id = id,
        author = author.toAuthorParcel(),
        content = content,
        grade = grade,
        subject = subject?.toTopicSubjectParcel(),
        topic = topic.toTopicSubjectParcel(),
        hashTags = hashTags,
        images = images?.toImageParcels(),
        liked = liked,
        popular = popular,
        createdAt = createdAt,
        updatedAt = updatedAt,
        viewCount = viewCount,
        likeCount = likeCount,
        comment = comment?.toCommentParcel(),
        commentCount = commentCount,
        accepting = accepting,
        acceptedSolution = acceptedSolution?.toCommentParcel(),
        title = title
    )

/**
 * commentType is stored as its ordinal, so the second Type constant is parceled as 1. toComment
 * reads it back by index, which only holds while the order of the Comment.Type constants stays the
 * same.
 */
fun Comment.toCommentParcel() =
    CommentParcel(
        id = id,
        author = author.toAuthorParcel(),
        grade = grade,
        content = content,
        images = images?.toImageParcels(),
        liked = liked,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        likeCount = likeCount,
        haveAnswer = haveAnswer,
        answerCount = answerCount,
        commentType = commentType.ordinal,
        originId = originId,
        accepted = accepted
    )

/**
 * Field-for-field copy of six fields; toAuthor is its inverse.
 */
fun Author.toAuthorParcel() =
    AuthorParcel(
        id = id,
        userName = userName,
        profileImageUrl = profileImageUrl,
        message = message,
        verified = verified,
        level = level
    )

/**
 * The nested comment and acceptedSolution are rebuilt with toComment and stay null when the parcel
 * has none. Images go through the class-keyed toImages helper.
 */
fun PostParcel.toPost() =
    Post(
        id = id,
        author = author.toAuthor(),
        content = content,
        grade = grade,
        subject = subject?.toTopicSubject(),
        topic = topic.toTopicSubject(),
        hashTags = hashTags,
        images = images?.toImages(),
        liked = liked,
        popular = popular,
        createdAt = createdAt,
        updatedAt = updatedAt,
        viewCount = viewCount,
        likeCount = likeCount,
        comment = comment?.toComment(),
        commentCount = commentCount,
        accepting = accepting,
        acceptedSolution = acceptedSolution?.toComment(),
        title = title
    )

/**
 * The stored ordinal indexes back into Comment.Type.values(); for example, 0 gives the first
 * constant. A value outside the range of constant indices throws ArrayIndexOutOfBoundsException.
 */
fun CommentParcel.toComment() =
    Comment(
        id = id,
        author = author.toAuthor(),
        grade = grade,
        content = content,
        images = images?.toImages(),
        liked = liked,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        likeCount = likeCount,
        haveAnswer = haveAnswer,
        answerCount = answerCount,
        commentType = Comment.Type.values()[commentType],
        originId = originId,
        accepted = accepted
    )

/**
 * Inverse of toAuthorParcel, copying the same six fields.
 */
fun AuthorParcel.toAuthor() =
    Author(
        id = id,
        userName = userName,
        profileImageUrl = profileImageUrl,
        message = message,
        verified = verified,
        level = level
    )

/**
 * Copies the five image fields; any googleSchemaImageInfo on the source is not carried, because
 * ImageParcel has no field for it.
 */
fun Image.toImageParcel() =
    ImageParcel(
        height = height,
        width = width,
        url = url,
        imageKey = imageKey,
        shareUrl = shareUrl
    )

/**
 * ImageParcel carries no Google schema info, so the domain image gets none back.
 */
fun ImageParcel.toImage() =
    Image(
        url = url,
        imageKey = imageKey,
        width = width,
        height = height,
        shareUrl = shareUrl,
        googleSchemaImageInfo = null
    )
