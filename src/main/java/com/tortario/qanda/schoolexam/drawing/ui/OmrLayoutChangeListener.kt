/*
 * Shows or hides the OMR answer sheet after the view it listens on has been laid out, so the
 * canvas bounds are known. When showing, it reuses and clears any sheet the activity already
 * holds. Otherwise it builds a sheet, connects it to the answer, close and submit handlers, stores
 * it on the activity and fills it asynchronously. When hiding, it resets the existing sheet and
 * makes it invisible.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.schoolexam.PositionMode
import com.tortario.qanda.schoolexam.omr.DrawingOmrView
import com.tortario.qanda.schoolexam.omr.OmrViewInterface
import com.tortario.qanda.schoolexam.omr.SingleProblemOmrView
import kotlinx.coroutines.launch

class OmrLayoutChangeListener(
    private val visible: Boolean,
    private val activity: QNoteActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The listener removes itself first, so it acts on one layout pass only; a later layout
        // pass would otherwise run it again.
        view.removeOnLayoutChangeListener(this)
        if (visible) {
            val existingOmr = activity.omrView
            if (existingOmr != null) {
                existingOmr.setVisible(true)
                existingOmr.clear()
            } else {
                val bounds = activity.getCanvasVisibleRect()
                // Academy assignments get a single-problem sheet anchored inside the bottom-right
                // of the canvas. Every other case gets a drawing sheet anchored inside the
                // top-right.
                val omrView: OmrViewInterface = if (activity.viewModel.isAcademyAssignment())
                    SingleProblemOmrView.create(
                        activity,
                        bounds,
                        PositionMode(
                            bounds,
                            PositionMode.PositionX.INNER_RIGHT,
                            PositionMode.PositionY.INNER_BOTTOM
                        )
                    )
                else
                    DrawingOmrView.create(
                        activity,
                        bounds,
                        PositionMode(
                            bounds,
                            PositionMode.PositionX.INNER_RIGHT,
                            PositionMode.PositionY.INNER_TOP
                        )
                    )
                val omr = omrView.apply {
                    setFingerMode(activity.qNote.fingerMode)
                    setListeners(
                        OmrAnswerChangedHandler(activity),
                        OmrClosedHandler(activity),
                        OmrSubmitHandler(activity)
                    )
                }

                // The sheet is stored before population starts, so a later pass with visible set
                // to true reuses this sheet instead of building a second one.
                activity.omrView = omr
                // populateOmr suspends while it loads data, so it runs in the activity's lifecycle
                // scope and stops if the activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.populateOmr(omr)
                }
            }
        } else {
            // If no sheet exists yet, there is nothing to reset or hide.
            activity.omrView?.let { omrView ->
                omrView.reset()
                omrView.setVisible(false)
            }
        }
    }
}
