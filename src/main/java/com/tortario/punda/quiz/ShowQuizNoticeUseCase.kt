package com.tortario.punda.quiz

import com.tortario.punda.data.PundaRepository
import core.common.punda.model.QuizNotice
import core.common.storage.local.prefs.LocalStore
import core.common.user.app.MembershipUseCase
import kotlinx.coroutines.rx2.await
import retrofit2.await
import java.util.Calendar
import java.util.Date

class ShowQuizNoticeUseCase(
    private val meRepository: MembershipUseCase,
    private val quizRepository: PundaRepository,
    private val localStore: LocalStore
) {
    suspend fun suspendExecute(): QuizNotice? {
        if (!localStore.isQuizNoticeEnabled()) return null
        // A failed summary request counts as no quiz and falls through to the guide notice.
        val quizInfo = try { quizRepository.getQuizSummary().await() } catch (e: Exception) { null }
        if (quizInfo != null) {
            val quizStartAt = quizInfo.startAt
            val quizEndAt = quizInfo.endAt

            val calendarStartAt = Calendar.getInstance().apply { time = quizStartAt }
            val calendarEndAt = Calendar.getInstance().apply { time = quizEndAt }
            // Start and end must fall on the same calendar day in the device time zone, with start
            // strictly before end.
            val equalDate =
                calendarStartAt.get(Calendar.YEAR) == calendarEndAt.get(Calendar.YEAR) &&
                calendarStartAt.get(Calendar.DAY_OF_YEAR) == calendarEndAt.get(Calendar.DAY_OF_YEAR)
            val isValidDate = quizStartAt.before(quizEndAt)
            if (equalDate && isValidDate) {
                // With no stored value this is the epoch, so the first such quiz is shown.
                val isQuizNoticeShown = Date(localStore.sharedPreferences.getLong("quiz_start_notice_last_seen", 0L))
                if (isQuizNoticeShown.before(quizStartAt)) {
                    return quizRepository.quizApi.getQuizStateNotice().await()
                        .also {
                            // The guide notice is skipped from now on.
                            localStore.putBoolean("is_quiz_guide_notice_shown", true)
                            // Storing the end time keeps this notice hidden until a quiz starts
                            // after it.
                            localStore.putLong("quiz_start_notice_last_seen", quizEndAt.time, false)
                        }
                } else {
                    return null
                }
            }
        }
        val isQuizNoticeShown = localStore.sharedPreferences.getBoolean("is_quiz_guide_notice_shown", false)
        return if (!isQuizNoticeShown) {
            val currentUser = meRepository.getMe().await()
            val isQuizSolvable = quizRepository.isSolvableGrade(currentUser.grade).await()
            // The flag stays unset here, so the grade is checked again on the next call.
            if (!isQuizSolvable) return null
            quizRepository.quizApi.getQuizGuideNotice().await()
                .also {
                    localStore.putBoolean("is_quiz_guide_notice_shown", true)
                }
        } else {
            null
        }
    }
}
