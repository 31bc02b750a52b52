/*
 * Shows a bottom-sheet menu of actions for one comment, built from a Comment and an ownership flag
 * that newInstance packs into the fragment arguments and onViewCreated reads back. Delete asks for
 * confirmation first and only then calls deleteComment on the DetailViewModel. Report fetches the
 * report reasons off the main thread and opens ReportDialog with them. The view model is scoped to
 * the activity, so both actions reach the same DetailViewModel instance the detail screens share.
 * In debug mode an extra button opens the comment as JSON in a separate viewer activity.
 */
package com.tortario.community.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.tortario.community.model.Comment
import com.tortario.community.model.CommentType
import com.tortario.community.viewModel.DetailViewModel
import databinding.DialogCommentMenuBinding
import debug.isDebugMode
import dialog.CommunityDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.R
import util.localizedString

class CommentMenuDialog : BottomSheetDialogFragment() {
    private lateinit var binding: DialogCommentMenuBinding
    private val viewModel by activityViewModels<DetailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<DialogCommentMenuBinding>(inflater, R.layout.dialog_comment_menu, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both arguments are written by newInstance; when the fragment has no arguments,
        // requireNotNull throws here instead of showing a menu with nothing to act on.
        val comment = requireNotNull(arguments?.getSerializable("comment")) as Comment
        val isMine = requireNotNull(arguments?.getBoolean("isMine"))
        val commentId = comment.commentId
        // Post comments get a different confirmation title from other comment types; only the
        // title changes, the delete call is the same for both.
        val title = if(comment.commentType == CommentType.POST_COMMENT) R.string.post_comment_delete_title else R.string.comment_delete_title
        binding.run {
            setIsMine(isMine)
            btnDelete.setOnClickListener {
                // deleteComment runs only from the positive button; the negative button has no
                // listener and just closes the confirmation.
                CommunityDialogBuilder(requireActivity())
                    .setTitle(requireContext().localizedString(title))
                    .setPositiveButton(requireContext().localizedString(R.string.confirm)) { _, _ ->
                        viewModel.deleteComment(commentId)
                    }
                    .setNegativeButton(requireContext().localizedString(R.string.cancel), null)
                    .show()
                c0()
            }
            // fetchReportReasons runs on the IO dispatcher, and the dialog is shown only after
            // switching back to Main, because fragment transactions must run on the main thread.
            btnReport.setOnClickListener { lifecycleScope.launch(Dispatchers.IO) { val prefixList = viewModel.fetchReportReasons(); withContext(Dispatchers.Main) {
                ReportDialog.newInstance(commentId, false, prefixList).t0(requireActivity().supportFragmentManager, "ReportDialog")
                c0()
            } } }
            if(isDebugMode()) {
                debugButton.visibility = View.VISIBLE
                debugButton.setOnClickListener {
                    // Gson serializes the whole comment, which the viewer receives as the
                    // "jsonStr" extra; FLAG_ACTIVITY_SINGLE_TOP reuses the viewer if it is already
                    // on top of the stack.
                    val jsonString = Gson().toJson(comment)
                    debugButton.context.startActivity(
                        Intent(debugButton.context, Class.forName("com.tortario.qanda.debug.DataViewerActivity"))
                            .putExtra("jsonStr", jsonString)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Values go through the arguments Bundle rather than constructor parameters, so they are
         * restored when the system recreates the fragment; the keys must match those read in
         * onViewCreated.
         */
        fun newInstance(comment: Comment, isMine: Boolean): CommentMenuDialog {
            val commentMenuDialog = CommentMenuDialog()
            val bundle = Bundle().apply {
                putSerializable("comment", comment)
                putBoolean("isMine", isMine)
            }
            commentMenuDialog.arguments = bundle
            return commentMenuDialog
        }
    }
}
