/*
 * Does the same job for the user-solution popup: after one layout pass it applies the visibility
 * flag. When showing, it refreshes the existing popup or builds one from the whole current page.
 */
package com.tortario.qanda.reviewnote.note.ui

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.reviewnote.common.model.toUserSolutionUiModel
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionView

/**
 * Once laid out, shows or hides the user-solution popup.
 * When shown, either brings the existing popup to front or creates a new one.
 */
class UserSolutionLayoutChangeListener(
    private val activity: ReviewNoteActivity,
    private val visible: Boolean,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // One-shot: removing itself before acting stops repeated layouts from recreating or
        // repositioning the popup.
        v.removeOnLayoutChangeListener(this)
        activity.userSolutionView?.apply { this.visibility = if (visible) View.VISIBLE else View.GONE }
        if (visible) {
            activity.userSolutionView?.apply {
                bringToFront()
                updatePosition()
            } ?: activity.run {
                // A null current page skips creation and leaves userSolutionView null, so a later
                // registration with visible true tries again.
                activity.viewModel.getCurrentPage()?.run {
                    val uiModel = toUserSolutionUiModel(this)
                    val visibleBounds = getCombinedVisibleBounds()
                    val positionMode = PositionMode(visibleBounds, PositionMode.PositionX.INNER_RIGHT, PositionMode.PositionY.INNER_TOP)
                    val view = UserSolutionView.create(activity, visibleBounds, positionMode).apply {
                        bindUiModel(uiModel)
                        listener = ReviewNoteUserSolutionListener(activity)
                    }
                    // Kept on the activity so later visible passes reuse it through bringToFront
                    // and updatePosition.
                    activity.userSolutionView = view
                    activity.attachLayoutToWindow(view)
                }
            }
        }
    }
}
