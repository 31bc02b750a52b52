/*
 * Turns each AcademyUiEvent into one UI action on the activity: a toast, the assignment summary
 * dialog, finishing, tooltips rationed through localStore, a page jump in qNote, the page popup,
 * or a popup listing notes. Everything runs inside with(activity), so binding, viewModel,
 * localStore and the show helpers all belong to the activity. Clicks inside the note popup go to
 * the NotePopup action classes, which are given the PopupWindow itself along with the activity.
 */
package com.tortario.qanda.academy.note.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.tortario.qanda.academy.model.NoteTooltip
import com.tortario.qanda.academy.summary.ui.AssignmentsSummaryDialogFragment
import com.tortario.qanda.academy.R
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.core.context.toast
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.reviewnote.common.model.NoteItem
import com.tortario.qanda.reviewnote.common.ui.popup.SaveNoteSelectionAdapter
import com.tortario.qanda.reviewnote.databinding.ViewReviewNotePoupBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

internal class UiEventObserver(
    private val activity: AcademyNoteActivity
) : (AcademyUiEvent) -> Unit {

    override fun invoke(event: AcademyUiEvent) = with(activity) {
        // Binding the when to a value makes it an expression, so the compiler rejects it unless
        // every AcademyUiEvent type has a branch.
        @Suppress("UNUSED_VARIABLE")
        val exhaustive = when(event) {
            is AcademyUiEvent.Toast -> {
                toast(getString(event.stringRes))
            }
            is AcademyUiEvent.NeedSummary -> {
                val fragment = AssignmentsSummaryDialogFragment()
                // The assignment travels as the "assignmentId" argument, set to the student
                // assignment's name.
                fragment.arguments = Bundle().apply {
                    putString("assignmentId", viewModel.studentAssignment.name)
                }
                // The callback is set before show, so the view model hears about the dismissal
                // through onSummaryDismissed.
                fragment.onDismissCallback = SummaryDismissedCallback(this)
                fragment.show(supportFragmentManager, AssignmentsSummaryDialogFragment::class.java.canonicalName)
            }
            is AcademyUiEvent.Finish -> {
                finish()
            }
            is AcademyUiEvent.ToolTip -> {
                when (event.type) {
                    NoteTooltip.SUBMIT -> {
                        // The flag defaults to true and is cleared before showing, so the submit
                        // tooltip appears at most once for this localStore.
                        if (localStore.getBoolean("needs_school_exam_submit_tooltip", true)) {
                            localStore.putBoolean("needs_school_exam_submit_tooltip", false)
                            showToolTip(binding.menuSubmit, R.string.assignment_submit_tooltip, 0L, -16, SubmitToolTipHandler)
                        }
                    }
                    NoteTooltip.PAGINATION -> {
                        // The tooltip shows only while the stored count is below 5, and count + 1
                        // is written first. For example, count 4 writes 5 and shows, while count 5
                        // shows nothing.
                        if (localStore.getInt("sprint_pointer_pagination_tooltip_count") < 5) {
                            localStore.putInt(
                                localStore.getInt("sprint_pointer_pagination_tooltip_count") + 1,
                                "sprint_pointer_pagination_tooltip_count"
                            )
                            // Under the track header's page box (the built header's pagination view).
                            showToolTip(
                                binding.trackHeaderView.binding.paginationView,
                                R.string.assignment_pagination_tooltip, 3000L, 4, PaginationToolTipHandler
                            )
                        }
                    }
                    else -> {}
                }
                // Keeps this branch's value Unit whatever the inner when yields.
                Unit
            }
            is AcademyUiEvent.Jump -> with(binding.qNote) {
                moveToPosition(event.pageIndex)
            }
            is AcademyUiEvent.PagePopup -> with(binding.trackHeaderView.binding.paginationView) {
                // The second argument is true only while the grading status is NOT_GRADED, so a
                // null status gives false.
                showPagePopup(event.items, viewModel.gradingStatus.value == GradingStatus.NOT_GRADED)
            }
            is AcademyUiEvent.ShowNoteList -> {
                // Every item carries the same event.included flag next to the note's name, display
                // name and cover color.
                val items: List<NoteItem> = event.notes.map {
                    NoteItem(it.name, it.displayName, it.cover.backgroundColor, event.included)
                }
                val popupBinding = ViewReviewNotePoupBinding.inflate(activity.layoutInflater)
                val popupWindow = PopupWindow(
                    popupBinding.root,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // Being focusable and outside-touchable lets a tap outside the popup dismiss
                    // it.
                    isFocusable = true
                    isOutsideTouchable = true
                }
                with(popupBinding) {
                    // White rounded background with a light gray outline and elevation
                    container.background = MaterialShapeDrawable(
                        ShapeAppearanceModel.builder().apply {
                            setAllCorners(RoundedCornerTreatment())
                            setAllCornerSizes(12.dp.toFloat())
                        }.build()
                    ).also {
                        it.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
                        it.setShadowColor(Color.LTGRAY)
                        it.fillColor = ColorStateList.valueOf(Color.WHITE)
                        it.elevation = 28F
                    }
                    // With no notes, the list and its bottom divider are hidden. The included flag
                    // shows either the info layout or the add-note text, never both.
                    rvNotes.isVisible = items.isNotEmpty()
                    dividerBottom.isVisible = items.isNotEmpty()
                    layoutInfo.isVisible = event.included
                    tvAddNote.isVisible = !event.included
                    // The items are built from event.notes, so a clicked name finds its note.
                    // first would throw for any name that is not in that list.
                    rvNotes.adapter = SaveNoteSelectionAdapter(
                        // Saving passes the note's display name, by which the view model finds the note.
                        { name -> NotePopupCreateAction(this@UiEventObserver.activity, popupWindow)(event.notes.first { it.name == name }.displayName) },
                        NotePopupOpenReviewNoteAction(this@UiEventObserver.activity, popupWindow)
                    ).also {
                        it.submitList(items)
                    }
                    // "Add note" opens the note creation dialog, whose confirm makes the note with the page in it.
                    tvAddNote.setOnClickListener {
                        // Dismissing first keeps the popup from staying on screen over the
                        // creation dialog.
                        popupWindow.dismiss()
                        showNoteCreation()
                    }
                }

                // The popup drops below qNote's bottom-left corner with no offset.
                popupWindow.showAsDropDown(binding.qNote, 0, 0)
            }
        }
    }
}
