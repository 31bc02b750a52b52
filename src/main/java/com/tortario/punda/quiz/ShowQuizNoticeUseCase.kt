/*
 * Decides which quiz notice, if any, to fetch, and returns it or null. It first checks the local
 * enable flag and then the current quiz. A quiz that starts and ends on the same day, with start
 * before end, yields the start notice once per quiz, tracked by storing that quiz's end time.
 * Otherwise it falls back to a one-time guide notice for users whose grade can solve quizzes.
 * Shown flags and times are written only after a notice fetch returns.
 */
package com.tortario.punda.quiz

import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QuizInfo
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.repository.MeRepository
import kotlinx.coroutines.rx3.await
import retrofit2.await
import java.util.Calendar
import java.util.Date

class ShowQuizNoticeUseCase(
    private val meRepository: MeRepository,
    private val quizRepository: PundaRepository,
    private val localStore: LocalStore
) {
    suspend fun suspendExecute(): Any? {
        if (!localStore.isQuizNoticeEnabled()) return null
        // A failed status fetch counts as no current quiz, so the guide-notice path below still
        // runs.
        val quizInfo: QuizInfo? = try { quizRepository.fetchCurrentQuizStatus().await() } catch (e: Exception) { null }
        if (quizInfo != null) {
            val quizStartAt = quizInfo.startDate
            val quizEndAt = quizInfo.endDate

            val calendarStartAt = Calendar.getInstance().apply { time = quizStartAt }
            val calendarEndAt = Calendar.getInstance().apply { time = quizEndAt }
            val equalDate =
                calendarStartAt.get(Calendar.YEAR) == calendarEndAt.get(Calendar.YEAR) &&
                calendarStartAt.get(Calendar.DAY_OF_YEAR) == calendarEndAt.get(Calendar.DAY_OF_YEAR)
            val isValidDate = quizStartAt.before(quizEndAt)
            if (equalDate && isValidDate) {
                // The stored value is the last shown quiz's end time; the default 0 is the epoch,
                // which comes before any later start, so the first quiz notice passes.
                val isQuizNoticeShown = Date(localStore.preferences.getLong("quiz_start_notice_last_seen", 0L))
                if (isQuizNoticeShown.before(quizStartAt)) {
                    return quizRepository.quizApi.getQuizStateNotice().await()
                        .also {
                            localStore.putBoolean("is_quiz_guide_notice_shown", true)
                            localStore.putLong("quiz_start_notice_last_seen", quizEndAt.time, false)
                        }
                } else {
                    return null
                }
            }
        }
        val isQuizNoticeShown = localStore.preferences.getBoolean("is_quiz_guide_notice_shown", false)
        return if (!isQuizNoticeShown) {
            val currentUser = meRepository.getUserInfo()
            // A user with no grade gets no notice.
            val isQuizSolvable = quizRepository.isSolvableGrade(currentUser.grade ?: return null).await()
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
