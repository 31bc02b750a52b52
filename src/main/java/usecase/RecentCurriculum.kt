package usecase

import com.tortario.qanda.data.common.source.local.LocalStore
import javax.inject.Inject

/** The section last shown of a Q-learning curriculum (QLearningCurriculumBodyViewModel), written from its caller: 0 when none. */
class GetRecentCurriculumUseCase @Inject constructor(private val localStore: LocalStore) {
    operator fun invoke(curriculumId: Int): Int = localStore.getInt(key(curriculumId))
}

class SaveRecentCurriculumUseCase @Inject constructor(private val localStore: LocalStore) {
    operator fun invoke(params: SaveRecentCurriculumParams) = localStore.putInt(params.sectionId, key(params.curriculumId))
}

data class SaveRecentCurriculumParams(val curriculumId: Int, val sectionId: Int)

private fun key(curriculumId: Int) = "qlearning_recent_section_$curriculumId"
