/*
 * Mirrors the solution flow for the user's own solution. On each visibility value it refreshes the
 * options menu and waits for qnote's layout. It then shows or hides any existing userSolutionView,
 * or, on the first true value, builds one from the current page placed inside the combined visible
 * bounds.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.reviewnote.common.model.toUserSolutionUiModel
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionView
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ReviewNoteActivity.observeUserSolutionVisibility() {
    viewModel.userSolutionVisibleFlow.collectLatest { visible ->
        invalidateOptionsMenu()

        binding.qnote.doOnLayout {
            // add solution view
            userSolutionView?.isVisible = visible
            if (visible) {
                userSolutionView?.let {
                    it.bringToFront()
                    it.updatePosition()
                } ?: run {
                    val originPage = viewModel.getCurrentPage()
                    // Without a current page, or if the mapping gives null, nothing is created and
                    // a later true value tries again.
                    val model = originPage?.toUserSolutionUiModel() ?: return@run

                    val boundsRect = getCombinedVisibleBounds()
                    val positionMode = PositionMode(
                        boundsRect,
                        PositionMode.PositionX.INNER_RIGHT,
                        PositionMode.PositionY.INNER_TOP
                    )
                    UserSolutionView.create(
                        context = this@observeUserSolutionVisibility,
                        viewRect = boundsRect,
                        positionMode = positionMode,
                    ).apply {
                        // The model is bound here, after creation, unlike SolutionView, which
                        // receives it in create.
                        bindUiModel(model)
                        setListener(SolutionListenerImpl(this@observeUserSolutionVisibility))
                    }.also {
                        // Stored before attaching, so repeated true values reuse this view.
                        userSolutionView = it
                    }.attachLayoutToWindow(
                        context = this@observeUserSolutionVisibility
                    )
                }
            }
        }
    }
}
