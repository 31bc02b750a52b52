/*
 * Shared base for feed screens that turns like taps into like or unlike repository calls. It keeps
 * the tapped post's count and liked flag in step and reports the adapter position through
 * likeFinishEvent. Taps enter eventFlow through clickLikeFlowEmit and are only processed while
 * likeFinishEvent is observed. It also formats counts for the current locale, resolves level
 * configs by number, picks the text shown for a comment, and checks whether a writer is the
 * signed-in user.
 */
package com.tortario.qanda.community.ui.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.community.ui.widget.getLocalizedString
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.Level
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.repository.CommunityLevelConfigsRepository
import com.tortario.qanda.domain.community.repository.CommunityPostRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import java.text.NumberFormat
import java.util.Locale

@SuppressLint("StaticFieldLeak")
abstract class BaseFeedViewModel(
    val context: Context,
    val postRepo: CommunityPostRepository,
    val getHosts: () -> String,
    val getUserId: GetUserIdUseCase,
    val levelConfigsRepository: CommunityLevelConfigsRepository,
) : BaseViewModelV2() {

    /**
     * Carries a post with its adapter position; likeFinishEvent filters out nulls.
     */
    val eventFlow = MutableSharedFlow<Pair<Post, Int>?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    private val errorChannel = MutableLiveData<Throwable>()
    /**
     * Exposes the same LiveData as errorChannel; postValue lets postError be called from any
     * thread.
     */
    val error: MutableLiveData<Throwable> = errorChannel
    
    fun postError(t: Throwable) {
        errorChannel.postValue(t)
    }

    /**
     * tryEmit never suspends: while one toggle is still buffered, later taps are dropped.
     */
    fun clickLikeFlowEmit(post: Post, position: Int) {
        eventFlow.tryEmit(Pair(post, position))
    }

    fun formatCount(count: Int): String {
        val current = ConfigurationCompat.getLocales(context.resources.configuration).get(0)
        // Spanish locales use US grouping, so 12345 shows as "12,345" instead of with the Spanish
        // separators.
        return when (current?.language) {
            "es" -> NumberFormat.getInstance(Locale.US).format(count)
            else -> NumberFormat.getInstance().format(count)
        }
    }

    val likeFinishEvent = eventFlow.filterNotNull()
        .flatMapLatest {
            flow {
                if (it.first.liked) {
                    postRepo.unlikePost(it.first.id)
                } else {
                    postRepo.likePost(it.first.id)
                }
                // The post is changed in place only after the request returns: a liked post with 5
                // likes becomes unliked with 4, and an unliked one with 5 becomes liked with 6.
                val likeCount: Int = it.first.likeCount.plus(if (it.first.liked) -1 else 1)
                it.first.likeCount = likeCount
                it.first.liked = !it.first.liked
                // The emitted position tells the observer which item to rebind.
                emit(it.second)
            }.catch {
                // -1 marks a failed like request
                emit(-1)
            }
        }.asLiveData()

    fun findLevel(level: Int?): Level? {
        // Compares each config's level, converted with toInt, to the given number; a null level or
        // missing config yields null.
        return levelConfigsRepository.getCommunityLevel()
            ?.levels
            ?.firstOrNull { level != null && it.level.toInt() == level }
    }

    fun getCommentText(comment: Comment?): String {
        return when {
            comment == null -> ""
            // A null or blank deletedAt means the comment is live and shows its content; deleted
            // answers and other deleted comments get different localized strings.
            comment.deletedAt.isNullOrBlank() ->
                comment.content
            comment.commentType == Comment.Type.ANSWER -> context.getLocalizedString(2132017879)
            else -> context.getLocalizedString(2132017880)
        }
    }

    /**
     * Equality with ==, so a null writerId only matches a null user ID.
     */
    fun isCurrentUser(writerId: Int?): Boolean = writerId == getUserId.getUserId()
}
