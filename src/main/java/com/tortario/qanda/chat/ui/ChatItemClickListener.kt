/*
 * One click listener serves several screens. The kind number picks a branch, and target and
 * payload are cast to the types that branch expects, so a mismatched pair throws a
 * ClassCastException at click time. Kind 0 closes an image dialog and then runs a callback. Kind 1
 * opens the nickname editor on the profile screen. Kinds 2 and 3 hand a channel to a handler, and
 * any other value reports a cover click.
 */
package com.tortario.qanda.chat.ui

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.scrapnote.model.CoverList
import com.tortario.qanda.log.screen.MyProfileScreenName
import com.tortario.qanda.profile.ui.ProfileFixFragment
import com.tortario.qanda.textsearch.mypage.ui.ScrapContentsPagingAdapter
import com.tortario.scrapnote.ui.adapter.CoverListAdapter

class ChatItemClickListener(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target as BasicImageDialog
                @Suppress("UNCHECKED_CAST")
                payload as () -> Unit
                target.dismiss()
                payload.invoke()
            }

            1 -> {
                target as ProfileFixFragment
                payload as User
                // The click is logged before either launch, so it is recorded for both nickname
                // branches.
                target.logger.logClick(MyProfileScreenName, "nickname")
                // Parents with membership edit the parent nickname, everyone else the regular one
                if (payload.type == User.Type.PARENT && target.localStore.isMembershipEnabled()) {
                    target.nicknameLauncher.launch(target.nicknameInfo.parentNickname)
                } else {
                    target.nicknameLauncher.launch(target.nicknameInfo.nickname ?: "")
                }
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                target as (ContentPlatformChannel) -> Unit
                payload as ContentPlatformChannel
                target.invoke(payload)
            }

            3 -> {
                target as ScrapContentsPagingAdapter.BookHolder
                payload as ContentPlatformChannel
                target.clickChannelListener.invoke(payload)
            }

            else -> {
                // Any kind outside 0 to 3 ends up here and is treated as a cover click, with only
                // the cover id handed on.
                target as CoverListAdapter
                payload as CoverList.Cover
                target.eventListener.onCoverClick(payload.id)
            }
        }
    }
}
