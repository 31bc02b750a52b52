package usecase

import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QLearningCurricula
import kotlinx.coroutines.rx3.await
import javax.inject.Inject

/** Every Q-learning curriculum (QLearningSelectCurriculumViewModel), written from its caller; a failed request throws. */
class GetCurriculumListUseCase @Inject constructor(private val repository: PundaRepository) {
    suspend operator fun invoke(params: Unit): QLearningCurricula = repository.fetchQLearningCurricula().await()
}

/** Sets the user's curricula to the given ids (under "curriculum_ids"); a failed request throws. */
class SetCurriculumListUseCase @Inject constructor(private val repository: PundaRepository) {
    suspend operator fun invoke(curriculumIds: List<Int>): QLearningCurricula =
        repository.setCurriculumIds(hashMapOf("curriculum_ids" to curriculumIds)).await()
}
