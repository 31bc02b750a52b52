/*
 * Shared base for feed view models: it queues like and unlike toggles, formats counts, picks
 * comment text and compares grades. emitLikeChange pushes a post and its row position into
 * likeFlow. likeCount collects these one request at a time, calls the repository, flips the post's
 * like state in place, and emits the position for the view to redraw, or -1 on failure. Errors
 * passed to postError reach observers through error.
 */
package com.tortario.community.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.tortario.community.model.Comment
import com.tortario.community.model.CommentType
import com.tortario.community.model.Post
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.onBackPressureDrop
import gw.getStringResource
import j80.SchoolGradeRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import java.text.NumberFormat
import java.util.Locale
import tv.CommunityStrings
import u20.UserStore
import xv.PostRepository

/**
 * Holds the Context it is given and uses it for string, locale and user lookups.
 */
@SuppressLint("StaticFieldLeak")
abstract class BaseFeedViewModel(
    val context: Context,
    private val gradeRepository: SchoolGradeRepository,
    private val postRepo: PostRepository
) : BaseViewModelV2() {
    /**
     * One extra slot with DROP_LATEST: while the slot is full, a new toggle is discarded instead
     * of suspending the sender.
     */
    private val likeFlow: MutableSharedFlow<Pair<Post, Int>> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    private val errorSource = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = errorSource

    // Emits the position of the toggled post, or -1 when the request failed
    val likeCount = likeFlow.onBackPressureDrop().flatMapConcat {
        flow {
            val post = it.first
            val position = it.second
            // The request is chosen from the state before the toggle, so a liked post is unliked.
            if (post.isLiked) {
                postRepo.unlikePost(post.id)
            } else {
                postRepo.likePost(post.id)
            }
            // These lines run only after the repository call returns; if it throws, they are
            // skipped and the post keeps its old values. For example, a liked post with 10 likes
            // becomes unliked with 9.
            post.likeCount = post.likeCount + if (post.isLiked) -1 else 1
            post.isLiked = !post.isLiked

            emit(position)
        }.catch {
            emit(-1)
        }
    }.asLiveData()

    fun formatCount(count: Int): String {
        val language = ConfigurationCompat.getLocales(context.resources.configuration)[0].language
        // Spanish uses US grouping, so 1234 becomes "1,234"; other languages use the default
        // format locale.
        return if (language == "es") {
            NumberFormat.getInstance(Locale.US).format(count)
        } else {
            NumberFormat.getInstance().format(count)
        }
    }

    fun getCommentContent(comment: Comment?): String {
        // A null comment gives an empty string; a non-blank deletedAt replaces the content with
        // the deleted-answer or deleted-comment string.
        return comment?.run {
            if (deletedAt.isNullOrBlank()) {
                content
            } else {
                when (commentType) {
                    CommentType.ANSWER -> context.getStringResource(CommunityStrings.DELETED_ANSWER)
                    else -> context.getStringResource(CommunityStrings.DELETED_COMMENT)
                }
            }
        } ?: ""
    }

    fun isSameGrade(grade: Int?): Boolean {
        val me = UserStore(context.applicationContext as Application).getMe()
        // A null grade matches when there is no stored user or when that user's grade is null.
        return grade == me?.grade
    }

    fun emitLikeChange(post: Post, position: Int) {
        // The result of tryEmit is ignored; while likeCount has no active observer, there is no
        // collector and the toggle is lost.
        likeFlow.tryEmit(Pair(post, position))
    }

    fun postError(e: Throwable) {
        // postValue can be called from any thread; if several values are posted before the main
        // thread runs, observers only get the last one.
        errorSource.postValue(e)
    }
}
