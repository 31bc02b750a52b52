/*
 * Shows a bottom sheet of actions for one comment, which it reads from the fragment arguments
 * together with a flag saying whether the comment is the user's own. Each of three buttons starts
 * one action: blocking the comment, a menu action built from the comment id and a label, or
 * reporting it. Blocking and reporting both go through a DetailViewModel scoped to the host
 * activity, so they act on the state the activity already holds. After an action the sheet closes
 * itself with state loss allowed. For logging it reports a fixed screen name and no extra
 * parameters.
 */
package com.tortario.qanda.community.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.DialogCommentMenuBinding
import com.tortario.qanda.community.model.CommentParcel
import com.tortario.qanda.community.model.toComment
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.community.model.BlockType
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.ReportType
import com.tortario.qanda.log.screen.CommunityScreenName
import com.tortario.qanda.log.screen.LogScreen
import com.tortario.qanda.log.screen.ScreenName
import kotlin.Pair

class CommentMenuDialog : BottomSheetDialogFragment(), LogScreen {

    /**
     * This is scoped to the activity, so it is the same DetailViewModel instance the host activity
     * and its other fragments use.
     */
    val viewModel by activityViewModels<DetailViewModel>()
    /**
     * This is assigned in onCreateView, and onViewCreated reads it, so it is set before any button
     * is wired.
     */
    private lateinit var binding: DialogCommentMenuBinding
    override val screenName: ScreenName = CommunityScreenName.CommunityDeletePopupScreenName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_comment_menu,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The "comment" parcel is required. requireNotNull throws if it or the arguments bundle is
        // missing.
        val comment = requireNotNull(arguments?.getParcelable<CommentParcel>("comment")).toComment()
        // getBoolean returns false for a missing key, so this fails only when there is no
        // arguments bundle at all.
        val isMine = requireNotNull(arguments?.getBoolean("isMine"))
        val commentId = comment.id
        val type = comment.commentType

        binding.setIsMine(isMine)

        // A POST_COMMENT uses the comment label and every other type uses the question label. The
        // label is handed to the second button's listener.
        val reportString = when (type) {
            Comment.Type.POST_COMMENT -> R.string.comment
            else -> R.string.question
        }
        binding.secondButton.setOnClickListener(CommentMenuClickListener(this, reportString, commentId))
        binding.thirdButton.setOnClickListener { showReportDialog(this, commentId) }
        // Blocks the comment's author, then closes; allowing state loss avoids an exception if
        // state was already saved.
        binding.firstButton.setOnClickListener {
            viewModel.block(commentId, BlockType.COMMENT)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        // Loads the report reasons and opens the report dialog for the comment.
        fun showReportDialog(dialog: CommentMenuDialog, commentId: String) {
            // This runs in the dialog's lifecycleScope. The report reasons are fetched first, and
            // the sheet is dismissed only after the report dialog has been shown.
            dialog.lifecycleScope.launchCoroutine {
                val reportList = dialog.viewModel.getReportList()
                ReportDialog.newInstance(commentId, ReportType.COMMENT, reportList).apply {
                    // The activity's fragment manager is used rather than this sheet's own, so the
                    // report dialog stays open after the sheet is dismissed.
                    show(dialog.requireActivity().supportFragmentManager, "ReportDialog")
                }
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * No event parameters or user properties are attached, and isLoggable is always true, so logs
     * for this screen carry only the screen name.
     */
    override val eventParams: Array<Pair<String, Any>>
        get() = emptyArray()
    override val userProperties: Array<Pair<String, Any>>
        get() = emptyArray()
    override val isLoggable: Boolean
        get() = true
}
