package qlearning

/**
 * What the level dialog (QLearningStudyLevelDialogFragment) reports to its host, written from the dialog and its host
 * QLearningGenreStudyActivity: back to the genre list (true when every level is done), or a level chosen for a genre.
 */
interface CurriculumCallback {
    fun onShowGenreList(isCorrect: Boolean)
    fun onSolveQuestion(questionId: Int, choiceId: String?, isCalledByMe: Boolean)
}
