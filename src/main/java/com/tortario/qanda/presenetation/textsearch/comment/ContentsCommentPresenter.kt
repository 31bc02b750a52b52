/*
 * Connects a comment screen to the content repository: each request method starts a repository
 * call through subscribeAndHandle with a success handler that updates the attached view and an
 * error handler that only logs. Comment and reply lists are loaded through PagingHelper, which
 * gets one loader for page 1, one for later pages, and a sink that hands results to the view.
 * Adding or deleting a comment re-requests the list or the count so the screen matches the server.
 * The view is held only after attachView, and every view call uses a safe call, so results that
 * arrive before then are dropped.
 */
package com.tortario.qanda.presenetation.textsearch.comment

import base.app.comment.CommentRequests
import base.app.data.repository.ContentPlatformRepository
import base.app.ui.textsearch.comment.CommentPresenter
import base.app.ui.textsearch.comment.CommentView
import base.app.ui.textsearch.comment.paging.CommentAfterConsumer
import base.app.ui.textsearch.comment.paging.CommentAfterErrorConsumer
import base.app.ui.textsearch.comment.paging.CommentInitialConsumer
import base.app.ui.textsearch.comment.paging.CommentInitialErrorConsumer
import base.app.ui.textsearch.comment.paging.CommentReplyAfterConsumer
import base.app.ui.textsearch.comment.paging.CommentReplyAfterErrorConsumer
import base.app.ui.textsearch.comment.paging.CommentReplyInitialConsumer
import base.app.ui.textsearch.comment.paging.CommentReplyInitialErrorConsumer
import base.app.util.paging.PagingHelper
import com.tortario.domain.entity.CommentSource
import com.tortario.domain.entity.ContentPlatformComment
import timber.log.Timber

class ContentsCommentPresenter(private val repository: ContentPlatformRepository) : CommentPresenter {

    /**
     * Null until attachView runs, and never cleared in this class.
     */
    private var view: CommentView? = null

    /**
     * Only the success path touches the view. A failure is logged and the count on screen stays as
     * it was.
     */
    override fun requestCommentCount(contentType: String, contentId: String) = subscribeAndHandle(repository.getCommentCount(contentType, contentId), {
        view?.setCommentCount(it)
    }, {
        Timber.e(it)
    })

    /**
     * The Int comment id is sent as a string, and likedPosition is passed back with the result so
     * the view can update that row.
     */
    override fun requestLike(contentType: String, commentId: Int, likedPosition: Int) = subscribeAndHandle(repository.likeComment(contentType, commentId.toString()), {
        view?.setLike(likedPosition, it)
    }, {
        Timber.e(it)
    })


    override fun reportComment(contentType: String, commentId: Int, reason: String) {
        subscribeAndHandle(repository.reportComment(contentType, commentId.toString(), reason), {}, {
            Timber.e(it)
        })
    }

    /**
     * After a successful add, the whole comment list is rebuilt from page 1 and the count is
     * fetched again. hideLoading runs as soon as requestComment returns.
     */
    override fun requestAddComment(contentType: String, contentId: String, comment: String) {
        subscribeAndHandle(repository.addComment(contentType, contentId, comment, null, null), {
            view?.showLoading()
            requestComment(contentTypte = contentType, contentId = contentId)
            view?.hideLoading()
            requestCommentCount(contentType = contentType, contentId = contentId)
        }, {
            Timber.e(it)
        })
    }

    /**
     * On success the row at position is removed locally rather than reloading the list, and then
     * the count is refreshed.
     */
    override fun deleteComment(contentType: String, commentId: Int, position: Int, contentId: String) {
        subscribeAndHandle(repository.deleteComment(contentType, commentId.toString()), {
            view?.removeComment(position)
            requestCommentCount(contentType = contentType, contentId = contentId)
        }, {
            Timber.e(it)
        })
    }

    /**
     * Replies are deleted through the same repository call as top-level comments. Unlike
     * deleteComment, the count is not requested again afterwards.
     */
    override fun deleteReply(contentType: String, replyId: Int, contentId: String, parentComment: ContentPlatformComment, position: Int) = subscribeAndHandle(repository.deleteComment(contentType, replyId.toString()), {
        view?.removeComment(position)
    }, {
        Timber.e(it)
    })

    /**
     * Pages are counted from 1 for the parent's id. The initial consumer also receives this
     * presenter, which the later-page consumer does not.
     */
    override fun requestCommentReply(contentType: String, contentId: String, parentComment: ContentPlatformComment) {
        PagingHelper.create<Int, ContentPlatformComment>({ callback ->
            repository.getCommentReplies(contentType, parentComment.id.toString(), 1)
                    .subscribe(
                            CommentReplyInitialConsumer(this, callback),
                            CommentReplyInitialErrorConsumer
                    )
        }, { page, callback ->
            repository.getCommentReplies(contentType, parentComment.id.toString(), page)
                    .subscribe(
                            CommentReplyAfterConsumer(callback),
                            CommentReplyAfterErrorConsumer
                    )
        }, { view?.setComments(it) }, null, {}, {})
    }

    /**
     * Same paging setup as requestCommentReply, but for top-level comments of contentId.
     */
    override fun requestComment(contentTypte: String, contentId: String) {
        PagingHelper.create<Int, ContentPlatformComment>({ callback ->
            repository.getComments(contentTypte, contentId, 1)
                    .subscribe(
                            CommentInitialConsumer(callback),
                            CommentInitialErrorConsumer
                    )
        }, { page, callback ->
            repository.getComments(contentTypte, contentId, page)
                    .subscribe(
                            CommentAfterConsumer(callback),
                            CommentAfterErrorConsumer
                    )
        }, { view?.setComments(it) }, null, {}, {})
    }

    override fun requestAddCommentReply(
        contentType: String,
        contentId: String,
        comment: String,
        parentComment: ContentPlatformComment,
        commentSource: CommentSource?
    ) {

        // A reply gets its author from the source. With no source, addReply runs without user or
        // channel arguments. With type "user" and user id 7, userId = 7 and channelId = null. Any
        // other type uses the channel id instead.
        val observable = if (commentSource == null) {
            Timber.d("parentComment.id = ${parentComment.id}")
            CommentRequests.addReply(repository, contentType, contentId, comment, parentComment.id)
        } else {
            if (commentSource.type == "user") {
                val userId = commentSource.user?.id
                // No request is sent when the source carries no user
                if (userId == null) null else CommentRequests.addReply(
                    repository,
                    contentType,
                    contentId,
                    comment,
                    parentComment.id,
                    userId = userId,
                    channelId = null
                )
            } else {
                val channelId = commentSource.channel?.id
                // No request is sent when the source carries no channel
                if (channelId == null) null else CommentRequests.addReply(
                    repository,
                    contentType,
                    contentId,
                    comment,
                    parentComment.id,
                    userId = null,
                    channelId = channelId
                )
            }
        }

        // A null observable means a user or channel id was missing, so nothing is subscribed and
        // the view gets no callback.
        observable?.let {
            subscribeAndHandle(it, {
                view?.showLoading()
                // The reply list for this parent is reloaded from page 1 so the new reply appears.
                requestCommentReply(contentType, contentId, parentComment)
                view?.hideLoading()
            }, {
                Timber.e(it)
            })
        }
    }

    override fun attachView(view: Any) {
        // The unchecked cast throws ClassCastException if the argument is not a CommentView. start
        // is called only after the field is set.
        this.view = view as CommentView
        this.view?.start()
    }

}
