/*
 * Bottom-sheet dialog that binds its fragment-scoped view model to the layout and closes when the
 * close icon is tapped. The companion factory creates it with no arguments.
 */
package com.tortario.qanda.presenetation.question.v1.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.tortario.baseapp.baseV3.BaseMVVMBottomSheetDialogFragment
import com.tortario.qanda.R
import e10.DialogSearch2QuestionBinding
import n40.Search2QuestionViewModel

class Search2QuestionDialogFragment :
    BaseMVVMBottomSheetDialogFragment<DialogSearch2QuestionBinding, Search2QuestionViewModel>(R.layout.dialog_search2question) {
    override val colorRes: Int = R.color.C_027296
    /**
     * Scoped to this fragment, so the view model lives only as long as the dialog.
     */
    override val viewModel: Search2QuestionViewModel by viewModels()

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.let {
            binding.vm = viewModel
            // Inside this listener, it is the tapped close icon, not the outer view.
            binding.ivClose.setOnClickListener {
                onCloseClick(it)
            }
        }
    }

    companion object {
        fun newInstance() = Search2QuestionDialogFragment()
    }
}
