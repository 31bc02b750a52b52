/*
 * Shows a chat answer's messages as rows whose holder carries a sender label, a text and an image.
 * On each bind, the message's type and sender decide which of these parts are visible.
 */
package com.tortario.punda.qlearning.study.solution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.R
import com.tortario.punda.entity.MessageType
import com.tortario.punda.entity.QLearningChatMessage
import com.tortario.punda.entity.QLearningTeacher
import com.tortario.punda.entity.SenderType
import com.tortario.qanda.baseapp.ui.image.loadImage

/**
 * The messages of a teacher's chat answer (QLearningSolutionFragment): the teacher's messages carry the
 * teacher's nickname; a text message hands its text to [onTextSelected] when tapped. A message of a kind
 * other than text or image shows nothing.
 */
class TeacherAnswerAdapter(
    private val teacher: QLearningTeacher?,
    messages: List<QLearningChatMessage>?,
    private val onTextSelected: ((text: String) -> Unit)?
) : RecyclerView.Adapter<TeacherAnswerAdapter.MessageHolder>() {

    /**
     * A null message list becomes empty here, so getItemCount and indexing need no null checks,
     * and a null list shows no rows.
     */
    private val messages = messages.orEmpty()

    class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sender: TextView = ViewCompat.requireViewById(view, R.id.tvSender)
        val text: TextView = ViewCompat.requireViewById(view, R.id.tvMessage)
        val image: ImageView = ViewCompat.requireViewById(view, R.id.ivMessage)
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder =
        MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_qlearning_teacher_answer, parent, false))

    /**
     * Every visibility is set on every bind because holders are recycled: a holder that last
     * showed an image would otherwise keep it visible on a text row.
     */
    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val message = messages[position]
        val type = message.messageTypeEnum
        // A message whose type enum is null hides its whole row.
        holder.itemView.isVisible = type != null
        holder.sender.isVisible = message.senderTypeEnum == SenderType.Teacher
        // The nickname is set even while the label is hidden; a null teacher leaves it empty.
        holder.sender.text = teacher?.nickname
        holder.text.isVisible = type == MessageType.Text
        holder.text.text = message.text
        holder.image.isVisible = type == MessageType.Image
        if (type == MessageType.Image) holder.image.loadImage(message.imageUrl)
        // The listener replaces the one from the holder's previous message; it does nothing when
        // the text is null or onTextSelected is null.
        holder.text.setOnClickListener { message.text?.let { onTextSelected?.invoke(it) } }
    }
}
