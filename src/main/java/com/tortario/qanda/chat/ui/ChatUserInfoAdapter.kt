/*
 * Binds the columns of a TeacherInfoCarousel template to teacher cards inside a chat message. Each
 * card shows a profile image, a nickname, an answered count and HTML school text. Tapping a card
 * posts the column's action back through ChatCallback together with replyToken. A null column list
 * yields zero items.
 */
package com.tortario.qanda.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.domain.chat.model.ChatTemplate

class ChatUserInfoAdapter(
    private val callback: ChatMessageAdapter.ChatCallback,
    private val replyToken: String,
    private val columns: List<ChatTemplate.TeacherInfoCarousel.Column>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return columns?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates UserViewHolder, so this cast holds for every
        // position.
        holder as UserViewHolder
        columns?.let { columns ->
            val column = columns[position] ?: return
            // Without a teacher, the click listener, count, image and nickname are cleared, and the
            // school text below is still updated.
            column.teacher?.let { teacher ->
                with(holder) {
                    // A column without an onClickAction ignores the click. Otherwise the action's code
                    // and params are posted back with this adapter's reply token.
                    itemView.setOnClickListener {
                        column.onClickAction?.let { action ->
                            callback.onPostback(action.messageCode, replyToken, action.params)
                        }
                    }
                    // The format resource receives teacher.answerCount as its single argument.
                    val format = itemView.context.getString(R.string.total_answered_format)
                    answeredText.text = String.format(format, teacher.answerCount)
                    profileImage.loadImage(teacher.profileImageUrl)
                    nicknameText.text = teacher.nickname
                }
            } ?: with(holder) {
                // Holders are recycled, so every field is reset here; otherwise a card could show
                // the previous teacher's click action, image or name.
                itemView.setOnClickListener(null)
                answeredText.text = null
                profileImage.setImageDrawable(null)
                nicknameText.text = null
            }
            // Applied for every column, whether or not it has a teacher.
            holder.schoolText.text = column.htmlText.toSpanned()
        }
    }

    /**
     * Every position inflates the same item_template_user layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_template_user, parent, false)
        )
    }

    /**
     * Views are looked up once per holder. The !! makes inflation fail at once if the layout lacks
     * one of these ids.
     */
    class UserViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var profileImage: ImageView = v.findViewById<ImageView>(R.id.imgv_profile)!!
        var schoolText: TextView = v.findViewById<TextView>(R.id.txtv_school)!!
        var nicknameText: TextView = v.findViewById<TextView>(R.id.txtv_nickname)!!
        var answeredText: TextView = v.findViewById<TextView>(R.id.txtv_answered)!!
    }
}
