/*
 * Maps the positions picked in a grade dialog to their grade values, gives them to the view model
 * in sorted order, then closes the dialog.
 */
package com.tortario.qanda.community.ui.fragment

import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class GradeSelectionHandler(
    private val fragment: FeedListFragment,
    private val dialogRef: Ref.ObjectRef<BottomSheetDialog>,
    private val grades: List<Int>
) {
    operator fun invoke(selectedItemPositions: Set<Int>) {
        // Each position must be a valid index into grades. The sorted set also drops repeated
        // grades, e.g. positions {2, 0} over [1, 2, 3] give {1, 3}.
        val selectedGrade = selectedItemPositions.map {
            grades[it]
        }.toSortedSet()

        fragment.viewModel.setProblemSolutionTabGrades(selectedGrade)
        dialogRef.element?.dismiss()
    }
}
