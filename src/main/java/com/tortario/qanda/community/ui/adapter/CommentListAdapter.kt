/*
 * A comment list for the activity comment tab. Each holder shares the adapter's host string and
 * tracker. Binding sets the data-binding variable, writes the content through bindTextWithUrl,
 * then linkifies the allowed hosts. The divider click navigates within the nav graph. The row
 * click starts DetailFeedActivity and logs an event through the tracker.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderCommentProfileBinding
import com.tortario.qanda.community.ui.activity.DetailFeedActivity
import com.tortario.qanda.community.ui.bindTextWithUrl
import com.tortario.qanda.community.ui.fragment.CommentListFragmentDirections
import com.tortario.qanda.community.util.linkifyHostUrls
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.log.tracker.Tracker

/**
 * Paged list of comments. Tapping a row opens the comment's post; tapping its divider opens that comment.
 */
class CommentListAdapter(
    private val tracker: Tracker,
) : PagingDataAdapter<Comment, RecyclerView.ViewHolder>(diffUtil) {

    /**
     * Pipe-separated host names handed unchanged to linkifyHostUrls together with the author's
     * verified flag.
     */
    private val availableHosts = "app.example|student-link.example"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val dataBinding = ViewholderCommentProfileBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CommentViewHolder(dataBinding, availableHosts, tracker)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CommentViewHolder).apply {
            // getItem returns null for a placeholder; the row is then left as it was, including
            // any click listeners from an earlier bind.
            getItem(position)?.let { comment ->
                binding.setComment(comment)
                // Passes null as the third argument, and the tracker, so link handling can log
                // through it.
                bindTextWithUrl(binding.comment, comment.content, null, tracker)
                // Runs after bindTextWithUrl, so it works on the text that call just set.
                binding.comment.linkifyHostUrls(availableHosts, comment.author.verified)

                // Opens the comment screen with answerId -1 and firstPage 1 whatever the comment's
                // type.
                binding.divider.setOnClickListener {
                    it.findNavController().navigate(
                        CommentListFragmentDirections.actionCommentListFragmentToCommentFragment(
                            commentId = comment.id,
                            answerId = -1,
                            firstPage = 1
                        )
                    )
                }

                // The row opens the post the comment belongs to (originId): a post comment with the comment, an
                // answer with the answer.
                binding.root.setOnClickListener {
                    when (comment.commentType) {
                        // For a post comment, the comment id travels as commentId. The log event
                        // records the fixed "from" value after the activity is started.
                        Comment.Type.POST_COMMENT -> {
                            it.context.startActivity(
                                DetailFeedActivity.newIntent(
                                    it.context,
                                    commentId = comment.id,
                                    postId = comment.originId,
                                    from = "community_activity_comment_tab",
                                    fromProfile = true
                                )
                            )
                            CommunityLog.MOVE_POST_DETAIL_CLICK
                                .putExtra("from", "community_activity_comment_tab")
                                .logBy(tracker)
                        }
                        // For an answer, the comment id travels as answerId instead. The log event
                        // records that same id as answer_id.
                        Comment.Type.ANSWER -> {
                            it.context.startActivity(
                                DetailFeedActivity.newIntent(
                                    it.context,
                                    answerId = comment.id,
                                    postId = comment.originId,
                                    from = "community_activity_comment_tab",
                                    fromProfile = true
                                )
                            )
                            CommunityLog.MY_ACTIVITY_ANSWER_CLICK
                                .putExtra("answer_id", comment.id)
                                .logBy(tracker)
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the values given by onCreateViewHolder; onBindViewHolder reads its binding.
     */
    class CommentViewHolder(
        val binding: ViewholderCommentProfileBinding,
        val availableHosts: String,
        val tracker: Tracker,
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Items are matched by id and type; contents compare whole Comment values, so a change in
         * any field is seen as updated contents of the same item.
         */
        private val diffUtil = object : DiffUtil.ItemCallback<Comment>() {
            override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean {
                return oldItem.id == newItem.id && oldItem.commentType == newItem.commentType
            }

            override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean {
                return oldItem == newItem
            }
        }
    }
}
