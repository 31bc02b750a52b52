/*
 * Backs a screen for writing a new community post or editing an existing one. When a post is being
 * edited, CommunityPostCache.cachedPost pre-fills the images, subject, topic, content and title.
 * Several MediatorLiveData values (confirm state, image count text, category label and guide type)
 * recompute whenever any of their sources change. Hashtag queries pass through a debounced shared
 * flow into a repository search. submitPost uploads the images first and then updates the cached
 * post or creates a new one. onCleared resets the shared cache, so later instances start blank.
 */
package com.tortario.qanda.community.ui.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.community.model.GuideType
import com.tortario.qanda.community.ui.ExceptionHandler
import com.tortario.qanda.community.ui.WritingGuideChecker
import com.tortario.qanda.community.ui.adapter.HashTagAdapter
import com.tortario.qanda.community.ui.fragment.CommunityUploadPost
import com.tortario.qanda.community.ui.widget.getLocalizedString
import com.tortario.qanda.data.community.source.local.CommunityPostCache
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.qanda.domain.community.model.CommunicationTab
import com.tortario.qanda.domain.community.model.CommunityTab
import com.tortario.qanda.domain.community.model.MyGroupTab
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.PostParams
import com.tortario.qanda.domain.community.model.PostSource
import com.tortario.qanda.domain.community.model.ProblemSolutionTab
import com.tortario.qanda.domain.community.model.StudyTab
import com.tortario.qanda.domain.community.model.TopicSubject
import com.tortario.qanda.domain.community.repository.CommunityImageRepository
import com.tortario.qanda.domain.community.repository.CommunityPostRepository
import com.tortario.qanda.domain.community.repository.CommunitySubjectTopicRepository
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.ui.LoadState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

@SuppressLint("StaticFieldLeak")
@HiltViewModel
class WriteCommunityViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val postRepository: CommunityPostRepository,
    private val imageRepository: CommunityImageRepository,
    private val writingGuideChecker: WritingGuideChecker,
    private val subjectTopicRepository: CommunitySubjectTopicRepository
) : BaseViewModelV2() {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Read only when a new post is created; when it is null, sourceId and sourceType are sent as
     * null.
     */
    var postSource: PostSource? = null

    /**
     * Starts from the cached post's image URLs with null entries dropped, and each URL becomes a
     * SelectedImage holding only originalUri; with no cached post the list starts empty.
     * submitPost uploads every entry, including those taken from the cache.
     */
    val selectedImages = MutableLiveData<List<SelectedImage>>(
        (CommunityPostCache.cachedPost?.images?.filterNotNull() ?: emptyList()).mapTo(arrayListOf()) {
            SelectedImage(originalUri = it.url)
        }
    )

    var imageList = emptyList<SelectedImage>()

    /**
     * Both start as null when there is no cached post, which keeps confirmEnabled false until a
     * topic is chosen.
     */
    val subjectLiveData = MutableLiveData<TopicSubject?>(CommunityPostCache.cachedPost?.subject)
    val topicLiveData = MutableLiveData<TopicSubject?>(CommunityPostCache.cachedPost?.topic)

    val tagInput = MutableLiveData<String>()
    val messageResId = MutableLiveData<Int>()

    val content = MutableLiveData(CommunityPostCache.cachedPost?.content)
    val title = MutableLiveData(CommunityPostCache.cachedPost?.title)

    val confirmEnabled = MediatorLiveData<Boolean>().apply {
        fun updateConfirmEnabled() {
            // Enabled when a non-blank topic id is set and either the content or the title is
            // non-empty.
            value = (!content.value.isNullOrEmpty() || !title.value.isNullOrEmpty()) && !topicLiveData.value?.id.isNullOrBlank()
        }
        // The value stays null until one of the three sources emits to an active observer. For
        // example, title "Hi", content null and topic id "" give false because the topic check
        // fails.
        addSource(content) { updateConfirmEnabled() }
        addSource(topicLiveData) { updateConfirmEnabled() }
        addSource(title) { updateConfirmEnabled() }
    }

    /**
     * Used only to build imageCountText; nothing shown here caps selectedImages by it. With 3
     * images it reads "3/10", and a null image list counts as 0.
     */
    var maxImageCount = MutableLiveData(10)
    val imageCountText = MediatorLiveData<String>().apply {
        fun updateImageCountText() {
            value = "${selectedImages.value?.size ?: 0}/${maxImageCount.value}"
        }

        addSource(selectedImages) { updateImageCountText() }
        addSource(maxImageCount) { updateImageCountText() }
    }

    val communityTab = MutableLiveData<CommunityTab?>()
    val needsSrwGuide = MutableLiveData<Boolean>()

    /**
     * A non-blank subject name wins over the topic name. The tab-based label is used only when
     * both names are blank. For example, topic "Math" with a blank subject gives "Math".
     */
    val categoryText = MediatorLiveData<String>().apply {
        fun updateCategoryText() {
            val topicName = topicLiveData.value?.name.orEmpty()
            val subjectName = subjectLiveData.value?.name.orEmpty()
            value = if (topicName.isBlank() && subjectName.isBlank()) {
                when (communityTab.value) {
                    is ProblemSolutionTab -> context.getLocalizedString(R.string.community_question)
                    is MyGroupTab -> context.getLocalizedString(R.string.community_homework)
                    else -> context.getLocalizedString(R.string.community_normal)
                }
            } else if (subjectName.isNotBlank()) {
                subjectName
            } else {
                topicName
            }
        }

        addSource(topicLiveData) { updateCategoryText() }
        addSource(subjectLiveData) { updateCategoryText() }
        addSource(communityTab) { updateCategoryText() }
    }

    /**
     * needsSrwGuide == true takes precedence over the tab. Each guide appears only while its
     * preference key is true, and an unset key counts as true. The StudyTab, CommunicationTab and
     * MyGroupTab tabs all share the normal guide.
     */
    val guideType = MediatorLiveData<GuideType>().apply {
        fun updateGuideType() {
            val preferences = writingGuideChecker.communityPreference.prefs
            value = if (needsSrwGuide.value == true) {
                if (preferences.getBoolean("need_srw_to_community_guide", true)) {
                    GuideType.SRW_TO_COMMUNITY
                } else {
                    GuideType.NONE
                }
            } else {
                when (communityTab.value) {
                    is StudyTab, is CommunicationTab, is MyGroupTab -> {
                        if (preferences.getBoolean("community_normal_guide", true)) {
                            GuideType.NORMAL
                        } else {
                            GuideType.NONE
                        }
                    }

                    is ProblemSolutionTab -> {
                        if (preferences.getBoolean("community_question_guide", true)) {
                            GuideType.QUESTION
                        } else {
                            GuideType.NONE
                        }
                    }

                    else -> GuideType.NONE
                }
            }
        }
        addSource(communityTab) { updateGuideType() }
        addSource(needsSrwGuide) { updateGuideType() }
        // Gives observers NONE before either source has emitted.
        value = GuideType.NONE
    }

    /**
     * With no replay and one buffer slot that drops the oldest value, tryEmit never fails, and
     * only the newest pending query is kept.
     */
    val hashTagFlow = MutableSharedFlow<String>(
        replay = 0, extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * A query is searched only after 1000 ms without a newer one, and flatMapLatest cancels any
     * lookup still running. Each result is wrapped as HashItem(1, it). catch ends only the inner
     * flow, so later queries still run. The chain collects only while the LiveData is observed.
     */
    val hashTagsLiveData = hashTagFlow
        .debounce(1000L)
        .flatMapLatest { query ->
            flow {
                val postTagList = postRepository.getPosts(query, 30)
                emit(postTagList.map { HashTagAdapter.HashItem(1, it) })
            }.catch {
                messageResId.postValue(R.string.error_not_valid_tags)
                Timber.e(it)
            }
        }.asLiveData()

    /**
     * Moves from Loading to either Success or Error. Each value is set with postValue, so it is
     * delivered on the main thread.
     */
    val postState = MutableLiveData<LoadState<Post>>()

    override fun onCleared() {
        // With the cache cleared, the next instance starts with empty fields and creates a post
        // instead of updating one.
        CommunityPostCache.cachedPost = null
    }

    /**
     * Matches the subject tabType against the section, ignoring case. It returns null when nothing
     * matches, and also when getSubjects throws; the exception is logged rather than rethrown.
     */
    suspend fun findSection(communityUploadPost: CommunityUploadPost) = kotlin.runCatching {
        subjectTopicRepository.getSubjects().find {
            it.tabType.lowercase() == communityUploadPost.section.lowercase()
        }
    }.onFailure {
        Timber.e(it)
    }.getOrNull()

    fun submitPost() {
        val title = title.value.orEmpty()
        val content = content.value.orEmpty()
        val topicId = topicLiveData.value?.id.orEmpty()
        val subjectId = subjectLiveData.value?.id

        // [^\W] is the same as \w, so each match is '#' followed by 1 to 30 word characters. "#a
        // #b" counts 2, and a tag 40 characters long still counts once. More than 30 matches stops
        // the submission before any network call.
        val hashTagCount = "#([^\\W]{1,30})".toRegex().findAll(content).count()
        if (hashTagCount > 30) {
            messageResId.postValue(R.string.hashtag_count_maxnimum_error)
            return
        }

        // Nothing is sent unless both content and topic id are non-empty. A post with only a title
        // returns here without posting any message or state.
        if (content.isNotEmpty() && topicId.isNotEmpty()) {
            postState.postValue(LoadState.Loading)
            viewModelScope.launch {
                kotlin.runCatching {
                    // Images are uploaded first so their keys can go into PostParams. If the
                    // upload throws, no post is created or updated and the flow goes to onFailure.
                    // Each image is rebuilt from the same four fields.
                    val imageKeys = imageRepository.uploadImages(
                        images = selectedImages.value?.map {
                            SelectedImage(
                                originalUri = it.originalUri,
                                croppedUri = it.croppedUri,
                                degree = it.degree,
                                googleSchemaImageInfo = it.googleSchemaImageInfo
                            )
                        }.orEmpty(),
                        source = ImageKeySource.COMMUNITY_POST
                    )

                    // A non-null cache means the user is editing. requireNotNull throws when the
                    // cached id is null, and runCatching turns that into the Error state.
                    val cachedPost = CommunityPostCache.cachedPost
                    if (cachedPost != null) {
                        // Editing an existing post carries no source information
                        postRepository.updatePost(
                            postId = requireNotNull(cachedPost.id),
                            param = PostParams(
                                title = title,
                                content = content,
                                topicId = topicId,
                                subjectId = subjectId,
                                sourceId = null,
                                sourceType = null,
                                images = imageKeys
                            )
                        )
                    } else {
                        // New posts carry the postSource values; edits send null for both source
                        // fields.
                        val postParams = PostParams(
                            title = title,
                            content = content,
                            topicId = topicId,
                            subjectId = subjectId,
                            sourceId = postSource?.sourceId,
                            sourceType = postSource?.sourceType,
                            images = imageKeys
                        )
                        postRepository.createPost(
                            param = postParams
                        )
                    }
                }.onSuccess {
                    // `it` is the Post returned by either updatePost or createPost.
                    postState.postValue(LoadState.Success(it))
                }.onFailure {
                    postState.postValue(LoadState.Error(it))
                    // The Error state is posted first, and then the shared handler receives the
                    // application context and the exception.
                    ExceptionHandler.handleException(context, it)
                }
            }
        }
    }
}
