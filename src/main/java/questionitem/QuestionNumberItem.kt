package questionitem

import com.tortario.punda.entity.QuestionSolveResult

/**
 * A question number of the Q-learning study's number row, written from QLearningGenreStudyViewModel.updateQuestionItems:
 * the 1-based number, whether an answer is written, the answer and the scored result (null while unscored).
 */
data class QuestionNumberItem(
    val number: Int,
    val isSolved: Boolean,
    val answer: String?,
    val result: QuestionSolveResult?
)
