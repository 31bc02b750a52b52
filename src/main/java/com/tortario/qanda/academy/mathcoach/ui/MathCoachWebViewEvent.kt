/*
 * Extends QandaWebViewEvent with the actions MathCoachWebViewInterface triggers from page
 * messages: back navigation, class saving, swipe state, registration, video playback and note
 * submission.
 */
package com.tortario.qanda.academy.mathcoach.ui

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent
import com.tortario.qanda.domain.common.model.webview.AcademyRegistration
import com.tortario.qanda.domain.common.model.webview.AcademyVideoPlayer

interface MathCoachWebViewEvent : QandaWebViewEvent {
    fun goBack()
    fun saveLastVisitedClass(academyClassName: String)
    fun setSwiping(isSwiping: Boolean)
    fun completeRegistration(academyRegistration: AcademyRegistration)
    fun openVideoPlayer(videoPlayer: AcademyVideoPlayer)
    fun submitReviewNote()
}
