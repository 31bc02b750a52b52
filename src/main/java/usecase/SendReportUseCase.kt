package usecase

import com.tortario.punda.data.PundaRepository
import javax.inject.Inject
import kotlinx.coroutines.rx3.await

/**
 * Reports a Q-learning question with the chosen reason, written from its caller (QLearningGenreStudyViewModel and its
 * decompiled piece SendReport.kt: the question id and the reason as one pair).
 */
class SendReportUseCase @Inject constructor(private val repository: PundaRepository) {
    suspend fun suspendExecute(input: Pair<Int, String>) {
        repository.sendReportReason(input.first, hashMapOf("reason" to input.second)).await()
    }
}
