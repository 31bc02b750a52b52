/*
 * Shows or hides the OMR answer panel in the same way ExplanationObserver handles its overlay: the
 * menu item is recolored, work waiting on layout is deferred to an OmrLayoutChangeListener, and an
 * existing activity.omrView is reused. When no view exists, an academy assignment gets a
 * SingleProblemOmrView anchored at the canvas's inner bottom right, and any other assignment gets
 * a DrawingOmrView at the inner top right. The new view is stored on the activity, then its data
 * is loaded by OmrLoader in a coroutine.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.util.resolveAttribute
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.schoolexam.PositionMode
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.omr.DrawingOmrView
import com.tortario.qanda.schoolexam.omr.OmrViewInterface
import com.tortario.qanda.schoolexam.omr.SingleProblemOmrView

internal class OmrVisibilityObserver(
    private val activity: QNoteActivity
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        activity.binding.menuOmr.setTextColor(
            if (show) {
                ContextCompat.getColor(
                    activity,
                    activity.resolveAttribute(R.attr.colorPrimary)
                )
            } else {
                ContextCompat.getColor(
                    activity,
                    activity.resolveAttribute(R.attr.colorOnSurface)
                )
            }
        )
        with(activity.qNote) {
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(OmrLayoutChangeListener(activity, show))
                return@with
            }

            if (show) {
                // A reused view is made visible and cleared, and the return skips creating a new
                // one.
                activity.omrView?.let {
                    it.setVisible(true)
                    it.clear()
                    return@with
                }

                val rect = activity.canvasVisibleRect
                val view: OmrViewInterface = if (activity.viewModel.isAcademyAssignment()) {
                    val positionMode = PositionMode(
                        rect,
                        PositionMode.PositionX.INNER_RIGHT,
                        PositionMode.PositionY.INNER_BOTTOM
                    )
                    SingleProblemOmrView.create(activity, rect, positionMode)
                } else {
                    val positionMode = PositionMode(
                        rect,
                        PositionMode.PositionX.INNER_RIGHT,
                        PositionMode.PositionY.INNER_TOP
                    )
                    DrawingOmrView.create(activity, rect, positionMode)
                }
                // isFingerMode is read from qNote, the receiver of the enclosing with block.
                view.setFingerMode(isFingerMode())
                view.setListeners(
                    OmrChangedListener(activity),
                    OmrClosedListener(activity),
                    OmrSubmitListener(activity)
                )
                // Stored before loading starts, so OmrPageUpdater and later invokes find this view
                // instead of creating another.
                activity.omrView = view

                // Loading is launched on the activity's lifecycleScope, so the data may arrive
                // after invoke returns.
                activity.lifecycleScope.launchCoroutine {
                    OmrLoader(activity, view).invoke()
                }
            } else {
                // Hiding resets the view before making it invisible; a null omrView leaves nothing
                // to hide.
                activity.omrView?.let {
                    it.reset()
                    it.setVisible(false)
                }
            }
        }
    }
}
