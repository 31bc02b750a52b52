/*
 * On each problem-info event, the current page's drawing data and drawing image are uploaded
 * first, then the current page decides what is shown. If any value in the page's origins map is
 * "user", the Compose container's content is replaced. Otherwise the metadata becomes titled rows
 * that are passed to a ProblemInfoDialog as a bundle argument. collectLatest means a newer event
 * cancels the handling of an older one at its next suspension point.
 */
package com.tortario.qanda.reviewnote.note.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.tortario.qanda.domain.reviewnote.model.NotePage
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.reviewnote.R
import com.tortario.qanda.reviewnote.common.model.ProblemOriginItem
import com.tortario.qanda.reviewnote.common.model.getSubjectStringRes
import com.tortario.qanda.reviewnote.note.ui.popup.ProblemInfoDialog
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ReviewNoteActivity.observeProblemInfo() {
    viewModel.problemInfoEvent.collectLatest {
        uploadDrawingData(viewModel.currentPageIndexFlow.value, false)
        uploadUserDrawingImage(viewModel.currentPageIndexFlow.value)
        viewModel.getCurrentPage()?.let { page: NotePage ->
            if (page.origins.containsValue("user")) {
                with(binding.composeContainer) {
                    // Clearing first keeps repeated events from stacking ComposeViews in the
                    // container.
                    removeAllViews()
                    addView(
                        ComposeView(this@observeProblemInfo).apply {
                            setContent(ComposableSingletons.ReviewNoteActivityLambdas.lambda2)
                        },
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            } else {
                // Titles and contents are matched by position, so both lists must keep the same
                // order: source, result, subject, unit, difficulty.
                val titleList = listOf(
                    getString(R.string.problem_source_title),
                    getString(R.string.problem_result_title),
                    getString(R.string.problem_subject_title),
                    getString(R.string.problem_unit_title),
                    getString(R.string.problem_difficulty_title),
                )
                val contentList = listOf(
                    page.notePageMetadata.source,
                    when (page.notePageMetadata.gradingResult) {
                        NotePageMetadata.GradingResult.CORRECT -> getString(R.string.problem_result_correct)
                        NotePageMetadata.GradingResult.INCORRECT -> getString(R.string.problem_result_incorrect)
                        else -> null
                    },
                    page.notePageMetadata.subjectCode?.let { getString(it.getSubjectStringRes()) },
                    page.notePageMetadata.sectionTitle,
                    when (page.notePageMetadata.difficulty) {
                        NotePageMetadata.Difficulty.EASY -> getString(R.string.problem_difficulty_stringify_easy)
                        NotePageMetadata.Difficulty.MEDIUM -> getString(R.string.problem_difficulty_stringify_medium)
                        NotePageMetadata.Difficulty.UPPER_MEDIUM -> getString(R.string.problem_difficulty_stringify_upper_medium)
                        NotePageMetadata.Difficulty.HARD -> getString(R.string.problem_difficulty_stringify_hard)
                        // VERY_HARD and EXTREME share the same label.
                        NotePageMetadata.Difficulty.VERY_HARD, NotePageMetadata.Difficulty.EXTREME -> getString(R.string.problem_difficulty_stringify_extreme)
                        else -> null
                    }
                )

                // Rows whose content is null are dropped. For example, with an unspecified grading
                // result and a null sectionTitle, five pairs become three rows: source, subject
                // and difficulty.
                val items = titleList
                    .zip(contentList)
                    .filter { (_, onlycontent) ->
                        onlycontent != null
                    }.map { (title, onlycontent) ->
                        ProblemOriginItem(title, onlycontent!!)
                    }
                val dialog = ProblemInfoDialog()
                val bundle = Bundle()
                // putParcelableArrayList needs an ArrayList, so the read-only list is copied into
                // one.
                bundle.putParcelableArrayList("problemOriginItems", ArrayList(items))
                dialog.arguments = bundle
                dialog.show(
                    supportFragmentManager,
                    "ProblemInfoDialog"
                )
            }
        }
    }
}
