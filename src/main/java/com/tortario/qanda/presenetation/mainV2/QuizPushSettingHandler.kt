/*
 * Forwards a quiz notification to the view model's event only when the register state is false.
 */
package com.tortario.qanda.presenetation.mainV2

import com.tortario.punda.deeplink.QuizNotification

class QuizPushSettingHandler(
    private val viewModel: MainActivityV2ViewModel
) : (QuizNotification) -> Unit {

    override fun invoke(notification: QuizNotification) {
        // A null state is not false, so nothing is posted.
        if (viewModel.getSktRegisterStateUseCase.value == false) {
            viewModel.quizNotificationEvent.postValue(notification)
        }
    }
}
