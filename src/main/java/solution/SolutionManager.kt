package solution

import com.tortario.punda.entity.QuestionSolveHistory
import com.tortario.punda.view.SolutionQuestionDrawerLayout

/**
 * A track's solutions in order (written from its caller, PundaTrackSolutionActivity): the drawer lists them, and the
 * one shown (at first the one of order [firstOrder], else the first) goes to the listener with its order.
 */
class SolutionManager(
    private val histories: List<QuestionSolveHistory>,
    private val listener: Listener,
    private val drawer: SolutionQuestionDrawerLayout,
    firstOrder: Int,
) {
    interface Listener {
        fun onSolutionSelected(order: Int, solution: QuestionSolveHistory)
    }

    init {
        drawer.trackQuestionStatus = histories
        moveTo(histories.indexOfFirst { it.order == firstOrder }.coerceAtLeast(0))
    }

    fun indexOf(solution: QuestionSolveHistory) = histories.indexOf(solution)

    fun moveTo(index: Int) {
        val history = histories.getOrNull(index) ?: return
        drawer.currentOrder = history.order
        listener.onSolutionSelected(history.order, history)
    }
}
