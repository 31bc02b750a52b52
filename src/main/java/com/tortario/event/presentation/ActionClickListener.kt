/*
 * Routes a view click to one of eight actions picked by kind, casting the untyped first and second
 * arguments to whatever that action needs. Kind 0 checks an event application form against the
 * event's apply condition and, if it passes, stores the text and submits it in a coroutine. Kinds
 * 1 to 6 dismiss dialogs, like a comment, open a report dialog, change highlighter opacity, open
 * concept info or remove an image. Any other kind retries a failed load. A kind paired with the
 * wrong argument types fails with ClassCastException only when clicked.
 */
package com.tortario.event.presentation

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.common.ui.CoinDialog
import com.tortario.qanda.community.model.CommentEventListener
import com.tortario.qanda.community.ui.dialog.CommentMenuDialog
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.notice.model.EventApplyCondition
import com.tortario.qanda.domain.notice.model.EventNotice
import com.tortario.qanda.domain.scrapnote.model.Image
import com.tortario.qanda.qnote.drawing.view.toolbox.CustomSwitch
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoActivity
import com.tortario.scrapnote.ui.adapter.CardSolutionImageViewHolder

// Click listener shared by several screens; [kind] selects which action runs.
class ActionClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = first as ViewEventApplyActivity
                val notice = second as EventNotice
                val binding = activity.binding
                // True only when all three image slots are empty, so IMAGES and TEXT_AND_IMAGE
                // accept any one filled slot; for example, only ivImage3 set still passes.
                val noImage = binding.ivImage1.drawable == null &&
                    binding.ivImage2.drawable == null &&
                    binding.ivImage3.drawable == null
                // The required inputs depend on the event's apply condition.
                when (notice.applyInfo?.condition) {
                    // IMAGE looks at ivImage1 alone, so an image placed only in ivImage2 or
                    // ivImage3 still fails here.
                    EventApplyCondition.IMAGE -> if (binding.ivImage1.drawable == null) {
                        showToast(2132018654, activity)
                        return
                    }
                    EventApplyCondition.IMAGES -> if (noImage) {
                        showToast(2132018654, activity)
                        return
                    }
                    // Missing text or no image at all blocks submission, and both cases show the
                    // same toast.
                    EventApplyCondition.TEXT_AND_IMAGE -> if (binding.etContent.text.toString().isEmpty() || noImage) {
                        showToast(2132018655, activity)
                        return
                    }
                    EventApplyCondition.TEXT -> if (binding.etContent.text.toString().isEmpty()) {
                        showToast(2132018672, activity)
                        return
                    }
                    else -> Unit
                }
                // Reached when the checks pass or when the condition is null or unlisted; the text
                // goes into applyParams before submitApply is launched.
                activity.applyParams["text"] = binding.etContent.text.toString()
                activity.lifecycleScope.launchCoroutine {
                    activity.submitApply(notice)
                }
            }
            // Invokes the lambda in first, then dismisses the CoinDialog in second; run only
            // switches the receiver, so the lambda's result is discarded.
            1 -> ((first as() -> Unit)()).run { second as CoinDialog }.dismiss()
            2 -> (first as CommentEventListener).onCommentStateChanged(second as Comment, like = true)
            3 -> (first as CommentMenuDialog).showReportDialog(second as String)
            // Writes the switch state into valueMap before calling updateHighlighterOpacity, so
            // the update reads the new value.
            4 -> (first as DrawingToolboxView).apply {
                valueMap[DrawingToolboxView.MainTool.Colored.Highlighter.OPACITY] =
                    (second as CustomSwitch).checked
            }.run { updateHighlighterOpacity() }
            // The dialog is dismissed first; the second run then uses the activity from second as
            // both the context of the intent and the caller of startActivity.
            5 -> (first as BasicDialog).run {
                dismiss()
                second as ConceptInfoActivity
            }.run {
                startActivity(AppNavigatorProvider.appNavigator.conceptInfoIntent(this, "concept_info"))
            }
            6 -> ((first as CardSolutionImageViewHolder).onRemove((second as Image)))
            else -> (first as LoadState).run {
                val retry = second as () -> Unit
                if (this is LoadState.Error) retry()
            }
        }
    }
}
