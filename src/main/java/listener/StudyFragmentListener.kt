package listener

/**
 * What a Q-learning question page (QLearningStudyBodyFragment) asks of its study screen (QLearningGenreStudyActivity),
 * written from both: the screen's header and button layouts. The page's answer-state calls (setSkipVisible,
 * setSubmitVisible, setEndSubmit, onSolutionShown, onQuestionUpdated) have no member on the screen, whose solve, skip and
 * hint buttons stay shown: they do nothing. Its resetButtons is the screen's bindSolveButtons.
 */
interface StudyFragmentListener {
    fun updateQuickReturnHeader(isLocked: Boolean)
    fun resetQuickReturnHeader()
    fun bindSolveButtons()
    fun showFinishedState()
    fun showModeLayout(isNeedAnimation: Boolean)
    fun showSingleMode(isNeedAnimation: Boolean)
    fun setSkipVisible(visible: Boolean) {}
    fun setSubmitVisible(visible: Boolean) {}
    fun setEndSubmit(isEnd: Boolean) {}
    fun onSolutionShown() {}
    fun onQuestionUpdated() {}
}
