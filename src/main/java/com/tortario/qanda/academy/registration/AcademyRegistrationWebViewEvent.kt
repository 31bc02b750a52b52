/*
 * Declares the callback that the registration page's script bridge uses to report completion.
 */
package com.tortario.qanda.academy.registration

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent
import com.tortario.qanda.domain.common.model.webview.AcademyRegistration

interface AcademyRegistrationWebViewEvent : QandaWebViewEvent {
    fun registerCompleted(academyRegistration: AcademyRegistration)
}
