/*
 * A single View.OnClickListener that dispatches on clickHandlerId across nine unrelated screens:
 * ids 0 to 7 plus a fallback for every other id. Each branch casts clickHandler and view to its
 * own pair of types and then runs that screen's action, such as invoking a callback, validating
 * dialog input, or starting an activity. The id must match the argument types given at
 * construction; a mismatch throws only when the click happens.
 */
package com.tortario.event.presentation

import android.content.Context
import android.view.View
import android.widget.Toast
import com.tortario.login.databinding.ActivityAccountChoiceBinding
import com.tortario.login.ui.AccountChoiceActivity
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.dialog.BasicInputDialog
import com.tortario.qanda.chat.ui.ChatViewItemModel
import com.tortario.qanda.chat.ui.viewholder.RightDeletableTextChatViewHolder
import com.tortario.qanda.community.ui.dialog.ProblemSolutionSelectionDialog
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.notice.model.EventNotice
import com.tortario.qanda.domain.scrapnote.model.CardImageViewItem
import com.tortario.qanda.domain.scrapnote.model.DisplayImageType
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.textsearch.comment.ui.ContentsCommentActivity
import com.tortario.qanda.textsearch.conceptinfo.book.ui.ConceptInfoBookFragment
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity
import com.tortario.scrapnote.ui.viewholder.CardImageViewHolder

/**
 * Shared click listener; [clickHandlerId] selects which screen's click action runs.
 */
class EventListClickListener(
    private val clickHandlerId: Int,
    private val clickHandler: Any,
    private val view: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickHandlerId) {
            0 -> {
                clickHandler as EventListAdapter.EventViewHolder
                view as EventNotice
                (clickHandler.onClicked)(view)
            }

            1 -> {
                clickHandler as ActivityAccountChoiceBinding
                view as AccountChoiceActivity
                AccountChoiceActivity.selectStudent(clickHandler, view)
            }

            2 -> {
                clickHandler as BasicInputDialog
                view as Context

                // Text that is only whitespace counts as non-empty and is confirmed. Empty text
                // shows a toast only if emptyInputMessage is set, and the dialog stays open.
                if (clickHandler.binding.inputEditText.text.toString().isEmpty()) {
                    clickHandler.emptyInputMessage?.let{
                        Toast.makeText(view, it, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // The dialog is dismissed even when onInputConfirmed is null.
                    clickHandler.onInputConfirmed?.invoke(clickHandler.binding.inputEditText.text.toString())
                    clickHandler.dismiss()
                }
            }

            3 -> {
                clickHandler as RightDeletableTextChatViewHolder
                view as ChatViewItemModel
                // Only the holder's callback is used, but the view cast must still succeed.
                clickHandler.callback.onDelete()
            }

            4 -> {
                // Because of erasure, the cast can only check that this is a two-argument
                // function, not its parameter types.
                clickHandler as ((Int, Boolean) -> Unit)
                view as ProblemSolutionSelectionDialog.CheckItemViewHolder
                // Passes the negation of the current checked state, which is the state being
                // requested. bindingAdapterPosition is RecyclerView.NO_POSITION if the holder is
                // no longer bound.
                clickHandler(view.bindingAdapterPosition, !view.binding.root.isChecked)
            }

            5 -> {
                clickHandler as PlayerActivity
                view as ContentPlatformKiriVideoContent
                // Opens comments for this video content, identified by the type "video" and the
                // content id.
                clickHandler.startActivity(
                    ContentsCommentActivity.createIntent(
                        clickHandler,
                        "video",
                        view.id
                    )
                )
            }

            6 -> {
                clickHandler as ConceptInfoBookFragment.ConceptInfoBookAdapter.BookHolder
                // The nullable cast lets a null channel pass straight to the listener.
                view as ContentPlatformChannel?
                clickHandler.clickChannelListener.invoke(view)
            }

            7 -> {
                clickHandler as BasicDialog
                view as KiriBookActivity
                // The dialog is dismissed first, then the activity starts the intent built with a
                // null second argument.
                clickHandler.dismiss()
                view.startActivity(
                    AppNavigatorProvider.appNavigator.createIntent(
                        view,
                        null
                    )
                )
            }

            else -> {
                clickHandler as CardImageViewHolder
                view as CardImageViewItem
                clickHandler.itemClickListener.onUrlClicked(
                    requireNotNull(
                        when (DisplayImageType.ORIGINAL) {
                            // The constant is compared against the item's displayImageType:
                            // ORIGINAL uses the original image URL, and any other type uses the
                            // retouched one. requireNotNull throws IllegalArgumentException if the
                            // chosen image or its URL is null.
                            view.displayImageType -> view.originalImage?.imageUrl
                            else -> view.reTouchImage?.imageUrl
                        }
                    )
                )
            }
        }
    }
}
