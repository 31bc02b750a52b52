package qlearningmodel

import com.tortario.punda.entity.QLeaningQuestionSolveAnswer
import com.tortario.punda.entity.QLearningGenres
import com.tortario.punda.entity.QLearningStudyHistoryModel
import com.tortario.punda.entity.QLearningStudyModel

/**
 * Reads a resumed Q-learning set (its histories) as a study model, written from GetGenreQuestionInProgressUseCase: each
 * history's question, carrying the history's scored answer when it has a result.
 */
object GenreRowMapper {
    fun toStudyModel(history: QLearningStudyHistoryModel): QLearningStudyModel = QLearningStudyModel(
        history.histories?.map { h ->
            h.question.also { q ->
                if (h.result != null) q.scoredAnswer = QLeaningQuestionSolveAnswer(h.id ?: 0, h.result, h.answers, h.fullQuestionImage)
            }
        },
        history.genre
    )

    /** A genre's summary row (QLearningCurriculumBodyAdapter); isExpanded as the adapter passes it (true for a concept's last genre). */
    fun mapGenre(genre: QLearningGenres, isExpanded: Boolean) = GenreSummaryData(genre.id, genre.name, isExpanded, genre.studyData, genre)
}
