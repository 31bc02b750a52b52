/*
 * Debounces taps on the ask-question submit button. An accepted tap with valid text fetches the
 * shop count for the tooltip check and logs QNA events by matching mode.
 */
package com.tortario.qanda.question.ui

import android.view.View
import androidx.core.view.isVisible
import com.tortario.domain.chat.model.QuestionMatchingMode
import com.tortario.domain.log.model.TrackEvent
import com.tortario.qanda.R
import kotlin.jvm.internal.Ref
import uiutil.showError

class AskQuestionSubmitClickListener(private val lastClickTime: Ref.LongRef, private val interval: Long, private val activity: AskQuestionActivity): View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()

        // Taps within interval of the last accepted tap return early without updating the time.
        // For example, with interval 1000 and an accepted tap at 0, a tap at 500 is ignored and
        // one at 1200 proceeds.
        if (currentTime - lastClickTime.element < interval) {
            return
        }

        val text = activity.viewModel.questionForm.value?.text

        // Blank text blocks submission only while the content input is visible.
        if (text.isNullOrBlank() && activity.binding.contentInputLayout.isVisible) {
            showError(activity, R.string.error_write_content)
        } else {
            activity.subscribeResult(
                activity.shopRepository.fetchCount(),
                AskQuestionSetMeUiCallback(activity)
            )

            val questionType = activity.viewModel.questionForm.value?.matchingMode

            val qnaType: String? = when(questionType) {
                QuestionMatchingMode.BASIC -> "basic"
                QuestionMatchingMode.FAST -> "fast"
                QuestionMatchingMode.PICK -> "pick"
                else -> null
            }

            qnaType?.let {
                mapOf("qna_type" to it).also { params ->
                    activity.adjustTracker.apply {
                        trackEvent(TrackEvent.QNA, params)
                        trackEvent(TrackEvent.QNA_UNIQUE, params)
                    }
                }
            }
        }

        // This is set on the error branch too, so showing the content error also restarts the
        // debounce window.
        lastClickTime.element = currentTime
    }
}
