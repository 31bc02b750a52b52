/*
 * A left-aligned chat row with like and dislike buttons, whose clicks report the bound adapter
 * position to an OcrLogChatCallback. The adapter's callback is narrowed with an as? cast, so if it
 * is any other callback type the buttons do nothing. Each bind clears the selected state of both
 * buttons and their icon and text, and replaces their click listeners. ChatFactory creates the
 * holder from only the parent and the callback.
 */
package com.tortario.qanda.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.viewholder.BaseLeftViewHolder
import com.tortario.qanda.chat.ui.viewholder.ChatViewHolderFactory
import com.tortario.qanda.data.common.source.local.LocalStore
import android.content.Context

class OcrLogFeedbackViewHolder(
    parent: ViewGroup?,
    callback: ChatMessageAdapter.ChatCallback?
) : BaseLeftViewHolder(
    LayoutInflater.from(parent?.context)
        .inflate(R.layout.row_orc_log_feedback, parent, false)
) {

    /**
     * Becomes null when the given callback does not implement OcrLogChatCallback, and the click
     * lambdas then do nothing.
     */
    private val callback = callback as? ChatMessageAdapter.OcrLogChatCallback

    /**
     * The views are looked up once when the holder is built and reused on every bind.
     */
    private val imgLike: ImageView = itemView.findViewById<ImageView>(R.id.img_like)!!
    private val tvLike: TextView = itemView.findViewById<TextView>(R.id.tv_like)!!
    private val btnLike: LinearLayout = itemView.findViewById<LinearLayout>(R.id.btn_like)!!
    private val imgDislike: ImageView = itemView.findViewById<ImageView>(R.id.img_dislike)!!
    private val tvDislike: TextView = itemView.findViewById<TextView>(R.id.tv_dislike)!!
    private val btnDislike: LinearLayout = itemView.findViewById<LinearLayout>(R.id.btn_dislike)!!

    override fun bindItem(
        position: Int,
        userMap: LinkedHashMap<Int, ZoomableImage>?,
        provider: ChatViewItemModelProvider,
        userId: Int
    ) {
        provider.getItem(position)

        // Holders are recycled, so selected state from a previously bound row is cleared here.
        btnLike.isSelected = false
        tvLike.isSelected = false
        imgLike.isSelected = false

        btnDislike.isSelected = false
        tvDislike.isSelected = false
        imgDislike.isSelected = false

        // Each lambda captures the position passed to this bind and replaces the listener from the
        // previous bind.
        btnLike.setOnClickListener { callback?.onClickLike(position) }
        btnDislike.setOnClickListener { callback?.onClickDislike(position) }
    }

    companion object {
        const val viewType = 0
    }

    /**
     * The context, provider and localStore arguments are unused. Only parent and callback reach
     * the holder.
     */
    class ChatFactory : ChatViewHolderFactory {
        override fun createViewHolder(
            context: Context,
            parent: ViewGroup,
            callback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider,
            localStore: LocalStore
        ): RecyclerView.ViewHolder {
            return OcrLogFeedbackViewHolder(parent, callback)
        }
    }
}
