package com.tortario.search.presentation.viewModel

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import livedata.SingleLiveEvent
import answer.SendAnswerInfoUseCase
import image.ImageUploadUseCase
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.imageload.model.ImageKeySource
import com.tortario.search.domain.entity.QuestionInfo
import timber.log.Timber

class StudentAnswerViewModel(
    private val sendAnswerInfoUseCase: SendAnswerInfoUseCase,
    private val imageUploadUseCase: ImageUploadUseCase
) : BaseViewModelV2() {

    private val mutableQuestionInfo = MutableLiveData<QuestionInfo>()
    val questionInfo: LiveData<QuestionInfo> get() = mutableQuestionInfo

    private val mutableImageKey = MutableLiveData<String>()
    val imageKey: LiveData<String> get() = mutableImageKey

    private val mutableAnswerSubmitted = SingleLiveEvent<Unit>()
    val answerSubmitted: LiveData<Unit> get() = mutableAnswerSubmitted

    /**
     * postValue applies the key asynchronously, so sendAnswerInfo sends nothing until it has
     * landed.
     */
    fun uploadAnswerImage(uri: Uri) {
        execute(
            imageUploadUseCase(uri.toString() to ImageKeySource.SEARCH_ANSWER_BY_USER),
            { imageKey ->
                mutableImageKey.postValue(imageKey)
            },
            {
                Timber.d(it)
                handleError(it)
            }
        )
    }

    fun sendAnswerInfo() {
        // If the question info or the image key is unset, `return` leaves the method before any
        // request is built, so nothing is sent.
        executeRequest(
            sendAnswerInfoUseCase(
                (questionInfo.value ?: return) to (mutableImageKey.value ?: return)
            ),
            {
                // Fires once to observers, and the result extra "answerCount" passes the new count
                // back to the caller.
                mutableAnswerSubmitted.call()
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

    /**
     * Passing null clears the info, which blocks sendAnswerInfo until it is set again.
     */
    fun setQuestionInfo(questionInfo: QuestionInfo?) {
        mutableQuestionInfo.value = questionInfo
    }
}
