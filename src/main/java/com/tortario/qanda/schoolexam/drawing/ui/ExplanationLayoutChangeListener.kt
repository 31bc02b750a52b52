/*
 * Shows or hides the answer explanation panel once a view has been laid out. The listener detaches
 * itself on its first layout callback, so it acts once per registration. When data.show is set, an
 * existing explanation view on the activity is made visible and reused. Otherwise a new one is
 * positioned inside the canvas's visible rect, stored on the activity and added to the window's
 * decor view. When show is false, any existing view is hidden and set to GONE.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.view.View
import android.view.ViewGroup
import com.tortario.qanda.domain.schoolexam.model.AttachmentPackageType
import com.tortario.qanda.schoolexam.PositionMode
import com.tortario.qanda.schoolexam.answer.AnswerExplanationView
import com.tortario.qanda.schoolexam.answer.model.AnswerExplanationInfo
import com.tortario.qanda.schoolexam.drawing.model.ExplanationData

class ExplanationLayoutChangeListener(
    private val data: ExplanationData,
    private val activity: QNoteActivity,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first keeps later layout passes from running this logic again.
        view.removeOnLayoutChangeListener(this)
        if (data.show) {
            val explanationView = activity.explanationView
            if (explanationView != null) {
                explanationView.visibility = View.VISIBLE
                explanationView.show()
                return
            }
            val answerAreaRect = QNoteActivity.getCanvasVisibleRect(activity)
            val schoolExamTrackInfo = activity.viewModel.trackInfoLiveData.value
            // Only the GENERAL and PDF package types produce a panel. A null track info or any
            // other type returns without creating one. A missing PDF url becomes an empty string.
            val answerExplanationInfo: AnswerExplanationInfo = when (schoolExamTrackInfo?.attachmentPackageType) {
                AttachmentPackageType.GENERAL -> AnswerExplanationInfo.General()
                AttachmentPackageType.PDF -> AnswerExplanationInfo.Pdf(data.url ?: "")
                else -> return
            }
            val answerExplanationView = AnswerExplanationView.create(
                activity,
                answerAreaRect,
                PositionMode(
                    answerAreaRect,
                    PositionMode.PositionX.INNER_RIGHT,
                    PositionMode.PositionY.INNER_TOP
                ),
                activity.viewModel.problemContent,
                answerExplanationInfo,
            )
            // Closing the panel reports back to the view model so its show state is turned off.
            answerExplanationView.setClosedListener { activity.viewModel.showExplanation(false) }
            activity.explanationView = answerExplanationView
            (activity.window.decorView as ViewGroup).addView(
                answerExplanationView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            answerExplanationView.requestLayout()
        } else {
            val explanationView = activity.explanationView
            if (explanationView != null) {
                explanationView.hide()
                explanationView.visibility = View.GONE
            }
        }
    }
}
