package com.tortario.qanda.academy.note.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.tortario.qanda.academy.model.NoteTooltip
import com.tortario.qanda.academy.summary.ui.AssignmentsSummaryDialogFragment
import com.tortario.qanda.baseapp.util.px
import com.tortario.qanda.core.context.toast
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.reviewnote.common.model.NoteItem
import com.tortario.qanda.reviewnote.common.ui.popup.SaveNoteSelectionAdapter
import com.tortario.qanda.reviewnote.databinding.ViewReviewNotePoupBinding
import if_.g_2
import if_.j
import if_.k_2

internal class UiEventObserver(
    private val activity: AcademyNoteActivity
) : (AcademyUiEvent) -> Unit {

    override fun invoke(event: AcademyUiEvent) = with(activity) {
        // Binding the when to a value forces it to be exhaustive, so a new AcademyUiEvent subtype
        // will not compile until it is handled here.
        @Suppress("UNUSED_VARIABLE")
        val exhaustive = when(event) {
            is AcademyUiEvent.Toast -> {
                toast(getString(event.stringResId))
            }
            is AcademyUiEvent.NeedSummary -> {
                val fragment = AssignmentsSummaryDialogFragment()
                fragment.arguments = Bundle().apply {
                    // The summary dialog gets the assignment id from its arguments under this key.
                    putString("assignmentId", viewModel.assignment.id)
                }
                fragment.onDismissed = SummaryDismissedCallback(this)
                fragment.show(supportFragmentManager, AssignmentsSummaryDialogFragment::class.java.canonicalName)
            }
            is AcademyUiEvent.Finish -> {
                finish()
            }
            is AcademyUiEvent.ToolTip -> {
                when (event.note) {
                    NoteTooltip.SUBMIT -> {
                        // The flag defaults to true and is cleared before showing, so this tooltip
                        // appears at most once.
                        if (localStore.getBoolean("needs_school_exam_submit_tooltip", true)) {
                            localStore.putBoolean("needs_school_exam_submit_tooltip", false)
                            showToolTip(binding.menuSubmit, R.string.assignment_submit_tooltip, 0L, -16) {}
                        }
                    }
                    NoteTooltip.PAGINATION -> {
                        // The pagination tooltip is shown only while the stored counter is below
                        // 5.
                        if (localStore.getInt("sprint_pointer_pagination_tooltip_count") < 5) {
                            localStore.putInt(
                                localStore.getInt("sprint_pointer_pagination_tooltip_count") + 1,
                                "sprint_pointer_pagination_tooltip_count"
                            )
                            showToolTip(
                                binding.trackHeaderView.rootView
                                    .findViewById<ImageView>(R.id.button_add_sprint),
                                R.string.assignment_pagination_tooltip, 3000L, 4
                            ) {}
                        }
                    }
                    else -> {}
                }
            }
            is AcademyUiEvent.Jump -> with(qNote) {
                moveToPage(event.index)
            }
            is AcademyUiEvent.PagePopup -> with(binding.trackHeaderView.binding.viTrackHeader) {
                // Pages can be edited only while the grading status is NOT_GRADED.
                setEditable(event.trackPageItem, viewModel.gradingStatus.value == GradingStatus.NOT_GRADED)
            }
            is AcademyUiEvent.ShowNoteList -> {
                val items: List<NoteItem> = event.noteList.map {
                    NoteItem(it.id, it.feedback, it.student.id, event.isQna)
                }
                val popupBinding = ViewReviewNotePoupBinding.inflate(activity.layoutInflater)
                val popupWindow = PopupWindow(
                    popupBinding.root,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // Focusable plus outside-touchable lets a back press or a tap outside the
                    // popup close it.
                    isFocusable = true
                    isOutsideTouchable = true
                }
                with(popupBinding) {
                    // White rounded background with a light gray outline and elevation
                    container.background = g_2(
                        k_2(k_2.a_2().apply {
                            d(j())
                            c(12.px)
                        })
                    ).also {
                        it.q(2)
                        it.o(Color.LTGRAY)
                        it.m(ColorStateList.valueOf(Color.WHITE))
                        it.l(28F)
                    }
                    // An empty note list hides both the list and its bottom divider.
                    rvNotes.isVisible = items.isNotEmpty()
                    dividerBottom.isVisible = items.isNotEmpty()
                    // The QnA mode shows the info layout, and any other mode shows the add-note
                    // button instead.
                    layoutInfo.isVisible = event.isQna
                    tvAddNote.isVisible = !event.isQna
                    // Both adapter callbacks receive the popup window so that selecting an item
                    // can act on it.
                    rvNotes.adapter = SaveNoteSelectionAdapter(
                        FinishWindowAdapterItem(activity, popupWindow),
                        FinishWindowAdapterItem2(activity, popupWindow)
                    ).also {
                        it.submitList(items)
                    }
                    tvAddNote.setOnClickListener {
                        popupWindow.dismiss()
                    }
                }

                // The popup opens directly below qNote with no offset.
                popupWindow.showAsDropDown(binding.qNote, 0, 0)
            }
        }
    }
}
