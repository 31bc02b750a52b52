/*
 * Edits the text of an existing comment. It fills the field from the "text" argument, opens the
 * keyboard, and on the keyboard action sends the change through the host activity's view model,
 * using the "commentId" and "position" arguments. It must be hosted by ContentsCommentActivity,
 * whose showEditedComment pops the "editComment" back stack entry once the edit is reported.
 */
package com.tortario.qanda.textsearch.comment.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.databinding.FragContentsCommentEditBinding

class ContentsCommentEditFragment :
    BaseFragment<FragContentsCommentEditBinding>(FragContentsCommentEditBinding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = arguments?.getString("text")
        binding.btSend.setText(text)
        binding.btSend.requestFocus()
        // The keyboard's send action saves the edit; blank text is not sent, as on the screen's own send button.
        binding.btSend.setOnEditorActionListener { _, _, _ ->
            val edited = binding.btSend.text.toString()
            val screen = requireActivity() as ContentsCommentActivity
            if (edited.isNotBlank()) screen.viewModel.modifyComment(screen.contentType,
                requireArguments().getInt("commentId"), edited, requireArguments().getInt("position"))
            // Returning true consumes the action, also when the text is blank and nothing is sent.
            true
        }

        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Toggling shows the keyboard when it is hidden as the page opens.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }
}
