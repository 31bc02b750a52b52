/*
 * Converts the subject positions picked in a dialog into the tab's subject ids, closes the dialog,
 * then passes the ids to the view model.
 */
package com.tortario.qanda.community.ui.fragment

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.qanda.domain.community.model.ProblemSolutionTab
import kotlin.jvm.internal.Ref

class TabSubjectSelectionHandler(
    private val tab: ProblemSolutionTab,
    private val dialogRef: Ref.ObjectRef<BottomSheetDialog>,
    private val fragment: FeedListFragment
) {
    operator fun invoke(selectedItemPositions: Set<Int>) {
        // Ids follow the tab's subject order, not the order of selection, and positions past the
        // list are ignored, e.g. {2, 0} over subjects A, B gives only A's id.
        val selectedSubjects = tab.subjects
            .filterIndexed { index, _ -> selectedItemPositions.contains(index) }
            .mapTo(ArrayList()) { it.id }

        dialogRef.element?.dismiss()

        fragment.viewModel.setProblemSolutionTabSubjectIds(selectedSubjects)
    }
}
