package core.app.liveclass.subject.dialog.feedback

import android.widget.CheckedTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.data.live.model.FeedbackMessage
import com.tortario.liveClass.subject.dialog.feedback.LiveClassFeedBackBottomDialogFragment
import com.tortario.qanda.baseapp.model.NetworkStatus
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import core.app.liveclass.data.local.LiveClassLocalRepository
import core.app.liveclass.data.remote.LiveClassRemoteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The feedback sheet's state (written from the sheet and its observers): the rating, the server's choices for it,
 * the checked choices, and the sending of the rating for the lecture whose feedback is pending in `live_class.db`.
 */
class LiveClassFeedBackViewModel(
    private val liveClassLocalRepository: LiveClassLocalRepository,
    private val liveClassRemoteRepository: LiveClassRemoteRepository
) : BaseViewModelV2() {
    val rating = MutableLiveData(LiveClassFeedBackBottomDialogFragment.INITIAL_VALUE)

    /** The choices the server gives for the rating. */
    val feedbackResult = MutableLiveData<List<FeedbackMessage>>()

    /** The checked choices (their tags are the choices' ids). */
    val feedbackList = MutableLiveData<List<CheckedTextView>>(emptyList())

    val submitEnabled = MutableLiveData(false)

    /** The sending of the feedback. */
    val submitState = MutableLiveData<NetworkStatus>()

    private var feedbackListJob: Job? = null

    fun requestFeedbackList(rate: Int) {
        feedbackListJob?.cancel()
        feedbackListJob = viewModelScope.launch {
            runCatching { liveClassRemoteRepository.requestFeedbackList(rate).await() }
                .onSuccess { feedbackResult.value = it }
                .onFailure { Timber.d(it) }
        }
    }

    /** Sends the rating and the checked choices for the pending lecture, whose feedback is then no longer pending. */
    fun submit() {
        submitState.value = NetworkStatus.LOADING
        val body = hashMapOf<String, Any>(
            "rate" to (rating.value ?: LiveClassFeedBackBottomDialogFragment.INITIAL_VALUE),
            "feedback_ids" to feedbackList.value.orEmpty().map { it.tag as Int }
        )
        viewModelScope.launch {
            runCatching {
                val lecture = withContext(Dispatchers.IO) { liveClassLocalRepository.getFeedbackForPop() }
                    ?: error("no lecture to rate")
                liveClassRemoteRepository.requestPostFeedback(lecture.feedbackId.toString(), body).await()
                withContext(Dispatchers.IO) { liveClassLocalRepository.deleteFeedback(lecture.feedbackId) }
            }
                .onSuccess { submitState.value = NetworkStatus.SUCCESS }
                .onFailure {
                    Timber.d(it)
                    submitState.value = NetworkStatus.ERROR
                }
        }
    }
}
