/*
 * Shows the messages of a guide contents item in a RecyclerView, one row per message, using three
 * layouts. getItemViewType maps each message's messageType string to a TYPE code, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder recomputes the code and casts
 * the holder to the same class, so these two mappings must stay in step. Rows read from mItems,
 * held by FormulaRelatedAdapter.
 */
package com.tortario.qanda.presenetation.guide.major

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.modules.base.image.ImageBinder
import app.modules.base.ui.FormulaRelatedAdapter
import com.tortario.domain.entity.guide.GuideUniversityContentsMessage
import com.tortario.qanda.R

class GuideUniversityContentsMessageAdapter(
    mContext: Context,
    var items: List<GuideUniversityContentsMessage>? = null
) : FormulaRelatedAdapter<GuideUniversityContentsMessage, RecyclerView.ViewHolder>(mContext, null) {

    /**
     * Unknown or null messageType falls back to TEXT. For example, "image" gives code 0 and
     * "video" gives code 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mItems[position].messageType) {
            "image" -> TYPE.IMAGE
            "title" -> TYPE.TITLE
            "text" -> TYPE.TEXT
            else -> TYPE.TEXT
        }.code
    }

    /**
     * The casts follow onCreateViewHolder: code 0 was built as ImageViewHolder, 1 as
     * TitleViewHolder, and any other code as TextViewHolder.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE.IMAGE.code -> {
                (holder as ImageViewHolder).bind(mItems[position])
            }
            TYPE.TITLE.code -> {
                (holder as TitleViewHolder).bind(mItems[position])
            }
            else -> {
                (holder as TextViewHolder).bind(mItems[position])
            }
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE.IMAGE.code -> ImageViewHolder(parent)
            TYPE.TITLE.code -> TitleViewHolder(parent)
            else -> TextViewHolder(parent)
        }
    }

    /**
     * code is the int RecyclerView uses as the view type. The values must stay distinct, or two
     * layouts would share recycled holders.
     */
    enum class TYPE(val code: Int) {
        IMAGE(0),
        TITLE(1),
        TEXT(2);

    }

    inner class ImageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).
            inflate(R.layout.item_guide_content_message_image, parent, false)
        ) {

        /**
         * !! throws when the holder is created if the layout lacks this id.
         */
        private val imageView: ImageView = itemView.findViewById<ImageView>(R.id.questionImageView)!!
        fun bind(message: GuideUniversityContentsMessage) {
            ImageBinder.loadImage(imageView, message.imageUrl)
        }
    }

    inner class TitleViewHolder (parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).
        inflate(R.layout.item_guide_content_message_title, parent, false)
    ) {

        private val titleView: TextView = itemView.findViewById<TextView>(R.id.textView)!!

        /**
         * An empty or null message hides the row instead of leaving a blank line. Visibility is
         * set on every bind because holders are recycled.
         */
        fun bind(message: GuideUniversityContentsMessage) {
            if (!TextUtils.isEmpty(message.message)) {
                titleView.text = message.message
                titleView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
            }
        }
    }

    inner class TextViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).
        inflate(R.layout.item_guide_content_message_text, parent, false)
    ) {

        /**
         * Uses the same view id as the title holder, but inside the text layout.
         */
        private val textView: TextView = itemView.findViewById<TextView>(R.id.textView)!!

        fun bind(message: GuideUniversityContentsMessage) {
            if (!TextUtils.isEmpty(message.message)) {
                textView.text = message.message
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        }
    }
}
