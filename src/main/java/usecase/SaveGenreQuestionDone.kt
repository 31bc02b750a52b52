package usecase

import com.tortario.qanda.data.common.source.local.LocalStore
import javax.inject.Inject

/**
 * Stores the Q-learning study status (QLearningStudyStatus.type), written from QLearningGenreStudyViewModel, which
 * saves it when a study starts and when its genre is done.
 */
class SaveGenreQuestionDone @Inject constructor(private val localStore: LocalStore) {
    operator fun invoke(type: String) = localStore.putString(GetGenreQuestionDone.KEY, type)
}
