/*
 * Backs a post detail screen: it pages comments and answers, writes new comments or answers,
 * toggles comment likes, and deletes comments and posts. The screen calls the public methods,
 * which log to the tracker and call the repositories. Results come back through LiveData states
 * and a buffered channel of DetailEvent values. The mutable fields are shared state: post?.id, or
 * fallbackPostId when that is null, gives the post id for writes, and replyTarget decides whether
 * a write is a top-level comment or an answer. Both paging sources are given this view model
 * itself.
 */
package com.tortario.community.viewModel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.tortario.community.model.Comment
import com.tortario.community.model.CommentType
import com.tortario.community.model.Post
import com.tortario.community.model.SingleSelectItem
import com.tortario.community.repository.AnswerPagingSource
import com.tortario.community.repository.CommentPagingSource
import com.tortario.community.util.CommunityLog
import com.tortario.community.view.activity.ImageData
import com.tortario.qanda.baseapp.util.onBackPressureDrop
import entity.CommentRequest
import entity.DetailEvent
import entity.LoadState
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import repository.CommentRemoteSource
import repository.ImageRepository
import repository.PostRepository
import repository.ReportRepository
import school.SchoolGradeRepository
import tracking.FirebaseTracker

@SuppressLint("StaticFieldLeak")
class DetailViewModel(
    private val context: Context,
    private val commentRepo: CommentRemoteSource,
    private val imageRepository: ImageRepository,
    private val postRepository: PostRepository,
    val reportRepository: ReportRepository,
    private val tracker: FirebaseTracker,
    schoolGradeRepository: SchoolGradeRepository
) : BaseFeedViewModel(
    context, schoolGradeRepository, postRepository
) {

    var post: Post? = null
    var postId: String? = null
    var fallbackPostId: String? = null
    var postTitle: String? = null
    var fromScreen: String? = null
    var listState: Parcelable? = null
    var replyTarget: Comment? = null

    /**
     * No replay and a one-slot buffer with DROP_LATEST, so tryEmit in onCommentLikeClick never
     * suspends; a click arriving while the slot is still full is dropped instead of queued.
     */
    private val commentLikeFlow = MutableSharedFlow<Pair<Comment, Int>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    // Toggles the like on the server, then updates the comment locally; on failure emits position -1.
    val commentLikeFinishEvent = commentLikeFlow
        .onBackPressureDrop()
        .flatMapConcat { likeEvent ->
            flow<Pair<Comment, Int>> {
                // flatMapConcat handles one like at a time, and the local fields change only after
                // the server call returns, so a thrown error leaves likeCount and isLiked
                // untouched.
                val item = likeEvent.first
                if (item.isLiked) {
                    commentRepo.unlikeComment(item.commentId)
                } else {
                    commentRepo.likeComment(item.commentId)
                }
                // The sign is read from the old isLiked before it is flipped below: a liked
                // comment with likeCount 5 ends with 4 and isLiked false.
                item.likeCount += if (item.isLiked) {
                    -1
                } else {
                    1
                }
                item.isLiked = !item.isLiked
                emit(likeEvent)
            }.catch {
                postError(it)
                emit(likeEvent.first to -1)
            }
        }
        .asLiveData()

    /**
     * A buffered channel lets sendEvent enqueue without waiting for a collector, and receiveAsFlow
     * hands each event to only one collector.
     */
    private val eventChannel = Channel<DetailEvent>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    private val _loadState = MutableLiveData<LoadState>()
    val loadState: LiveData<LoadState> get() = _loadState
    private val _commentWriteState = MutableLiveData<LoadState>()
    val commentWriteState: LiveData<LoadState> get() = _commentWriteState
    private val _imageData = MutableLiveData<ImageData?>()
    val imageData: LiveData<ImageData?> get() = _imageData
    val commentContent = MutableLiveData("")
    /**
     * True for null or whitespace-only text such as "  ", false once any visible character is
     * typed.
     */
    val isEmptyComment = commentContent.switchMap {
        liveData { emit(it.isNullOrBlank()) }
    }

    /**
     * A fresh CommentPagingSource is built on every invalidation, and cachedIn keeps loaded pages
     * in viewModelScope so a new collector reuses them.
     */
    val commentFlow = Pager(
        PagingConfig(
            pageSize = 10,
            prefetchDistance = 4,
            enablePlaceholders = false,
            initialLoadSize = 10
        ), pagingSourceFactory = {
            CommentPagingSource(this, commentRepo, postRepository)
        }
    ).flow.cachedIn(viewModelScope)

    fun isLoading() = _loadState.value is LoadState.Loading

    // Posts an answer when a reply target was captured, otherwise a comment on the post.
    private fun uploadComment(
        imageUrls: ArrayList<String>,
        content: String,
        replyTarget: Comment?,
        it: List<String>
    ) = imageUrls.addAll(it).run {
        // The branch and the answer both follow the target captured when writing began.
        when (replyTarget) {
            null -> {
                // If both post?.id and fallbackPostId are null, requireNotNull throws inside the
                // flatMap lambda and the error reaches the onError handler in writeComment.
                commentRepo.writeComment(
                    postId = requireNotNull(post?.id ?: fallbackPostId),
                    comment = CommentRequest(
                        content = content,
                        images = imageUrls
                    )
                )
            }
            else -> {
                // replyTarget is non-null in this branch, so the answer goes under the captured
                // comment's commentId.
                replyTarget?.let { target ->
                    commentRepo.writeAnswer(
                        commentId = target.commentId,
                        request = CommentRequest(content = content, images = imageUrls)
                    )
                }
            }
        }
    }

    fun onCommentLikeClick(item: Comment, position: Int) {
        // Post comments log the plain or reply-screen like event; answers are logged only when a
        // reply target is set, because its originId and commentId identify the parent.
        if (item.commentType == CommentType.POST_COMMENT) {
            val log = if (replyTarget == null) {
                CommunityLog.COMMENT_LIKE_CLICK
            } else {
                CommunityLog.DETAIL_REPLY_COMMENT_LIKE
            }
            log.putExtra("post_id", item.originId)
                .putExtra("comment_id", item.commentId)
                .putExtra("comment_user_id", "${item.author.id}")
                .putExtra("TRUE", "${!item.isLiked}").logBy(tracker)
        } else {
            replyTarget?.run {
                CommunityLog.DETAIL_REPLY_ANSWER_LIKE
                    .putExtra("post_id", originId)
                    .putExtra("comment_id", commentId)
                    .putExtra("answer_id", item.commentId)
                    .putExtra("answer_user_id", "${item.author.id}")
                    .putExtra("TRUE", "${!item.isLiked}").logBy(tracker)
            }
        }
        // The like request is sent whether or not a log entry was written; the position travels
        // with the item so the result event carries it back.
        commentLikeFlow.tryEmit(item to position)
    }

    fun sendEvent(event: DetailEvent) {
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    fun selectImage(data: ImageData?) {
        _imageData.value = data
    }

    fun setWriteStatus(status: LoadState) {
        _commentWriteState.value = status
    }

    fun writeComment() {
        when (replyTarget) {
            null -> {
                CommunityLog.DETAIL_POST_COMMENT_UPLOAD
                    .putExtra("post_id", requireNotNull(post?.id ?: fallbackPostId))
                    .putExtra("from", fromScreen ?: "post_detail")
                    .logBy(tracker)
                // Cleared after the first upload, so later uploads report "post_detail" as their
                // source.
                fromScreen = null
            }
            else -> {
                CommunityLog.DETAIL_REPLY_UPLOAD_CLICK
                    .putExtra("post_id", requireNotNull(post?.id ?: fallbackPostId))
                    .putExtra("comment_id", replyTarget?.commentId ?: "")
                    .logBy(tracker)
            }
        }
        // Nothing is logged past this point and no request is made when commentContent holds null.
        commentContent.value?.let { content ->
            _loadState.value = LoadState.Loading
            val imageUrls: ArrayList<String> = ArrayList()
            // Captured before the asynchronous upload so a change to replyTarget meanwhile cannot
            // turn a comment into an answer.
            val target = replyTarget
            // A null list is passed when no image is selected, otherwise a one-element list; the
            // resulting URLs are appended to imageUrls inside uploadComment.
            val it = imageRepository.getImageUrls(imageData.value?.let { listOf(it) })
                .flatMap { uploadComment(imageUrls, content, target, it) }
                .subscribeOn(Schedulers.io())
            // On success the state becomes Success, then ClearInput and Refresh are queued in that
            // order.
            subscribe(it, {
                viewModelScope.launch(getErrorHandler()) {
                    _loadState.value = LoadState.Success()
                    sendEvent(DetailEvent.ClearInput)
                    sendEvent(DetailEvent.Refresh)
                }
            }, {
                _loadState.value = LoadState.Error(it)
                postError(it)
            })
        }
    }

    fun deleteComment(commentId: String) {
        viewModelScope.launch(getErrorHandler()) {
            try {
                commentRepo.deleteComment(commentId)
                // The deleted comment may still be the open reply target, so it is stamped with
                // the current time in milliseconds as text.
                if (replyTarget?.commentId == commentId) {
                    replyTarget?.deletedAt = "${System.currentTimeMillis()}"
                }
                sendEvent(DetailEvent.Refresh)
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    fun deletePost(postId: String) {
        viewModelScope.launch(getErrorHandler()) {
            try {
                postRepository.deletePost(postId)
                // PostDeleted is sent only after the repository call returns; a thrown exception
                // goes to postError instead.
                sendEvent(DetailEvent.PostDeleted)
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    /**
     * Each call builds a new Pager without cachedIn, so every caller starts loading answers from
     * the first page.
     */
    fun getAnswerFlow() = Pager(
        PagingConfig(
            pageSize = 10,
            prefetchDistance = 4,
            enablePlaceholders = false,
            initialLoadSize = 10
        ), pagingSourceFactory = {
            AnswerPagingSource(this, commentRepo)
        }
    ).flow

    /**
     * Each report choice keeps its id, title and description as a SingleSelectItem, in the
     * repository's order.
     */
    suspend fun getReportList() =
        reportRepository.reportChoices().map { SingleSelectItem(it.id, it.title, it.description) }

}
