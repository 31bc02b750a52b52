/*
 * Sets the nickname on an outgoing chat row from its message source, comparing the sender with the
 * given userId.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tortario.qanda.R
import com.tortario.qanda.domain.chat.model.MessageSource

open class BaseRightViewHolder : BaseChatViewHolder {

    constructor(view: View) : super(view)

    companion object {
        @JvmStatic
        fun bindNickname(
            userId: Int,
            source: MessageSource?,
            nickNameText: TextView,
            roleImage: ImageView
        ) {
            val user = source?.user

            // There are three cases. A bot shows its nickname or empty text, and the matching user
            // shows their nickname or the "me" string. Anything else, including a null source or
            // another user's ID, shows "anonymous", and every branch hides roleImage.
            if (source?.type == MessageSource.Type.BOT) {
                val nickname = source?.bot?.nickname ?: ""
                nickNameText.text = nickname
                roleImage.visibility = View.GONE
            } else if (user != null && user.userId == userId) {
                if (user.nickname.isNotEmpty()) {
                    nickNameText.text = user.nickname
                } else {
                    nickNameText.setText(R.string.me)
                }
                roleImage.visibility = View.GONE
            } else {
                nickNameText.setText(R.string.anonymous)
                roleImage.visibility = View.GONE
            }
        }
    }
}
