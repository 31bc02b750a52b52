/*
 * Shows a paged list of accepted comments. Each row shows the text with links, the author's name,
 * avatar and optional level badge, the images and a relative time. onCreateViewHolder inflates a
 * row and hands the adapter's host string, tracker and level list to the holder. onBindViewHolder
 * fills the row from getItem. A tap on the row navigates to the accepted-comment screen with a
 * copy of the comment. The diff callback pairs items by id plus comment type and compares their
 * contents by equality.
 */
package com.tortario.qanda.community.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ViewholderAcceptedCommentProfileBinding
import com.tortario.qanda.community.ui.fragment.AcceptedAnswerFragmentDirections
import com.tortario.qanda.community.util.formatRelativeTime
import com.tortario.qanda.community.util.linkifyHostUrls
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.Level
import com.tortario.qanda.log.tracker.Tracker

class AcceptedCommentListAdapter(
    private val tracker: Tracker,
    private val levels: List<Level>?,
) : PagingDataAdapter<Comment, RecyclerView.ViewHolder>(diffUtil) {

    /**
     * Pipe-separated host names, passed unchanged to linkifyHostUrls along with the author's
     * verified flag.
     */
    private val availableHosts = "app.example|student-link.example"

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AcceptedCommentViewHolder).apply {
            // getItem can return null for a paging placeholder; the row then keeps whatever it
            // showed before.
            getItem(position)?.let { item ->
                binding.apply {
                    content.text = item.content
                    content.linkifyHostUrls(availableHosts, item.author.verified)
                    userName.text = item.author.userName
                    profile.loadImage(item.author.profileImageUrl)

                    // Level values are compared as Int against the author's level. A null level
                    // list or no match hides the badge in the else branch.
                    val level = levels?.find { it.level.toInt() == item.author.level }
                    if (level != null) {
                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // parse, so each of the three level colours must be a valid colour string.
                        val borderColor = ColorStateList.valueOf(
                            Color.parseColor(level.borderColor)
                        )
                        val backgroundColor = Color.parseColor(level.backgroundColor)
                        val textColor = Color.parseColor(level.textColor)

                        binding.level.levelIcon.setStrokeColor(borderColor)
                        binding.level.levelIcon.setBackgroundColor(backgroundColor)
                        binding.level.levelText.text = String.format(
                            binding.root.context.getString(R.string.community_level_badge), level.level.toInt()
                        )
                        binding.level.levelText.setTextColor(textColor)
                        binding.level.root.visibility = View.VISIBLE
                    } else {
                        binding.level.root.visibility = View.GONE
                    }

                    images.setImageUrl(item.images)
                    time.text = formatRelativeTime(binding.root.context, item.createdAt)

                    container.setOnClickListener {
                        // The navigation argument is a copy with id set to "-1" and every other
                        // field kept; the list item itself is not changed.
                        val selectedComment = item.copy(id = "-1")
                        it.findNavController().navigate(
                            AcceptedAnswerFragmentDirections.actionAcceptedAnswerFragmentToAcceptedCommentFragment(
                                selectedComment
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Keeps the adapter's host string, tracker and level list. Inside the apply block in
     * onBindViewHolder, the names availableHosts and levels resolve to these holder fields.
     */
    class AcceptedCommentViewHolder(
        val binding: ViewholderAcceptedCommentProfileBinding,
        val availableHosts: String,
        val tracker: Tracker,
        val levels: List<Level>?,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewholderAcceptedCommentProfileBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).run {
            AcceptedCommentViewHolder(this, availableHosts, tracker, levels)
        }
    }

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<Comment>() {
            override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean {
                // Two comments with the same id but different types count as different items.
                return oldItem.id == newItem.id && oldItem.commentType == newItem.commentType
            }

            override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean {
                // Relies on Comment's equals, so any field change rebinds the row.
                return oldItem == newItem
            }
        }
    }
}
