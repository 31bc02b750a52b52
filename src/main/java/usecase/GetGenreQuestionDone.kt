package usecase

import com.tortario.punda.entity.QLearningStudyStatus
import com.tortario.qanda.data.common.source.local.LocalStore
import javax.inject.Inject

/** Whether the last Q-learning study finished its genre, as SaveGenreQuestionDone stored it. */
class GetGenreQuestionDone @Inject constructor(private val localStore: LocalStore) {
    operator fun invoke(input: Unit): Boolean = localStore.getString(KEY, null) == QLearningStudyStatus.GENRE_DONE.type

    companion object {
        const val KEY = "qlearning_study_status"
    }
}
