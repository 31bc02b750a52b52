/*
 * Bottom sheet asking the user to confirm deleting tags. The count shown in the title is read from
 * the DELETE_COUNT argument, and only the OK button notifies the caller.
 */
package com.tortario.qanda.presenetation.history.v2

import android.os.Bundle
import android.view.View
import com.tortario.qanda.R
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.databinding.HistoryAlbumDeleteBottomSheetBinding
import core.common.ui.dialog.BaseBottomSheetDialogFragment

class HistoryAlbumTagDeleteBottomSheet: BaseBottomSheetDialogFragment(R.layout.history_album_delete_bottom_sheet) {
    private val binding by viewBinding(HistoryAlbumDeleteBottomSheetBinding::bind)

    /**
     * Set by the caller after creating the sheet. As a plain property it is not restored if the
     * fragment is recreated.
     */
    var onDismissListener: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // If no count was put in the arguments, this is null and is passed as-is into the
            // title string.
            val deleteCount = arguments?.getInt(DELETE_COUNT)
            tvTitle.setText(String.format(getString(R.string.history_tag_delete_count, deleteCount)))

            btnClose.setOnClickListener {
                dismiss()
            }

            btnOk.setOnClickListener {
                // Closing uses dismiss without notifying, so the listener runs only on
                // confirmation.
                dismissAllowingStateLoss()
                onDismissListener?.invoke()
            }
        }
    }

    companion object {
        const val DELETE_COUNT = "delete_count"
    }
}
