/*
 * Inflates the review item layout once per holder, keeps its rating, date and subject views, and
 * carries a replaceable click callback.
 */
package com.tortario.qanda.presenetation.teacher

import android.content.Context
import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import app.core.domain.model.review.Review

import com.tortario.qanda.R

class ReviewQuestionViewHolder(val context: Context) {
    val view: View = View.inflate(context, R.layout.item_review, null)
    private val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
    private val dateText: TextView = view.findViewById(R.id.txtv_date)
    private val ratingText: TextView = view.findViewById(R.id.txtv_rating)
    private val subjectText: TextView = view.findViewById(R.id.txtv_subject)

    /**
     * Defaults to a no-op, so it can be called before any handler is assigned.
     */
    var onClick: (Review) -> Unit = {}
}
