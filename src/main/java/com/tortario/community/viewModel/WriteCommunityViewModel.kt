/*
 * Backs the post-writing screen by holding the draft's images, topic, subject and text as
 * LiveData, seeded from PostDraft and cleared back there when the ViewModel ends. Mediators derive
 * the submit button state, the category label and the guide type: topic and subject feed the
 * label, and the label feeds the guide. Hashtag text goes through a throttled SharedFlow to the
 * API for suggestions. On submit, the images are first turned into links through ImageRepository,
 * and then the post is either created or edited, depending on PostDraft.
 */
package com.tortario.community.viewModel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import com.tortario.community.R
import com.tortario.community.exception.ExceptionHandler
import com.tortario.community.model.GuideType
import com.tortario.community.model.Post
import com.tortario.community.repository.api.CommunityPostApi
import com.tortario.community.util.CommunityLog
import com.tortario.community.view.activity.ImageData
import com.tortario.community.widget.CategoryChipView
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.throttleFirst
import data.CreatePostRequest
import data.LoadState
import guide.CheckGuideUseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import items.ListItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import retrofit2.await
import strings.resolveString
import tracking.FirebaseTracker
import write.ImageRepository
import write.PostDraft
import java.util.regex.Pattern

@SuppressLint("StaticFieldLeak")
class WriteCommunityViewModel(
    private val context: Context,
    private val postApi: CommunityPostApi,
    private val imageRepository: ImageRepository,
    private val checkGuideUseCase: CheckGuideUseCase,
    private val tracker: FirebaseTracker
) : BaseViewModelV2() {
    private val _selectedImages = MutableLiveData<List<ImageData>>(PostDraft.defaultImages())
    val selectedImages: LiveData<List<ImageData>> = _selectedImages

    private val _selectedSubject =
        MutableLiveData<CategoryChipView.Item?>(PostDraft.defaultSubject())
    val selectedSubject: LiveData<CategoryChipView.Item?> = _selectedSubject

    private val _selectedTopic = MutableLiveData<CategoryChipView.Item?>(PostDraft.defaultTopic())
    val selectedTopic: LiveData<CategoryChipView.Item?> = _selectedTopic

    private val _content = MutableLiveData<String>()
    val content: LiveData<String> = _content

    private val _hashTagError = MutableLiveData<Int>()
    val hashTagError: LiveData<Int> = _hashTagError

    private val _contentText = MutableLiveData<String>(PostDraft.defaultContent())
    val contentText: MutableLiveData<String> = _contentText

    private val _canSubmit = MediatorLiveData<Boolean>()
    val canSubmit: MediatorLiveData<Boolean> = _canSubmit

    private val _subjectLabel = MediatorLiveData<String>()
    val subjectLabel: MediatorLiveData<String> = _subjectLabel

    private val _guideType = MediatorLiveData<GuideType>()
    val guideType: MediatorLiveData<GuideType> = _guideType

    // Shows how many images are selected out of the 10 allowed.
    val imageCountLabel: LiveData<String> = Transformations.map(_selectedImages) { images ->
        "${images.size}/10"
    }

    private var source: String? = null

    /**
     * With no replay and one extra buffer slot that drops the oldest value, tryEmit never fails,
     * and only the newest query that has not been collected yet is kept.
     */
    private val hashTagQuery = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Counts matches of '#' followed by 1 to 30 word characters, so "#a #b" counts as 2. A count
     * above 30 posts an error string resource and returns false, and submit then stops.
     */
    fun validateHashTags(content: String): Boolean {
        val pattern = Pattern.compile("#([^\\W]{1,30})")
        val matcher = pattern.matcher(content)
        var count = 0
        while (matcher.find()) count++

        return if (count > 30) {
            _hashTagError.postValue(R.string.hashtag_limit_exceeded)
            false
        } else true
    }

    /**
     * flatMapLatest cancels a lookup still running when a newer query arrives. The inner catch
     * swallows API failures, so one error emits no suggestions but leaves the outer flow
     * collecting later queries.
     */
    val hashTags = hashTagQuery
        .throttleFirst(1000)
        .flatMapLatest {
            flow {
                emit(postApi.getHashTags(it, null, 30).await().body().map { hashTag ->
                    ListItem.HashTag(1, hashTag)
                })
            }.catch { }
        }
        .asLiveData()

    private val _submitState = MutableLiveData<LoadState>()
    val submitState: LiveData<LoadState> = _submitState

    /**
     * Appends the resolved image links to imageLinks and sends them with the text and ids.
     * PostDraft.isEditing picks between editing the stored post id and writing a new post.
     */
    private fun requestPost(
        imageLinks: ArrayList<ImageData>,
        content: String,
        topicId: String,
        subjectId: String?,
        images: List<ImageData>
    ): Single<Post> {
        imageLinks.addAll(images)
        return if (PostDraft.isEditing()) {
            postApi.editPost(
                PostDraft.editPostId(),
                CreatePostRequest(
                    content = content,
                    topicId = topicId,
                    subjectId = subjectId,
                    images = imageLinks,
                ),
            )
        } else {
            postApi.write(
                CreatePostRequest(
                    content = content,
                    topicId = topicId,
                    subjectId = subjectId,
                    images = imageLinks,
                ),
            )
        }
    }

    /**
     * The steps run in this order: log the click with its source, if one is set; check the
     * hashtags; require non-empty content and topic id; set the state to Loading. Only then does
     * the upload start, so the checks that fail post no state at all.
     */
    fun submit() {
        source?.let {
            CommunityLog.WRITE_UPLOAD_CLICK
                .putExtra("from", it)
                .logBy(tracker)
        }
        val content = contentText.value.orEmpty()
        val topicId = selectedTopic.value?.id.orEmpty()
        val subjectId = selectedSubject.value?.id
        if (!validateHashTags(content)) return
        if (content.isEmpty() || topicId.isEmpty()) return

        _submitState.postValue(LoadState.Loading)

        val imageLinks = arrayListOf<ImageData>()

        // Both image-link resolution and the post request run on the io scheduler. That is why the
        // results are published with postValue and not setValue.
        subscribeSingle(
            imageRepository.getImageLinks(selectedImages.value)
                .flatMap { requestPost(imageLinks, content, topicId, subjectId, it) }
                .subscribeOn(Schedulers.io()),
            {
                _submitState.postValue(LoadState.Success(it))
            },
            {
                // A failure both sets the Error state for observers and goes to ExceptionHandler
                // with the context.
                _submitState.postValue(LoadState.Error(it))
                ExceptionHandler.handleError(context, it)
            }
        )
    }

    /**
     * Works on a copy, because the current list cannot be changed in place. Only the first element
     * equal to the image is removed. Nothing happens when no list is set, and setValue means this
     * must run on the main thread.
     */
    fun removeImage(image: ImageData) {
        val images = _selectedImages.value?.toMutableList() ?: return
        images.remove(image)
        _selectedImages.value = images
    }

    fun setSource(source: String?) {
        this@WriteCommunityViewModel.source = source
    }

    /**
     * The safe casts yield null when a key is absent or holds another type, so a missing entry
     * clears that selection.
     */
    fun restoreFromBundle(bundle: Bundle) {
        _selectedSubject.postValue(bundle.get("subject") as? CategoryChipView.Item)
        _selectedTopic.postValue(bundle.get("topic") as? CategoryChipView.Item)
    }

    fun setContent(content: String) {
        _content.value = content
    }

    fun setSelectedImages(images: List<ImageData>) {
        _selectedImages.value = images
    }

    /**
     * The initial label is assigned directly so that the label, and the guide computed from it,
     * have a value before any source changes. Because the guide observes the label, every change
     * of topic or subject also recomputes the guide.
     */
    init {
        _canSubmit.addSource(_contentText) { refreshCanSubmitOnContent(_canSubmit, it) }
        _canSubmit.addSource(_selectedTopic) { refreshCanSubmitOnTopic(_canSubmit, it) }

        _subjectLabel.addSource(_selectedTopic) { refreshSubjectLabel(_subjectLabel, it) }
        _subjectLabel.addSource(_selectedSubject) { refreshTopicLabel(_subjectLabel, it) }
        _subjectLabel.value = buildCategoryLabel()

        _guideType.addSource(_subjectLabel) { refreshGuideType(_guideType, it) }
        _guideType.value = GuideType.NONE
    }

    /**
     * Blank checks here mean that text made only of whitespace disables the button. Submit itself
     * rejects only empty content.
     */
    fun isSubmittable(): Boolean {
        val currentContent = _contentText.value
        val currentTopicId = _selectedTopic.value?.id

        return currentContent?.isNotBlank() == true &&
                currentTopicId?.isNotBlank() == true
    }

    /**
     * The topic's name leads and the subject's name follows after " ∙ ". For example, topic "Math"
     * and subject "Algebra" give "Math ∙ Algebra". When both names are empty, the placeholder
     * string resource is used.
     */
    fun buildCategoryLabel(): String {
        val subjectName = _selectedTopic.value?.name.orEmpty()
        val topicName = _selectedSubject.value?.name.orEmpty()
        var label = subjectName + if (topicName.isNotBlank()) " ∙ $topicName" else ""
        if (subjectName.isEmpty() && topicName.isEmpty()) {
            label = resolveString(context, R.string.category_placeholder)
        }
        return label
    }

    /**
     * Returns NORMAL when both names are empty and the use case allows the normal guide. Returns
     * QUESTION when both names are set and the use case allows it for the topic's id. Any other
     * case, including a topic with no subject, gives NONE.
     */
    fun computeGuideType(): GuideType {
        val subjectName = selectedTopic.value?.name.orEmpty()
        val topicName = selectedSubject.value?.name.orEmpty()
        val subjectId = selectedTopic.value?.id.orEmpty()

        return when {
            subjectName.isEmpty() && topicName.isEmpty() && checkGuideUseCase.shouldShowNormalGuide() -> GuideType.NORMAL
            subjectName.isNotEmpty() && topicName.isNotEmpty() && checkGuideUseCase.shouldShowQuestionGuide(subjectId) -> GuideType.QUESTION
            else -> GuideType.NONE
        }
    }

    fun updateGuideType() {
        // Hands the current guide to the use case and shows whatever guide type it returns in
        // place of the dismissed one.
        _guideType.value = checkGuideUseCase.dismissGuide(guideType.value)
    }

    fun submitHashTagQuery(query: CharSequence) {
        hashTagQuery.tryEmit(query.toString())
    }

    /**
     * Clearing PostDraft here means the next ViewModel starts from the draft's defaults and not
     * from this session's selections.
     */
    override fun onCleared() {
        super.onCleared()
        PostDraft.clear()
    }

    /**
     * The emitted value is ignored. The state is recomputed from both content and topic, so either
     * source gives the same result.
     */
    private fun refreshCanSubmitOnContent(mediator: MediatorLiveData<Boolean>, value: String?) {
        mediator.value = isSubmittable()
    }

    private fun refreshCanSubmitOnTopic(
        mediator: MediatorLiveData<Boolean>,
        value: CategoryChipView.Item?
    ) {
        mediator.value = isSubmittable()
    }

    /**
     * The emitted value is ignored. The whole label is rebuilt from the current topic and subject.
     */
    private fun refreshSubjectLabel(
        mediator: MediatorLiveData<String>,
        value: CategoryChipView.Item?
    ) {
        mediator.value = buildCategoryLabel()
    }

    private fun refreshTopicLabel(
        mediator: MediatorLiveData<String>,
        value: CategoryChipView.Item?
    ) {
        mediator.value = buildCategoryLabel()
    }

    /**
     * The label value itself is not used. The guide is computed again from the current topic and
     * subject.
     */
    private fun refreshGuideType(mediator: MediatorLiveData<GuideType>, value: String?) {
        mediator.value = computeGuideType()
    }
}
