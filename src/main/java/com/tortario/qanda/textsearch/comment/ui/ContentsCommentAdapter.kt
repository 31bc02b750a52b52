/*
 * Shows a paged list of comments, each row with its author, tagged text, like state, time and an
 * optional preview of its latest reply. Every row uses the same layout, and the style comes from
 * the single viewType given to the constructor, not from the per-item view type RecyclerView
 * passes in. onBindViewHolder rebuilds each row's content and click listeners on every bind,
 * because holders are recycled. Taps go back to the five callbacks, each with its own two-second
 * throttle, and each callback gets the comment's id, the whole item or the bound position.
 */
package com.tortario.qanda.textsearch.comment.ui

import android.annotation.SuppressLint
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.data.common.util.formatInstantTimeAgo
import com.tortario.qanda.databinding.ItemContentsCommentBinding
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformComment
import kotlinx.datetime.toKotlinInstant

class ContentsCommentAdapter(
    private val viewType: Int,
    private val clickItem: () -> Unit,
    private val clickMore: (view: View, authorId: Int, commentId: Int, comment: String, position: Int) -> Unit,
    private val clickLike: (commentId: Int, position: Int) -> Unit,
    private val clickReply: (comment: ContentPlatformComment, position: Int) -> Unit,
    private val clickShowReply: (comment: ContentPlatformComment) -> Unit
) : PagingDataAdapter<ContentPlatformComment, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object :
            DiffUtil.ItemCallback<ContentPlatformComment>() {
            override fun areItemsTheSame(
                oldItem: ContentPlatformComment,
                newItem: ContentPlatformComment
            ): Boolean {
                return false
            }

            override fun areContentsTheSame(
                oldItem: ContentPlatformComment,
                newItem: ContentPlatformComment
            ): Boolean {
                return false
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds CommentHolder; getItem
        // returns null for a paging placeholder, and then the row is left as it was.
        val holder = holder as CommentHolder
        getItem(position)?.let { comment ->

            val isDeleted = comment.isDeleted
            // A deleted comment stays in the paged data but is collapsed to 0×0 and hidden. The
            // normal size is set again in the other branch because a recycled holder may still
            // carry the collapsed size from an earlier deleted row.
            val layoutParams =
                holder.itemView.layoutParams as RecyclerView.LayoutParams
            if (!isDeleted) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.visibility = View.GONE
                layoutParams.height = 0
                layoutParams.width = 0
            }
            // Assigning the params again makes the view lay out with the changed size.
            holder.itemView.layoutParams = layoutParams

            // Only style 2 colours parent comments differently from replies; other styles keep the
            // layout's default colours, and since every holder shares the adapter's viewType, no
            // colour carries over between styles.
            if (holder.viewType == 2) {
                if (comment.isParentComment) {
                    holder.itemView.setBackgroundColor(
                        getColor(
                            holder.itemView.context,
                            R.color.gray_Ef4f4f4
                        )
                    )
                    holder.comment.setTextColor(
                        getColor(
                            holder.itemView.context,
                            R.color.Gray_ff333333
                        )
                    )
                } else {
                    holder.itemView.setBackgroundColor(
                        getColor(
                            holder.itemView.context,
                            R.color.white
                        )
                    )
                    holder.comment.setTextColor(
                        getColor(
                            holder.itemView.context,
                            R.color.gray_Ff555555
                        )
                    )
                }
            }
            if (comment.tagSource != null) {
                // A tag of any type other than user or channel gives an empty name, so only the
                // trailing space is added and coloured before the text.
                val nickName = when (comment.tagSource?.type) {
                    "user" -> {
                        "@${comment.tagSource?.user?.nickname}"
                    }
                    "channel" -> {
                        "@${comment.tagSource?.channel?.name}"
                    }
                    else -> ""
                }
                val builder = SpannableStringBuilder()
                val whiteSpan = ForegroundColorSpan(
                    getColor(
                        holder.itemView.context, R.color.Gray_ff333333
                    )
                )
                // The span runs from the start to just past the space after the name, so only the
                // tag is coloured. For example, "@kim " covers indices 0 to 5, and the comment
                // text appended after it stays uncoloured.
                var start = builder.length
                builder.append("$nickName ")
                builder.setSpan(whiteSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.append(comment.text ?: "")
                val text = SpannedString(builder)
                holder.comment.text = text
            } else {
                holder.comment.text = comment.text ?: ""
            }

            // A source type other than user or channel leaves the name and image from whatever row
            // this holder showed before.
            comment.source?.let { source->
                if (source.type=="user"){
                    holder.name.text = source.user?.nickname
                    holder.profileImage.loadImage(
                        source.user?.profileImageKey
                    )
                } else if (source.type=="channel"){
                    holder.name.text = source.channel?.name
                    holder.profileImage.loadImage(
                        source.channel?.profileImageUrl
                    )
                }
            }


            if (comment.isLiked == true) {
                holder.likeIcon.setImageResource(R.drawable.ic_thumb_up_24_select)
                holder.likeCount.setTextColor(
                    getColor(
                        holder.itemView.context,
                        R.color.primaryColor
                    )
                )
            } else {
                holder.likeIcon.setImageResource(R.drawable.ic_thumb_up_24)
                holder.likeCount.setTextColor(
                    getColor(
                        holder.itemView.context,
                        R.color.gray_Ff555555
                    )
                )
            }

            holder.likeCount.text = "${comment.likeCount ?: 0}"
            // With no createdAt the date view keeps its previous text; the java.time Instant is
            // converted to a kotlinx Instant for the relative-time formatter.
            comment.createdAt?.let {
                holder.date.text = holder.itemView.context.formatInstantTimeAgo(it.toKotlinInstant())
            }
            // Elvis binds tighter than the comparison, so a null count counts as 0 and the preview
            // is hidden. The preview shows only in style 1 with at least one reply.
            holder.replyLayout.visibility =
                if (comment.replyCommentCount ?: 0 > 0 && holder.viewType == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Each listener ignores clicks within 2 seconds of its last handled click.
            var lastClickReply = 0L
            // The timestamp starts at 0 on each bind, so the first tap after a rebind is always
            // accepted; the position passed is the one captured at this bind.
            holder.addReview.setOnClickListener {
                if(System.currentTimeMillis() - lastClickReply >=2000){
                    holder.clickReply.invoke(comment, position)
                    lastClickReply = System.currentTimeMillis()
                }
            }
            var lastClickMore = 0L
            holder.moreButton.setOnClickListener {
                if(System.currentTimeMillis() - lastClickMore >=2000){
                    // When the author is a channel or is missing, there is no user id, so 0 is
                    // sent as the author id.
                    holder.clickMore.invoke(
                        it,
                        (comment.source?.user?.id ?: 0),
                        comment.id,
                        comment?.text?:"",
                        position
                    )
                    lastClickMore = System.currentTimeMillis()
                }
            }

            holder.replyCount.text = "답글 ${comment.replyCommentCount}개 더보기"
            var lastClickShowReplyCount = 0L
            // The count label and the reply touch area open replies through the same callback, but
            // each keeps its own timestamp, so a tap on one does not throttle the other.
            holder.replyCount.setOnClickListener {
                if(System.currentTimeMillis() - lastClickShowReplyCount >=2000){
                    holder.clickShowReply.invoke(comment)
                    lastClickShowReplyCount = System.currentTimeMillis()
                }
            }
            var lastClickShowReplyArea = 0L
            holder.replyTouchArea.setOnClickListener {
                if(System.currentTimeMillis() - lastClickShowReplyArea >=2000){
                    holder.clickShowReply.invoke(comment)
                    lastClickShowReplyArea = System.currentTimeMillis()
                }
            }
            // Without a latest reply, the reply views keep whatever the recycled holder showed
            // before; they are visible only when the visibility check above allows it.
            comment.lastReplyComment?.let {
                // Only a user tag is put before the reply text; a reply that tags a channel shows
                // its text without a prefix.
                val tagNameReply = it.tagSource?.user?.nickname
                if (tagNameReply.isNullOrEmpty()) {
                    holder.replyComment.text = "${it.text}"
                } else {
                    holder.replyComment.text = "@$tagNameReply ${it.text}"
                }

                it.source?.let{ source ->
                    if (source.type=="user"){
                        holder.replyName.text = source.user?.nickname
                        holder.replyProfileImage.loadImage(
                            source.user?.profileImageKey
                        )
                    } else if(source.type=="channel"){
                        holder.replyName.text = source.channel?.name
                        holder.replyProfileImage.loadImage(
                            source.channel?.profileImageUrl
                        )
                    }
                }


            }

            var lastClickLike = 0L
           // Only the comment id and position are sent, so the caller must update the like state
           // and count and then rebind the row to show the change.
           holder.likeTouchArea.setOnClickListener {
                if(System.currentTimeMillis() - lastClickLike >=2000){
                    holder.clickLike.invoke(comment.id, position)
                    lastClickLike = System.currentTimeMillis()
                }
            }
            var lastClickItem = 0L
            holder.itemView.setOnClickListener {
                if(System.currentTimeMillis() - lastClickItem >=2000){
                    holder.clickItem.invoke()
                    lastClickItem = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * The view is inflated without being attached because RecyclerView adds it itself. The
     * adapter's constructor viewType is passed on, not the viewType parameter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CommentHolder(
            ItemContentsCommentBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_contents_comment, parent, false)
            ),
            this.viewType,
            clickItem,
            clickMore,
            clickLike,
            clickReply,
            clickShowReply
        )
    }

    /**
     * The holder carries the callbacks and keeps references to its binding's views, so a bind
     * finds each view without looking it up again.
     */
    class CommentHolder(
        binding: ItemContentsCommentBinding,
        val viewType: Int,
        val clickItem: () -> Unit,
        val clickMore: (view: View, authorId: Int, commentId: Int, comment: String, position: Int) -> Unit,
        val clickLike: (commentId: Int, position: Int) -> Unit,
        val clickReply: (comment: ContentPlatformComment, position: Int) -> Unit,
        val clickShowReply: (comment: ContentPlatformComment) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        val profileImage = binding.ivProfile
        val name = binding.tvName
        val comment = binding.tvComment
        val moreButton = binding.ivMore
        val date = binding.tvDate
        val likeIcon = binding.ivLike
        val likeCount = binding.tvLikeCount
        val addReview = binding.tvAddReview
        val replyLayout = binding.clReply
        val replyCount = binding.tvReplyCount
        val replyProfileImage = binding.ivReplyProfile
        val replyName = binding.tvReplyName
        val replyComment = binding.tvReplyComment
        val replyTouchArea = binding.vReplyTouchArea
        val likeTouchArea = binding.vLikeTouchArea
    }
}
