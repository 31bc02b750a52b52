/*
 * Shows a bottom-sheet dialog from the dialog_search2question layout. It binds its view model into
 * the layout and gives the fragment to a click listener on the close button. Its background colour
 * comes from a mutable field that callers may change.
 */
package com.tortario.qanda.presenetation.question.v2.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.modules.main.databinding.DialogSearch2questionBinding
import app.modules.main.presentation.question.search.dialog.Search2QuestionClickListener
import app.modules.main.presentation.question.search.dialog.Search2QuestionViewModel
import com.tortario.baseapp.baseV3.BaseMVVMBottomSheetDialogFragment
import com.tortario.qanda.R

class Search2QuestionDialogFragment :
    BaseMVVMBottomSheetDialogFragment<DialogSearch2questionBinding, Search2QuestionViewModel>(
        R.layout.dialog_search2question
    ) {

    companion object {
        const val defaultIndex: Int = 0
    }

    /**
     * Backs the backgroundColor override, so a value assigned before the base class reads it
     * replaces the default colour.
     */
    var backgroundColor2 = R.color.C_027296

    override val backgroundColor: Int
        get() = backgroundColor2


    override val viewModel: Search2QuestionViewModel by viewModels { getViewModelFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        binding.closeButton.setOnClickListener(Search2QuestionClickListener(this))
    }
}
