/*
 * A dialog fragment bound to Search2QuestionViewModel, with a set background color and a close
 * button that dismisses it.
 */
package com.tortario.qanda.question.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import base.BaseDialogFragment
import com.tortario.qanda.R
import databinding.DialogSearch2questionBinding
import question.Search2QuestionViewModel

class Search2QuestionDialogFragment : BaseDialogFragment<DialogSearch2questionBinding, Search2QuestionViewModel>(
    R.layout.dialog_search2question,
) {
    override val backgroundColorRes: Int = R.color.C_027296

    /**
     * viewModels() scopes the view model to this fragment, so it lasts as long as the dialog does.
     */
    override val viewModel: Search2QuestionViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bindViewModel(viewModel)

        binding.closeButton.setOnClickListener { dismissDialog() }
    }

    companion object {
        /**
         * Creates the dialog with no arguments.
         */
        fun create(): Search2QuestionDialogFragment {
            return Search2QuestionDialogFragment()
        }
    }
}
