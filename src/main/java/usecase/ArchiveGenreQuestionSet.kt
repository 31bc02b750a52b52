package usecase

import com.tortario.punda.data.PundaRepository
import javax.inject.Inject

/** Archives a finished Q-learning genre (QLearningArchiveViewModel), written from its caller: whether the server took it. */
class ArchiveGenreQuestionSet @Inject constructor(private val repository: PundaRepository) {
    suspend operator fun invoke(genreId: Int): Boolean = repository.archiveGenre(genreId)
}
