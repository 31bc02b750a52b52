/*
 * Drives an answer-submission screen. The question comes from setQuestionInfo or loadQuestionInfo,
 * and an uploaded image yields a key; sendAnswerInfo then submits both together. Results reach the
 * UI through LiveData, the answerSubmitted event, and the resultEvents and errorEvents streams
 * from BaseViewModelV2. Order matters: sendAnswerInfo sends nothing until both the question and
 * the image key are set.
 */
package com.tortario.search.presentation.viewModel

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.search.domain.entity.QuestionInfo
import com.tortario.search.domain.usecase.GetQuestionInfoUseCase
import com.tortario.search.domain.usecase.SendAnswerInfoUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class StudentAnswerViewModel @Inject constructor(
    private val sendAnswerInfoUseCase: SendAnswerInfoUseCase,
    private val imageUploadUseCase: ImageUploadRepository,
    private val getQuestionInfoUseCase: GetQuestionInfoUseCase
) : BaseViewModelV2() {

    private val mutableQuestionInfo = MutableLiveData<QuestionInfo>()
    val questionInfo: LiveData<QuestionInfo> get() = mutableQuestionInfo

    private val mutableImageKey = MutableLiveData<String>()
    val imageKey: LiveData<String> get() = mutableImageKey

    private val mutableAnswerSubmitted = SingleLiveEvent<Unit>()
    val answerSubmitted: LiveData<Unit> get() = mutableAnswerSubmitted

    fun uploadAnswerImage(uri: Uri) {
        viewModelScope.launch {
            // Upload failures are caught here and routed to errorEvents instead of ending the
            // coroutine with an exception; on success the returned key is posted.
            runCatching {
                imageUploadUseCase.uploadImageUri(uri.toString(), ImageKeySource.QNA_IMAGE).key
            }.onSuccess { imageKey ->
                mutableImageKey.postValue(imageKey)
            }.onFailure {
                Timber.d(it)
                handleError(it)
            }
        }
    }

    fun sendAnswerInfo() {
        subscribeSingle(
            sendAnswerInfoUseCase(
                (questionInfo.value ?: return) to (mutableImageKey.value ?: return)
            ),
            {
                // On success, this signals the submission and posts an Intent carrying the
                // returned answerCount as the screen result.
                mutableAnswerSubmitted.value = Unit
                setResult(Intent().apply {
                    putExtra("answerCount", it.answerCount)
                })
            },
            {
                Timber.d(it)
                handleError(it)
            }
        )
    }

    /** The question to answer when the caller gave none: the one the server picks. */
    fun loadQuestionInfo() {
        subscribeSingle(getQuestionInfoUseCase(), { setQuestionInfo(it) }, { Timber.d(it); handleError(it) })
    }

    /**
     * Passing null clears the current question, which then stops sendAnswerInfo from sending.
     */
    fun setQuestionInfo(questionInfo: QuestionInfo?) {
        mutableQuestionInfo.value = questionInfo
    }

    /** Ends the screen with [intent] as its result. */
    fun finishWithResult(intent: Intent) = setResult(intent)

    private fun setResult(intent: Intent) = resultEvents.postValue(Event(intent))

    /**
     * Errors from upload, submit and load all reach errorEvents through this method.
     */
    private fun handleError(throwable: Throwable) = errorEvents.postValue(Event(throwable))
}
