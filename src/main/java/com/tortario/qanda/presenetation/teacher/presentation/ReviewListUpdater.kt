/*
 * Rebuilds the review section of the teacher profile for the signed-in user passed to invoke. It
 * clears containerReview, then adds one ReviewQuestionViewHolder row per review that has a
 * questionReview, filling in rating, comment, date and subject, and highlighting the viewer's own
 * review. A null or empty list shows a single no-content view instead. The teacher and the review
 * list are fixed at construction, so new data needs a new updater.
 */
package com.tortario.qanda.presenetation.teacher.presentation

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import app.modules.domain.account.Teacher
import app.modules.domain.account.User
import app.modules.domain.entity.review.ShortQuestion
import app.modules.qanda.presentation.teacher.adapter.ReviewQuestionClickListener
import app.modules.util.DateFormatter

import com.tortario.qanda.R
import com.tortario.qanda.presenetation.review.TeacherReviewListActivity
import com.tortario.qanda.presenetation.teacher.adapter.ReviewQuestionViewHolder

class ReviewListUpdater(
    private val activity: ViewTeacherProfileActivity,
    private val reviewSource: Teacher,
    private val reviews: List<ShortQuestion>?
) : (User) -> Unit {

    override fun invoke(me: User) {
        val teacherId = reviewSource.id
        val userId = me.id
        val reviewList = reviews

        with(activity.binding.containerReview) {
            // Clearing first stops repeated invocations from stacking duplicate rows.
            removeAllViews()
            // The placeholder is added only when the list itself is null or empty. If every entry
            // lacks a questionReview, the container ends up with no children.
            if (reviewList != null && reviewList.isNotEmpty()) {
                for (review in reviewList) {
                    if (review.questionReview != null) {
                        val viewHolder = ReviewQuestionViewHolder(activity)
                        // The row's onClick opens the full review list for this teacher. CLEAR_TOP
                        // finishes any activities above an existing TeacherReviewListActivity
                        // instead of stacking another one.
                        viewHolder.onClick = {
                            val intent = Intent(activity, TeacherReviewListActivity::class.java)
                            intent.putExtra("teacherId", teacherId)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            activity.startActivity(intent)
                        }
                        viewHolder.ratingBar.run {
                            // A review with no rating shows 4 stars rather than zero.
                            rating = review.questionReview?.rating?.toFloat() ?: 4f
                            invalidate()
                        }
                        // A review counts as the viewer's own when its author id equals me.id. Own
                        // comments get colorPrimary and the my_review_format wrapper, while other
                        // comments are shown as plain text in black.
                        if (review.user != null && review.user?.id == userId) {
                            viewHolder.ratingText.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.colorPrimary))
                            val comment = review.questionReview?.comment
                            if (!comment.isNullOrEmpty()) {
                                viewHolder.ratingText.text = viewHolder.context.getString(R.string.my_review_format, comment)
                                viewHolder.ratingText.visibility = View.VISIBLE
                            } else {
                                viewHolder.ratingText.visibility = View.GONE
                            }
                        } else {
                            viewHolder.ratingText.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.black))
                            val comment = review.questionReview?.comment
                            if (!comment.isNullOrEmpty()) {
                                viewHolder.ratingText.text = comment
                                viewHolder.ratingText.visibility = View.VISIBLE
                            } else {
                                viewHolder.ratingText.visibility = View.GONE
                            }
                        }
                        // A missing createdAt hides the date view, so no stale text is left from
                        // earlier content.
                        val createDate = review.questionReview?.createdAt
                        if (createDate != null) {
                            viewHolder.dateText.text = DateFormatter.formatDate(viewHolder.context, createDate)
                            viewHolder.dateText.visibility = View.VISIBLE
                        } else {
                            viewHolder.dateText.visibility = View.GONE
                        }
                        // A subject that is null or empty hides the subject view rather than
                        // showing a blank line.
                        if (!review.subject.isNullOrEmpty()) {
                            viewHolder.subjectText.text = review.subject
                            viewHolder.subjectText.visibility = View.VISIBLE
                        } else {
                            viewHolder.subjectText.visibility = View.GONE
                        }
                        viewHolder.view.setOnClickListener(ReviewQuestionClickListener(viewHolder, review))
                        addView(viewHolder.view)
                    }
                }
            } else {
                val view = View.inflate(activity, R.layout.item_review_no_content, null)
                addView(view)
            }
        }
    }
}
