/*
 * Builds one review row outside any RecyclerView, for TeacherProfileActivity to place itself. The
 * layout is inflated once in the constructor and its views are looked up then. bind can be called
 * again to refill the same row, and clicks report the bound question through onClick.
 */
package com.tortario.qanda.teacher.ui

import android.text.TextUtils
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.data.common.util.formatTimeAgo
import com.tortario.qanda.domain.qna.model.ShortQuestion

class ReviewQuestionViewHolder(private val context: TeacherProfileActivity) {

    /**
     * With no parent, the inflated root gets no layout params from the XML; whoever adds the view
     * supplies them.
     */
    val view: View = View.inflate(context, R.layout.item_review, null)
    private val ratingBar = ViewCompat.requireViewById<RatingBar>(view, R.id.ratingBar)
    private val dateText = ViewCompat.requireViewById<TextView>(view, R.id.txtv_date)
    private val ratingText = ViewCompat.requireViewById<TextView>(view, R.id.txtv_rating)
    private val subjectText = ViewCompat.requireViewById<TextView>(view, R.id.txtv_subject)

    /**
     * The click listener reads this property at click time, so assigning it before or after bind
     * both take effect.
     */
    var onClick: (ShortQuestion) -> Unit = {}

    /**
     * Fills the row as the review list does; the user's own review is drawn in colorPrimary and
     * wrapped in the "my review" text.
     */
    fun bind(question: ShortQuestion, userId: Int) {
        // Replaced on each bind, so a click reports the latest bound question.
        view.setOnClickListener { onClick(question) }
        val answer = question.acceptedAnswer
        // Without an answer the rating bar falls back to 4 stars
        ratingBar.rating = answer?.rating?.toFloat() ?: 4f

        val message = answer?.reviewMessage
        if (message.isNullOrEmpty()) {
            ratingText.visibility = View.GONE
        } else {
            ratingText.visibility = View.VISIBLE
            // Own means the question's author matches userId; a null author counts as someone
            // else, so the text is black.
            if (question.author?.userId == userId) {
                ratingText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                ratingText.text = context.getString(R.string.answer_review_from_others, message)
            } else {
                ratingText.setTextColor(ContextCompat.getColor(context, R.color.black))
                ratingText.text = message
            }
        }

        answer?.updatedAt?.let { updatedAt ->
            dateText.text = context.formatTimeAgo(updatedAt)
            dateText.visibility = View.VISIBLE
        } ?: run { dateText.visibility = View.GONE }

        if (!TextUtils.isEmpty(question.subjectText)) {
            subjectText.text = question.subjectText
            subjectText.visibility = View.VISIBLE
        } else {
            subjectText.visibility = View.GONE
        }
    }
}
