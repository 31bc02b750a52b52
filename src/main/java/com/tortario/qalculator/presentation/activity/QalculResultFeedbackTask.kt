/*
 * Runnable that records whether a result was helpful, passes the answer to the solution page and
 * updates the review-popup state.
 */
package com.tortario.qalculator.presentation.activity

import com.tortario.search.databinding.ActvQalculatorSolutionBinding

internal class QalculResultFeedbackTask(
    private val activity: QalculResultActivity,
    private val feedback: Boolean
) : Runnable {
    override fun run() {
        // -1L marks an id as absent. The formula id is checked first, then the expression id, then
        // the formula; if all are absent, no feedback is sent.
        if (activity.formulaId2 != -1L) {
            activity.viewModel.sendHelpfulFeedbackWithFormulaId(activity.formulaId2, feedback)
        } else if (activity.ocrExpressionId2 != -1L) {
            activity.viewModel.sendHelpfulFeedbackWithExpressionId(activity.ocrExpressionId2, feedback)
        } else if (activity.formula.value != null) {
            // requestId2 and latex2 must be non-null here, or !! throws.
            activity.viewModel.sendHelpfulFeedbackWithSearchRequestId(
                feedback, activity.pageNumber, activity.requestId2!!, activity.index2, activity.latex2!!
            )
        }
        val binding = activity.binding as ActvQalculatorSolutionBinding
        // The page receives 1 for helpful and 2 otherwise; this call and the popup update run even
        // when no feedback was sent.
        binding.solverRenderView.evaluateJs("handleFeedback(" + (if (feedback) 1 else 2) + ")")
        activity.viewModel.updateReviewPopupStateUseCase(feedback)
    }


}
