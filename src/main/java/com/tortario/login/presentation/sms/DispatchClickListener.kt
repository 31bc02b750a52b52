/*
 * One click listener class whose integer type chooses the action, with receiver and payload cast
 * to the types that branch expects. Casting a mismatched pair throws ClassCastException at click
 * time, not at construction. Branches cover country selection, closing a dialog and its activity,
 * video links, chat reporting, hashtags, a number keypad, channels, a study count and ranking
 * pokes.
 */
package com.tortario.login.presentation.sms

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.qalculator.presentation.activity.QalculatorActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.player.videoAdapter.PlayerLinkPortraitVideoAdapter
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.chat.ui.ChatReportActivity
import com.tortario.qanda.community.ui.adapter.HashTagAdapter
import com.tortario.qanda.domain.account.model.CountryPhoneInfo
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoLinks
import com.tortario.qanda.problemsolving.omr.keypad.NumberKeypadAdapter
import com.tortario.qanda.problemsolving.omr.keypad.NumberKeypadItem
import com.tortario.qanda.textsearch.conceptinfo.all.ui.ConceptInfoAllAdapter
import com.tortario.scrapnote.ui.widget.NoteStudyView
import com.tortario.scrapnote.ui.widget.NoteViewStatus
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity
import com.tortario.timer.presentation.adapter.StudyGroupRankingAdapter

/**
 * Shared click listener that picks its action by [type].
 */
internal class DispatchClickListener(
    private val type: Int,
    private val receiver: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // The smart casts from these bare cast expressions let the following lines use
            // receiver and payload as the cast types.
            0 -> {
                (receiver as CountryAdapter.CountryViewHolder)
                val countryPhoneInfo =
                    payload as CountryPhoneInfo
                receiver.callback.onCountrySelected(countryPhoneInfo)
            }
            1 -> {
                (receiver as BasicDialog)

                (payload as QalculatorActivity)

                // Dismisses the dialog first, then finishes the activity in payload.
                receiver.dismiss()
                payload.finish()
            }
            2 -> {
                (receiver as PlayerLinkPortraitVideoAdapter.PlayerLinkViewHolder)
                val linkItem =
                    payload as ContentPlatformKiriVideoLinks

                // The link's video must be non-null; the !! throws otherwise.
                receiver.onClicked(
                    linkItem.video!!.id
                )
            }
            3 -> {
                (receiver as ChatActivity)
                (payload as BottomSheetDialog)
                // A report screen is launched only when a chat URL exists, passing it as
                // "chat_url"; the sheet is dismissed in both cases.
                if (receiver.viewModel.chatUrl.isNotEmpty()) {
                    val intent = Intent(receiver, ChatReportActivity::class.java)
                    intent.putExtra("chat_url", receiver.viewModel.chatUrl)
                    receiver.reviewLauncher.a(intent)
                }
                payload.dismiss()
            }
            4 -> {
                receiver as HashTagAdapter
                val hashItem =
                    payload as HashTagAdapter.HashItem
                // Passes only the tag's name, not the whole item.
                receiver.listener.onHashTagClick(hashItem.hashTag.name)
            }
            5 -> {
                receiver as NumberKeypadAdapter
                val item =
                    payload as NumberKeypadItem
                receiver.onButtonClick.invoke(item.value)
            }
            6 -> {
                receiver as ConceptInfoAllAdapter.PopularHolder
                val contentPlatformChannel = payload as ContentPlatformChannel

                receiver.clickChannelListener.invoke(contentPlatformChannel)
            }
            7 -> {
                (receiver as NoteViewStatus)
                (payload as NoteStudyView)
                val newCount: Int

                // Toggles the count: with total 3 and count 3 it becomes 4, plays the animation
                // and calls onStudyCountClick(4); with count 2 it becomes 1, updates the view and
                // calls onCountSelected(1).
                if (receiver.total == payload.data?.count) {
                    // When data is null newCount falls back to 0 and the assignment on the next
                    // line has no effect.
                    newCount = payload.data?.count?.plus(1) ?: 0
                    payload.data?.count = newCount
                    payload.playCountAnimation(newCount)
                    payload.listener?.onStudyCountClick(newCount)
                } else {
                    newCount = payload.data?.count?.minus(1) ?: 0
                    payload.data?.count = newCount
                    payload.updateStudyCount(newCount)
                    payload.listener?.onCountSelected(newCount)
                }
            }
            else -> {
                (receiver as StudyGroupRankingEntity)
                payload as StudyGroupRankingAdapter
                // A poke is sent only for an entry that is neither already poked nor the current
                // user.
                if (!(receiver.isPoke || receiver.isMe)) {
                    payload.onPokeClick.invoke(receiver)
                }
            }
        }
    }
}
