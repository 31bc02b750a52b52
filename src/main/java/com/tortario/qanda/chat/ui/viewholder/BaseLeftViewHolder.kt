/*
 * Fills the sender header of an incoming chat row: avatar, nickname, an online indicator and a
 * role icon. bindSource is a static helper that subclasses call while binding. It picks bot or
 * user data from the message source and, for users, attaches a throttled profile tap that reports
 * to the chat callback.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.CircleImageView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.domain.chat.model.MessageSource
import java.util.HashSet

open class BaseLeftViewHolder : BaseChatViewHolder {

    constructor(view: View) : super(view)

    companion object {
        @JvmStatic
        fun bindSource(
            callback: ChatMessageAdapter.ChatCallback?,
            activeSource: HashSet<String>,
            source: MessageSource?,
            nicknameText: TextView,
            profileImage: CircleImageView,
            activeImage: ImageView,
            roleImage: ImageView,
        ) {

            // Hidden first, and only the user branch can show it again, so bot rows never show the
            // indicator.
            activeImage.visibility = View.GONE

            if (source?.type == MessageSource.Type.BOT) {
                source?.bot.let {
                    profileImage.loadImage(it?.profileImageUrl)
                    nicknameText.text = it?.nickname
                }
                roleImage.visibility = View.GONE
                profileImage.setOnClickListener(null)
            } else {
                // When the source or its user is null, none of the header views below are updated.
                source?.user?.let { user ->
                    if (user.profileImageUrl.isNotEmpty()) {
                        profileImage.loadImage(user.profileImageUrl)
                    } else {
                        profileImage.setImageResource(R.drawable.ic_default_profile_big)
                    }
                    // activeSource holds user IDs as strings, so user 42 shows the indicator when
                    // the set contains "42".
                    activeImage.isVisible = activeSource.contains(user.userId.toString())
                    roleImage.visibility = View.GONE
                    nicknameText.text = user.nickname

                    // Ignore taps that follow the previous one within 500 ms
                    var lastClickTime = 0L
                    profileImage.setOnClickListener {
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime >= 500L) {
                            callback?.onUserClicked(user)
                            lastClickTime = now
                        }
                    }
                }
            }
        }
    }
}
