/*
 * Runs the comment screen for one piece of content. It supplies paged streams of comments and
 * replies, and it sends add, reply, delete, edit, report and like requests to the repository
 * inside viewModelScope. Each request wraps its repository call in runCatching and logs any
 * failure. On success it posts to one of the LiveData fields the screen observes, so a failed
 * request changes nothing except the count, which falls back to 0. Adding or deleting a top-level
 * comment also fetches the count again; reply operations do not.
 */
package com.tortario.qanda.textsearch.comment.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.contentplatform.model.CommentSource
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformComment
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import kotlinx.coroutines.flow.Flow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import logging.Logger

@HiltViewModel
class ContentsCommentViewModel @Inject constructor(
    private val contentPlatformRepository: ContentPlatformRepository
) : BaseViewModelV2() {

    /**
     * Posted on success by both requestAddComment and requestAddCommentReply, so observers cannot
     * tell a new comment from a new reply.
     */
    val commentAddedEvent = MutableLiveData<Event<Unit>>()
    /**
     * Holds the boolean that putCommentLike returned, together with the list position, so the
     * screen can redraw that single row.
     */
    val likeState = MutableLiveData<LikeState>()
    val commentCount = MutableLiveData<Int>()
    /**
     * Shared by deleteComment and deleteReply; the value is only a position, so each observer must
     * know which list it applies to.
     */
    val deletedCommentPosition = MutableLiveData<Int>()
    /**
     * Pairs the row position with the new text, for example 3 to "hello" after an edit of the
     * fourth row succeeds.
     */
    val editedComment = MutableLiveData<Pair<Int, String>>()

    var contentId: String? = null
    var commentSource: CommentSource? = null

    // Posts the reply as the user or channel of [source]; without a source the repository defaults are used.
    private suspend fun addReply(
        source: CommentSource?,
        contentType: String,
        contentId: String,
        comment: String,
        parentComment: ContentPlatformComment
    ) {

        // With no source, the reply carries no tag ids at all.
        if (source == null) {
            Logger.i("parentComment.id = ${parentComment.id}")
            contentPlatformRepository.putCommentReply(
                type = contentType,
                contentId = contentId,
                text = comment,
                parentId = parentComment.id,
                tagUserId = null,
                tagChannelId = null
            )
        } else if (source.type == "user") {
            // If the type is "user" but user is null, nothing is sent and no exception is thrown,
            // so requestAddCommentReply still reports success.
            source.user?.let {
                contentPlatformRepository.putCommentReply(
                    type = contentType,
                    contentId = contentId,
                    text = comment,
                    parentId = parentComment.id,
                    tagUserId = it.id,
                    tagChannelId = null
                )
            }
        } else {
            // Any type other than "user" goes down the channel path, with the same silent skip
            // when channel is null.
            source.channel?.let {
                contentPlatformRepository.putCommentReply(
                    type = contentType,
                    contentId = contentId,
                    text = comment,
                    parentId = parentComment.id,
                    tagUserId = null,
                    tagChannelId = it.id
                )
            }
        }
    }

    fun requestAddCommentReply(
        contentType: String,
        contentId: String,
        comment: String,
        parentComment: ContentPlatformComment,
        source: CommentSource?,
    ) {
        viewModelScope.launchCoroutine {
            val result = runCatching {
                addReply(
                    parentComment = parentComment,
                    source = source,
                    contentType = contentType,
                    contentId = contentId,
                    comment = comment
                )
            }

            // Unlike requestAddComment, a successful reply does not fetch the comment count again.
            if (result.isSuccess) {
                commentAddedEvent.value = Event(Unit)
            }

            result.exceptionOrNull()?.let { Logger.d(it) }
        }
    }

    /**
     * Each call builds a new Pager with pages of 10, and the factory creates a fresh
     * ContentCommentPagingSource every time the data is invalidated. Calling this again therefore
     * starts a separate cached stream instead of reusing the earlier one.
     */
    fun requestComment(contentType: String, contentId: String): Flow<PagingData<ContentPlatformComment>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10
            ),
            pagingSourceFactory = { ContentCommentPagingSource(contentPlatformRepository, contentId, contentType) }
        ).flow.cachedIn(viewModelScope)
    }

    fun requestCommentCount(contentType: String, contentId: String) {
        viewModelScope.launchCoroutine {
            val result = runCatching {
                contentPlatformRepository.getCommentCount(type = contentType, contentId = contentId)
            }

            result.exceptionOrNull()?.let { Logger.d(it) }

            // When the call fails, the count is set to 0 rather than left at its last value.
            commentCount.value = result.getOrDefault(0)
        }
    }

    /**
     * The paging source gets the parent id as a string and also the whole parent comment.
     */
    fun requestCommentReply(contentType: String, contentId: String, parentComment: ContentPlatformComment): Flow<PagingData<ContentPlatformComment>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10
            ),
            pagingSourceFactory = {
                ContentCommentReplayPagingSource(
                    contentPlatformRepository = contentPlatformRepository,
                    parentCommentId = parentComment.id.toString(),
                    contentType = contentType,
                    parentComment = parentComment
                )
            }
        ).flow.cachedIn(viewModelScope)
    }

    fun deleteComment(contentType: String, commentId: Int, position: Int, contentId: String) {
        viewModelScope.launchCoroutine {
            val result = runCatching {
                contentPlatformRepository.deleteComment(type = contentType, commentId = commentId.toString())
            }

            // The position is posted first, and the count is fetched again in a separate
            // coroutine, so the count can update after the row has been removed.
            if (result.isSuccess) {
                deletedCommentPosition.value = position
                requestCommentCount(contentType, contentId)
            }

            result.exceptionOrNull()?.let { Logger.d(it) }
        }
    }

    /**
     * Matches deleteComment except that it does not fetch the count again.
     */
    fun deleteReply(contentType: String, commentId: Int, position: Int) {
        viewModelScope.launchCoroutine {
            val result = runCatching {
                contentPlatformRepository.deleteComment(type = contentType, commentId = commentId.toString())
            }

            if (result.isSuccess) {
                deletedCommentPosition.value = position
            }

            result.exceptionOrNull()?.let { Logger.d(it) }
        }
    }

    /** Saves the writer's edit of the comment; on success the row at [position] shows [text]. */
    fun modifyComment(contentType: String, commentId: Int, text: String, position: Int) {
        viewModelScope.launchCoroutine {
            // The ids are passed positionally as strings; on success the UI row takes the
            // submitted text, not text returned by the server.
            val result = runCatching { contentPlatformRepository.modifyComment(contentType, commentId.toString(), text) }
            if (result.isSuccess) editedComment.value = position to text
            result.exceptionOrNull()?.let { Logger.d(it) }
        }
    }

    /**
     * The outcome is only logged; no LiveData tells the screen whether the report went through.
     */
    fun reportComment(contentType: String, commentId: Int, reason: String) {
        viewModelScope.launchCoroutine {
            val result = runCatching {
                contentPlatformRepository.reportComment(
                    type = contentType,
                    commentId = commentId.toString(),
                    reason = reason
                )
            }

            result.exceptionOrNull()?.let { Logger.d(it) }
        }
    }

    fun requestAddComment(
        contentType: String,
        contentId: String,
        comment: String
    ) {
        viewModelScope.launchCoroutine {
            val result = runCatching {
                contentPlatformRepository.putComment(
                    type = contentType,
                    contentId = contentId,
                    text = comment,
                    tagUserId = null,
                    tagChannelId = null
                )
            }

            if (result.isSuccess) {
                commentAddedEvent.value = Event(Unit)
                // Fetching the count in a separate coroutine keeps the count in step with the
                // comment that was just posted.
                requestCommentCount(contentType = contentType, contentId = contentId)
            }

            result.exceptionOrNull()?.let { Logger.d(it) }
        }
    }

    fun requestLike(contentType: String, commentId: Int, position: Int) {
        viewModelScope.launchCoroutine {
            val result = runCatching {
                contentPlatformRepository.putCommentLike(contentType, commentId.toString())
            }

            // The value here is the boolean that putCommentLike returned, taken as the new liked
            // state for that row.
            result.onSuccess {
                likeState.value = LikeState(it, position)
            }

            result.exceptionOrNull()?.let { Logger.d(it) }
        }
    }

    /**
     * Tells the screen which row to update and whether that row is now liked.
     */
    data class LikeState(val isLike: Boolean, val position: Int)
}
