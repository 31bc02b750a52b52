/*
 * Maps each real-time UI state onto the fragment's real-time panel. Depending on the state, it
 * forwards a state to realTimeStateListener, renders or hides the LaTeX expression and answer
 * views, or switches real-time off through the home view model. Each call depends only on the
 * state passed in.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import androidx.core.view.isVisible
import com.tortario.baseapp.gone
import com.tortario.camera.view.RealTimeState
import qanda.presentation.main.home.camera.realtime.ui.state.RealTimeUiState
import timber.log.Timber

class RealTimeStateCollector(
    private val fragment: MainCameraFragment
) {

    /**
     * An ordinal above 3 matches no branch, so the panel is left untouched.
     */
    suspend fun set(state: RealTimeUiState) {
        Timber.d("isRealTimeState: $state")

        // Branches follow the declaration order of RealTimeState
        when (state.realTimeState.ordinal) {
            // The first two ordinals are handled the same way: the listener gets the incoming
            // state unchanged, and both result views are hidden.
            0 -> {
                fragment.realTimeStateListener.accept(state.realTimeState)
                fragment.binding.realTimeBody.latexExpression.gone()
                fragment.binding.realTimeBody.clAnswer.gone()
            }
            1 -> {
                fragment.realTimeStateListener.accept(state.realTimeState)
                fragment.binding.realTimeBody.latexExpression.gone()
                fragment.binding.realTimeBody.clAnswer.gone()
            }
            2 -> {
                // The listener gets the RESULT constant itself rather than state.realTimeState.
                fragment.realTimeStateListener.accept(RealTimeState.RESULT)
                fragment.binding.realTimeBody.latexExpression.setLaTeX(state.latex)
                fragment.binding.realTimeBody.latexExpression.initialize()
                fragment.binding.realTimeBody.latexExpression.isVisible =
                    state.latex.isNotEmpty()
                // The answer needs non-blank text. An answerLatex of " " hides clAnswer, even
                // while a non-empty latex keeps the expression visible.
                fragment.binding.realTimeBody.clAnswer.isVisible =
                    state.answerLatex.isNotEmpty() && !state.answerLatex.isBlank()
                // The answer text is set even when clAnswer has just been hidden.
                fragment.binding.realTimeBody.realTimeTagLatexView.setLaTeX(state.answerLatex)
                fragment.binding.realTimeBody.realTimeTagLatexView.initialize()
            }
            3 -> {
                // Unlike the other branches, the listener is not called here; real-time is turned
                // off in the view model instead.
                fragment.homeViewModel.setRealTimeEnabled(false)
                fragment.binding.realTimeBody.latexExpression.gone()
                fragment.binding.realTimeBody.clAnswer.gone()
            }
        }

    }

}
