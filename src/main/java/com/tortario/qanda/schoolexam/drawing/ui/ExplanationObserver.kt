/*
 * Reacts to each ExplanationData emission by recoloring the answer and explanation menu items,
 * then showing or hiding an explanation overlay on the activity. If qNote has not been laid out
 * yet, or has a layout pending, the show or hide is handed to an ExplanationLayoutChangeListener
 * on qNote and this call does nothing more. The first time the overlay is shown it is built from
 * canvasVisibleRect, the view model's problem content and an info type chosen from the track's
 * attachment package type. It is then added to the window's decor view and kept in
 * activity.explanationView, and later shows and hides reuse that view.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.util.resolveAttribute
import com.tortario.qanda.domain.schoolexam.model.AttachmentPackageType
import com.tortario.qanda.schoolexam.PositionMode
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.answer.AnswerExplanationView
import com.tortario.qanda.schoolexam.answer.model.AnswerExplanationInfo
import com.tortario.qanda.schoolexam.drawing.model.ExplanationData

internal class ExplanationObserver(
    private val activity: QNoteActivity
) : (ExplanationData) -> Unit {
    override fun invoke(data: ExplanationData) {
        // When show is true both menu items get the theme's colorPrimary, otherwise
        // colorOnSurface; the attribute is resolved from the activity theme on every call.
        val textColor = if (data.show) {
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
        activity.binding.menuAnswer.setTextColor(textColor)
        activity.binding.menuExplanation.setTextColor(textColor)
        with(activity.qNote) {
            // The overlay is placed using canvasVisibleRect, which depends on qNote's layout, so
            // the work waits for the layout pass; the return only leaves the with block, so the
            // text colors set above still apply.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(ExplanationLayoutChangeListener(data, activity))
                return@with
            }

            if (data.show) {
                activity.explanationView?.let {
                    it.isVisible = true
                    it.onShow()
                } ?: run {
                    val rect = activity.canvasVisibleRect
                    // Null track info, or any package type other than ONE_BY_ONE or NORMAL, leaves
                    // the with block without creating a view, so explanationView stays null and
                    // the next show tries again; a NORMAL package with a null url gets an empty
                    // string.
                    val info = when (activity.viewModel.trackInfoLiveData.value?.attachmentPackageType) {
                        AttachmentPackageType.ONE_BY_ONE -> AnswerExplanationInfo.General()
                        AttachmentPackageType.NORMAL -> AnswerExplanationInfo.Pdf(data.url.orEmpty())
                        else -> return@with
                    }

                    val positionMode = PositionMode(
                        rect,
                        PositionMode.PositionX.INNER_RIGHT,
                        PositionMode.PositionY.INNER_TOP
                    )
                    val content = activity.viewModel.problemContent
                    val view = AnswerExplanationView.create(
                        activity,
                        rect,
                        positionMode,
                        content,
                        info
                    )
                    view.setClosedListener(ExplanationClosedListener(activity))
                    // Stored before it is added, so the next invoke takes the reuse branch instead
                    // of adding another overlay to the decor view.
                    activity.explanationView = view
                    with (activity.window.decorView as ViewGroup) {
                        addView(
                            activity.explanationView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                    activity.explanationView?.requestLayout()
                }
            } else {
                activity.explanationView?.let {
                    it.onHide()
                    it.isVisible = false
                }
            }
        }
    }
}
