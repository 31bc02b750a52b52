/*
 * Backs a community detail screen for a post or a single answer thread. It loads the post, pages
 * its comments or an answer's replies into ContentItem rows tagged with view-type numbers, and
 * handles likes, writing, deleting, accepting, blocking and banner ads. One-shot results go to the
 * screen as DetailViewEvent values on eventFlow2, while StateFlows, LiveData and SharedFlows carry
 * the post, input, load and accept states. postState caches the fetched post, and setting it to
 * null makes the next comment load fetch it again through getPost. postId or answerId must be set
 * before a paging flow is built and collected.
 */
package com.tortario.qanda.community.ui.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.LoadState as PagingLoadState
import androidx.paging.cachedIn
import androidx.paging.insertFooterItem
import androidx.paging.map
import com.tortario.qanda.community.model.ContentItem
import com.tortario.qanda.community.model.DetailViewEvent
import com.tortario.qanda.community.model.SingleSelectItem
import com.tortario.qanda.core.coroutines.throttleFirst
import com.tortario.qanda.data.community.repository.CommunityAnswerPagingSource
import com.tortario.qanda.data.community.repository.CommunityBitmapProcessor
import com.tortario.qanda.data.community.repository.CommunityCommentPagingSource
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.domain.advertisement.common.model.BannerAd
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.GetBannerUseCase
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.qanda.domain.community.model.AcceptParams
import com.tortario.qanda.domain.community.model.AcceptedComment
import com.tortario.qanda.domain.community.model.BlockType
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.CommentParams
import com.tortario.qanda.domain.community.model.Content
import com.tortario.qanda.domain.community.model.EmptyContent
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.RecommendQna
import com.tortario.qanda.domain.community.model.RelatedPosts
import com.tortario.qanda.domain.community.repository.CommunityBlockRepository
import com.tortario.qanda.domain.community.repository.CommunityCommentRepository
import com.tortario.qanda.domain.community.repository.CommunityImageRepository
import com.tortario.qanda.domain.community.repository.CommunityLevelConfigsRepository
import com.tortario.qanda.domain.community.repository.CommunityPostRepository
import com.tortario.qanda.domain.community.repository.CommunityReportRepository
import com.tortario.qanda.domain.community.usecase.GetAvailableLinkifyHostsUseCase
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Receives the application context through its qualifier and hands it, with the post repository,
 * user-id use case, level configs and a fixed host-provider lambda, to BaseFeedViewModel.
 */
@SuppressLint("StaticFieldLeak")
@HiltViewModel
class DetailViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val postRepository: CommunityPostRepository,
    private val commentRepo: CommunityCommentRepository,
    private val imageRepository: CommunityImageRepository,
    val reportRepository: CommunityReportRepository,
    private val blockRepository: CommunityBlockRepository,
    private val getBannerUseCase: GetBannerUseCase,
    private val commentPagingSourceFactory: CommunityCommentPagingSource.Factory,
    private val answerPagingSourceFactory: CommunityAnswerPagingSource.Factory,
    val bitmapProcessor: CommunityBitmapProcessor,
    val communityPreference: CommunityPreference,
    @FirebaseEvent private val tracker: Tracker,
    levelConfigsRepository: CommunityLevelConfigsRepository,
    getAvailableLinkifyHostsUseCase: GetAvailableLinkifyHostsUseCase,
    getUserId: GetUserIdUseCase,
) : BaseFeedViewModel(
    context,
    postRepository,
    { "app.example|link.example" },
    getUserId,
    levelConfigsRepository
) {
    // Fallback id for loading the post, related posts and new comments when postState is empty;
    // getAnswerFlow overwrites it with the loaded answer's originId.
    var postId: String? = null
    // Used only when answerComment is not yet cached, to fetch that comment in getAnswerFlow.
    var answerId: String? = null
    var commentId: String? = null
    // While non-null, writeComment sends the input as an update to this comment's id instead of
    // creating a post comment, and answer likes are logged against it.
    var answerComment: Comment? = null
    // Null means not yet loaded; getCommentFlow's source then calls getPost.
    val postState: MutableStateFlow<Post?> = MutableStateFlow(null)
    val post: StateFlow<Post?> get() = postState

    // Failures of the delete calls go to the shared error LiveData instead of crashing the scope.
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> postError(throwable) }

    // Nullable; getPost treats null as not liked.
    var isLiked: Boolean? = false
    var pinnedComment: Comment? = null

    // With one extra slot and DROP_LATEST, a tap that arrives while the slot is still full is
    // discarded instead of suspending tryEmit.
    private val commentLikeEvents = MutableSharedFlow<Pair<Comment, Int>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    // Toggles the like of a comment and reports it with its position; -1 on failure
    val commentLikeFinishEvent = commentLikeEvents.throttleFirst().flatMapLatest { (comment, position) ->
        flow {
            // The request is chosen from the current liked flag, and the local count and flag
            // change only after it returns, so a failed call leaves the comment as it was.
            if (comment.liked) commentRepo.unlikeComment(comment.id)
            else commentRepo.likeComment(comment.id)
            // Example: liked true with likeCount 5 sends an unlike, then the count becomes 4 and
            // liked becomes false.
            comment.likeCount += if (comment.liked) -1 else 1
            comment.liked = !comment.liked
            emit(Pair(comment, position))
        }.catch {
            postError(it)
            emit(Pair(comment, -1))
        }
    }.asLiveData()

    /**
     * Queues a like toggle for the comment at [position]; commentLikeFinishEvent reports the result.
     */
    fun likeComment(comment: Comment, position: Int) {
        // The logged TRUE extra is the liked state this tap leads to; an answer's like is logged only
        // while an answer comment is set.
        if (comment.commentType == Comment.Type.POST_COMMENT) {
            (if (answerComment != null) CommunityLog.DETAIL_REPLY_COMMENT_LIKE else CommunityLog.COMMENT_LIKE_CLICK)
                .putExtra("post_id", comment.originId)
                .putExtra("comment_id", comment.id)
                .putExtra("comment_user_id", comment.author.id.toString())
                .putExtra("TRUE", "${!comment.liked}")
                .logBy(tracker)
        } else {
            // An answer's like is logged only when an answer comment is cached; otherwise only the
            // toggle is queued.
            answerComment?.let {
                CommunityLog.DETAIL_REPLY_ANSWER_LIKE
                    .putExtra("post_id", it.originId)
                    .putExtra("comment_id", it.id)
                    .putExtra("answer_id", comment.id)
                    .putExtra("answer_user_id", comment.author.id.toString())
                    .putExtra("TRUE", "${!comment.liked}")
                    .logBy(tracker)
            }
        }
        // The shared flow has no replay, so if nothing observes commentLikeFinishEvent at this
        // moment the tap is dropped and no request is sent.
        commentLikeEvents.tryEmit(comment to position)
    }

    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // A buffered channel keeps events sent before the screen starts collecting, and receiveAsFlow
    // hands each event to one collector only.
    private val eventChannel = Channel<DetailViewEvent>(Channel.BUFFERED)
    val eventFlow2 = eventChannel.receiveAsFlow()

    var listState: Parcelable? = null

    // Tracks the progress of writeComment: Loading, then Success or Error.
    val loadState = MutableLiveData<LoadState<Unit>>()
    // The refresh load state of the shown list; the activity shows shimmer, error or ban views from it.
    val reportItems: MutableLiveData<PagingLoadState> = MutableLiveData()

    // Holds at most one image to attach to the next comment; writeComment uploads it as a
    // one-element list.
    val selectedImage: MutableStateFlow<SelectedImage?> =
        MutableStateFlow(null)
    val selectedImageFlow = selectedImage.asStateFlow()

    // Without a buffer, emit waits for current subscribers, and with none the accept signal is
    // lost.
    private val acceptedEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 0)
    val acceptedEventFlow = acceptedEvents.asSharedFlow()

    private val bannerAdEvents = MutableSharedFlow<BannerAd?>(extraBufferCapacity = 0)
    val bannerAdFlow = bannerAdEvents.asSharedFlow()

    val commentInput = MutableStateFlow("")
    // True only when the text is blank and no image is chosen; it starts as true and stops
    // combining when no one collects it.
    val isEmptyComment = combine(
        commentInput,
        selectedImageFlow
    ) { input, image ->
        input.isBlank() && image == null
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)

    // Fetches related posts for the current post id, falling back to postId and then to an empty
    // string, and wraps them as the view-type-5 footer row; any failure yields null so the comment
    // list loads without it.
    suspend fun getConvertRelatedPosts(): ContentItem<out Content>? {
        return try {
            val id = postState.value?.id ?: postId ?: ""
            val posts = postRepository.getRelatedPosts(id)
            ContentItem("related_posts", 5, posts)
        } catch (throwable: Throwable) {
            LoadState.Error(throwable)
            null
        }
    }

    // Fetches the post by postId (empty string when unset), caches it in postState and applies the
    // stored liked state before returning it.
    suspend fun getPost(): Post {
        val post = postRepository.getPost(postId ?: "")
        postState.value = post
        // Inside apply, unqualified names resolve to the Post first, so the target of
        // answerComment depends on whether Post declares one; liked is explicitly the post's.
        post.apply {
            answerComment = pinnedComment
            this.liked = this@DetailViewModel.isLiked ?: false
        }
        return post
    }

    // Blocking a post's author emits BlockFeed; every other block type emits BlockComment, and
    // failures are only logged.
    fun block(id: String, type: BlockType) {
        viewModelScope.launch {
            runCatching {
                blockRepository.blockUser(id, type)
            }.onSuccess {
                when (type) {
                    BlockType.POST -> sendEvent(DetailViewEvent.BlockFeed)
                    else -> sendEvent(DetailViewEvent.BlockComment)
                }
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    // Deletes a comment, then triggers a full reload of the list.
    fun deleteComment(commentId: String) {
        viewModelScope.launch(exceptionHandler) {
            try {
                commentRepo.deleteComment(commentId)
                answerComment?.let {
                    if (it.id == commentId) {
                        // Marks the cached answer as deleted locally so convert renders it as view
                        // type 2 without refetching it.
                        it.deletedAt = System.currentTimeMillis().toString()
                    }
                }
                // Clearing the cache makes the refreshed comment source call getPost again for
                // fresh counts.
                postState.value = null
                sendEvent(DetailViewEvent.Refresh)
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    // On success the screen receives DeleteFeed; failures go to postError.
    fun deletePost(postId: String) {
        viewModelScope.launch(exceptionHandler) {
            try {
                postRepository.deletePost(postId)
                sendEvent(DetailViewEvent.DeleteFeed)
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    // Pages an answer's replies ten at a time with a prefetch distance of four and no
    // placeholders.
    fun getAnswerFlow(): Flow<PagingData<ContentItem<out Content>>>? {
        return try {
            Pager(
                PagingConfig(10, 4, false, 10)
            ) {
                answerPagingSourceFactory.create {
                    // The answer comment is fetched once and cached, and its originId becomes
                    // postId so later post-based calls find the parent post.
                    answerComment ?: commentRepo.getComment(answerId ?: "").also {
                        answerComment = it
                        postId = it.originId
                    }
                }
            }.flow
                .map { page ->
                    page.map {
                        convert(it)
                    }
                }
        } catch (throwable: Throwable) {
            postError(throwable)
            null
        }
    }

    // Emits the loaded banner, possibly null, to current bannerAdFlow collectors; failures are
    // only logged.
    fun getBannerAd(screenName: ScreenName) {
        viewModelScope.launch {
            runCatching {
                getBannerUseCase.getBanner(screenName, null)
            }.onSuccess { ad ->
                bannerAdEvents.emit(ad)
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    // Pages the post's comments with the same sizes as the answer list; cachedIn keeps one shared
    // paging stream in viewModelScope.
    fun getCommentFlow(): Flow<PagingData<ContentItem<out Content>>>? {
        return try {
            Pager(
                PagingConfig(10, 4, false, 10)
            ) {
                commentPagingSourceFactory.create {
                    // The post is fetched only when postState is empty, for example after
                    // deleteComment clears it.
                    postState.value ?: getPost()
                }
            }.flow
                .map { page ->
                    val relatedPosts = getConvertRelatedPosts()
                    // Related posts are requested again for every emitted PagingData and appended
                    // as a footer only when the list is non-empty.
                    if (relatedPosts != null &&
                        (relatedPosts.content as RelatedPosts?)?.posts?.isNotEmpty() == true
                    ) {
                        page.map {
                            convert(it)
                        }.insertFooterItem(item = relatedPosts)
                    } else {
                        page.map {
                            convert(it)
                        }
                    }
                }.cachedIn(viewModelScope)
        } catch (throwable: Throwable) {
            postError(throwable)
            null
        }
    }

    // Maps each report type to a selectable item, keeping its id, title and whether it takes a
    // description.
    suspend fun getReportList(): List<SingleSelectItem> {
        return reportRepository.getReportTypes().map {
            SingleSelectItem(it.id, it.title, it.hasDescription)
        }
    }

    // Sending is launched because send suspends once the channel buffer is full.
    fun sendEvent(event: DetailViewEvent) {
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    // The post id is null when no post is cached; on success acceptedEventFlow signals the screen.
    fun setAcceptComment(commentId: String) {
        viewModelScope.launch {
            try {
                commentRepo.acceptComment(
                    postState.value?.id,
                    AcceptParams(commentId)
                )
                acceptedEvents.emit(Unit)
            } catch (e: Throwable) {
                postError(e)
            }
        }
    }

    // Input and answerComment are captured before launching, so edits made during the upload do
    // not change what is sent.
    fun writeComment() {
        val input = commentInput.value
        // Blank text is sent as null content, which allows an image-only comment.
        val content = if (input.isBlank()) null else input
        val comment = answerComment

        viewModelScope.launch {
            loadState.value = LoadState.Loading

            runCatching {
                val imageData = selectedImage.value?.let { listOf(it) } ?: emptyList()

                val imageKeys =
                    imageRepository.uploadImages(imageData, ImageKeySource.COMMUNITY_COMMENT)

                if (comment == null) {
                    // Throws when neither a cached post nor postId is available, which ends in the
                    // failure branch.
                    val postId = requireNotNull(postState.value?.id ?: this@DetailViewModel.postId)
                    commentRepo.createComment(
                        postId,
                        CommentParams(content, imageKeys)
                    )
                } else {
                    comment?.let {
                        commentRepo.updateComment(
                            it.id,
                            CommentParams(content, imageKeys)
                        )
                    }
                }
            }.onSuccess {
                // On success the screen is told to clear the input and then to reload.
                loadState.value = LoadState.Success(Unit)

                sendEvent(DetailViewEvent.ClearInput)
                sendEvent(DetailViewEvent.Refresh)
            }.onFailure { throwable ->
                loadState.value = LoadState.Error(throwable)
                postError(throwable)
            }
        }
    }

    // Maps domain content to list rows: post 0, live comment 1, deleted comment 2, empty
    // placeholder 3, accepted comment 4, related posts 5, recommended Q&A 6; other types throw
    // IllegalStateException.
    fun convert(content: Content): ContentItem<out Content> {
        return when (content) {
            is Post -> ContentItem(content.id, 0, content)
            is Comment ->
                ContentItem(
                    content.id,
                    when (content.deletedAt.isNullOrBlank()) {
                        // A comment whose deletedAt is null or blank counts as live, so deletedAt
                        // "" gives type 1, while a timestamp string gives type 2.
                        true -> 1
                        false -> 2
                    },
                    content
                )
            is EmptyContent -> ContentItem("VIEW_TYPE_EMPTY", 3, content)
            is AcceptedComment -> ContentItem(
                content.comment.id,
                4,
                content.comment
            )
            is RelatedPosts -> {
                ContentItem("Related_posts", 5, content)
            }
            is RecommendQna -> {
                ContentItem("RecommendQna", 6, content)
            }
            else -> error("Unsupported type : ${content.javaClass.canonicalName}")
        }
    }
}
