/*
 * Publishes the quiz push setting to quizNotificationData, but only for signed-in users who are
 * past the tutorial.
 */
package com.tortario.qanda.presenetation.mainV2

import com.tortario.punda.deeplink.QuizNotification
import kotlinx.coroutines.rx2.await

internal suspend fun MainActivityViewModel.emitQuizPushSetting() {
    if (!localStore.isSignedIn) return
    if (isUserNeedTutorial(null)) return
    // Errors, including a failed cast, leave the previous value untouched.
    runCatching {
        quizPushSettingUseCase.execute(Unit).await() as QuizNotification
    }.getOrNull()?.let { output ->
        quizNotificationData.value = output
    }
}
