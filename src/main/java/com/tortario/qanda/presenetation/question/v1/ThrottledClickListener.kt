/*
 * Throttles the submit button, so a click within interval milliseconds of the last accepted one is
 * ignored. An accepted click subscribes to the coin count request with a callback that calls
 * handleSubmit. It logs QNA and QNA_UNIQUE tracking events tagged with the matching mode, then
 * records the click time. The time sits in a shared LongRef, so listeners built on the same ref
 * throttle together.
 */
package com.tortario.qanda.presenetation.question.v1

import android.view.View
import com.tortario.baseapp.adjust.TrackEvent
import com.tortario.domain.entity.chat.QuestionMatchingMode
import kotlin.jvm.internal.Ref
import tracking.logTrackEvent

class ThrottledClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val activity: AskQuestionActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Example: with interval 1000, last click at 5000 and a click at 5600, the gap is 600 <
        // 1000, so the click is ignored.
        if (currentTime - lastClickTime.element < interval) {
            return
        }
        activity.subscribeWithResult(
            activity.shopRepository.getCoinCount(),
            { AskQuestionActivity.handleSubmit(activity) })
        val matchingModeEvent = AskQuestionActivity.viewModelOf(activity).questionInfo.value?.matchingMode
        // A null mode, or any mode not listed, logs no tracking event, but the submit above still
        // runs.
        when (matchingModeEvent) {
            QuestionMatchingMode.AutoPassMode -> {
                mapOf(Pair("qna_type", "fast")).run {
                    logTrackEvent(TrackEvent.QNA, this)
                    logTrackEvent(TrackEvent.QNA_UNIQUE, this)
                }
            }
            QuestionMatchingMode.SelectPassMode -> {
                mapOf(Pair("qna_type", "pick")).run {
                    logTrackEvent(TrackEvent.QNA, this)
                    logTrackEvent(TrackEvent.QNA_UNIQUE, this)
                }
            }
            QuestionMatchingMode.Unknown -> {
                mapOf(Pair("qna_type", "basic")).run {
                    logTrackEvent(TrackEvent.QNA, this)
                    logTrackEvent(TrackEvent.QNA_UNIQUE, this)
                }
            }
            else -> {}
        }

        // Set only after an accepted click, so ignored taps do not extend the wait.
        lastClickTime.element = currentTime
    }
}
