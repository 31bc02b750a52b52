/*
 * Updates the real-time calculator overlay from a RealTimeUiState, branching on the state's
 * ordinal. The first two states forward the state and hide the formula and answer, the third
 * forwards RESULT and renders both, and the fourth closes the real-time popup. Ordinals above 3
 * change nothing.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import androidx.core.view.isVisible
import app.base.feature.presentation.main.home.camera.realtime.RealTimeUiState
import com.tortario.baseapp.R
import com.tortario.camera.view.RealTimeState

private fun MainHomeFragmentA.setCameraMode(uiState: RealTimeUiState) {
    when (uiState.state.ordinal) {
        0 -> {
            realTimeStateListener.accept(uiState.state)
            R.style.hide(binding.camera.realTimeBody.latexExpression)
            R.style.hide(binding.camera.realTimeBody.clAnswer)
        }
        1 -> {
            realTimeStateListener.accept(uiState.state)
            R.style.hide(binding.camera.realTimeBody.latexExpression)
            R.style.hide(binding.camera.realTimeBody.clAnswer)
        }
        2 -> {
            realTimeStateListener.accept(RealTimeState.RESULT)
            binding.camera.realTimeBody.latexExpression.setLaTeX(uiState.latex)
            binding.camera.realTimeBody.latexExpression.show()
            // show() is followed by a visibility override, so an empty latex string still ends
            // hidden. The answer panel likewise stays hidden for an empty or whitespace-only
            // answer such as " ".
            binding.camera.realTimeBody.latexExpression.isVisible = uiState.latex.isNotEmpty()
            binding.camera.realTimeBody.clAnswer.isVisible = uiState.answer.isNotEmpty() && uiState.answer.isNotBlank()
            binding.camera.realTimeBody.realTimeAnswer.setLaTeX(uiState.answer)
            binding.camera.realTimeBody.realTimeAnswer.show()
        }
        3 -> {
            viewModel.changeRealTimePopup(false)
            R.style.hide(binding.camera.realTimeBody.latexExpression)
            R.style.hide(binding.camera.realTimeBody.clAnswer)
        }
    }
}
