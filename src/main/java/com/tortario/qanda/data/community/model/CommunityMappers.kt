/*
 * Converts community data between wire DTOs and domain models in both directions. Single objects
 * are converted by extension functions that copy fields and call each other for nested values, as
 * toPost does with toAuthor, toTopicSubject and toComment. Lists of nested values go through
 * mapToDto or mapToDomain. These pass the elements to mapByClass with the MappingTable direction
 * they need, then cast the result back. Optional DTO fields either stay nullable or get defaults,
 * as with verified and contentCount.
 */
package com.tortario.qanda.data.community.model

import com.tortario.qanda.core.mapByClass
import com.tortario.qanda.domain.community.model.Author
import com.tortario.qanda.domain.community.model.BanStatus
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.CommunityLevel
import com.tortario.qanda.domain.community.model.CommunityProfile
import com.tortario.qanda.domain.community.model.CommunityUserAction
import com.tortario.qanda.domain.community.model.HashTag
import com.tortario.qanda.domain.community.model.Image
import com.tortario.qanda.domain.community.model.Level
import com.tortario.qanda.domain.community.model.Notice
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.PostParams
import com.tortario.qanda.domain.community.model.ReportChoice
import com.tortario.qanda.domain.community.model.TopicSubject

/**
 * Domain -> DTO
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> List<T>.mapToDto(): List<R> {
    // The elements are passed as List<Any> so mapByClass can work on each element whatever its
    // type. R is then fixed only by the expected type at the call site; in toPostParamsDto, for
    // example, the images parameter type decides it. The cast is unchecked, so a wrong R is not
    // caught here.
    return (this as List<Any>).mapByClass(MappingTable.entityToDto) as List<R>
}

/**
 * DTO -> Domain
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> List<T>.mapToDomain(): List<R> {
    // The reverse of mapToDto, using dtoToEntity; R is again inferred from the expected type.
    return (this as List<Any>).mapByClass(MappingTable.dtoToEntity) as List<R>
}

/**
 * Params -> DTO
 */
fun PostParams.toPostParamsDto() =
    PostParamsDto(
        title = title,
        content = content,
        topicId = topicId,
        subjectId = subjectId,
        sourceType = sourceType,
        sourceId = sourceId,
        images = images?.mapToDto()
    )

/**
 * Nested subjects and topics are converted with mapToDto, so the tree is copied level by level; a
 * null list stays null rather than becoming empty.
 */
fun TopicSubject.toTopicSubjectDto() =
    TopicSubjectDto(
        id = id,
        name = name,
        description = description,
        subjects = subjects?.mapToDto(),
        topics = topics?.mapToDto(),
        contentCount = contentCount,
        interestType = interestType,
        iconImageUrl = iconImageUrl,
        backgroundColor = backgroundColor,
        topicType = topicType,
        hidden = hidden,
        hiddenReason = hiddenReason
    )

/**
 * DTO -> Model
 */
fun AuthorDto.toAuthor() =
    Author(
        id = id,
        userName = userName,
        profileImageUrl = profileImageUrl,
        message = message,
        verified = verified ?: false,
        level = level
    )

/**
 * The when over commentType is an expression with no else branch, so it must cover every TypeDto
 * value; a new TypeDto value without a branch here fails to compile.
 */
fun CommentDto.toComment() =
    Comment(
        id = id,
        author = author.toAuthor(),
        grade = grade,
        content = content,
        images = images?.mapToDomain(),
        liked = liked,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        likeCount = likeCount,
        haveAnswer = haveAnswer,
        answerCount = answerCount,
        commentType = when (commentType) {
            CommentDto.TypeDto.POST_COMMENT -> Comment.Type.POST_COMMENT
            CommentDto.TypeDto.ANSWER -> Comment.Type.ANSWER
        },
        originId = originId,
        accepted = accepted
    )

/**
 * Each LevelDto becomes a Level by copying its four fields; an empty levels list gives a
 * CommunityLevel with no levels.
 */
fun CommunityLevelDto.toCommunityLevel() =
    CommunityLevel(
        levels = levels.map {
            Level(
                level = it.level,
                backgroundColor = it.backgroundColor,
                borderColor = it.borderColor,
                textColor = it.textColor
            )
        }
    )

/**
 * The flat userAction object is rebuilt as a CommunityUserAction under activity, with every count
 * copied unchanged and no defaults.
 */
fun CommunityProfileDto.toCommunityProfile() =
    CommunityProfile(
        profileImageUrl = profileImageUrl,
        nickname = nickname,
        studyMessage = studyMessage,
        verified = verified,
        activity = CommunityUserAction(
            currentLevel = userAction.currentLevel,
            nextLevel = userAction.nextLevel,
            problemCount = userAction.problemCount,
            acceptingCount = userAction.acceptingCount,
            solutionCount = userAction.solutionCount,
            acceptedCount = userAction.acceptedCount,
            levelAcceptedCount = userAction.levelAcceptedCount,
            nextLevelAcceptedCount = userAction.nextLevelAcceptedCount
        )
    )

/**
 * subject is optional and converted only when present, while topic is always converted; a null
 * comment or acceptedSolution stays null.
 */
fun PostDto.toPost() =
    Post(
        id = id,
        author = author.toAuthor(),
        content = content,
        grade = grade,
        subject = subject?.toTopicSubject(),
        topic = topic.toTopicSubject(),
        hashTags = hashTags,
        images = images?.mapToDomain(),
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
 * Mirror of toTopicSubjectDto, recursing into nested subjects and topics with mapToDomain.
 */
fun TopicSubjectDto.toTopicSubject() =
    TopicSubject(
        id = id,
        name = name,
        description = description,
        subjects = subjects?.mapToDomain(),
        topics = topics?.mapToDomain(),
        contentCount = contentCount,
        interestType = interestType,
        iconImageUrl = iconImageUrl,
        backgroundColor = backgroundColor,
        topicType = topicType,
        hidden = hidden,
        hiddenReason = hiddenReason
    )

fun NoticeDto.toNotice() = Notice(title = title, content = content, postId = postId, icon = icon)

/**
 * A missing count becomes 0.
 */
fun HashTagDto.toHashTag() = HashTag(tag = tag, contentCount = contentCount ?: 0)

/**
 * The schema image info is not sent with an image, so it is null.
 */
fun ImageDto.toImage() = Image(
    url = url,
    imageKey = imageKey,
    width = width,
    height = height,
    shareUrl = shareUrl,
    googleSchemaImageInfo = null
)

/**
 * imageUri is always set to null, and toImage does not read it, so going from ImageDto to Image
 * and back loses it.
 */
fun Image.toImageDto() = ImageDto(
    url = url,
    imageKey = imageKey,
    width = width,
    height = height,
    shareUrl = shareUrl,
    imageUri = null
)

/**
 * input tells whether the reason takes a written description.
 */
fun ReportChoiceDto.toReportChoice() =
    ReportChoice(id = id, title = value, description = description, hasDescription = input)

/**
 * from and until are copied without any check on their order.
 */
fun BanStatusDto.toBanStatus() = BanStatus(from = from, until = until)
