/*
 * Turns the positions picked in a bottom-sheet dialog into string ids, hands them to the
 * fragment's view model, then dismisses the dialog if one is set.
 */
package com.tortario.qanda.community.ui.fragment

import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class AcceptSelectionHandler(
    private val fragment: FeedListFragment,
    private val dialogRef: Ref.ObjectRef<BottomSheetDialog>
) {
    operator fun invoke(selectPosition: Set<Int>) {
        fragment.viewModel.setProblemSolutionTabAcceptIds(
            selectPosition.mapTo(ArrayList()) { it.toString() })

        dialogRef.element?.dismiss()
    }
}
