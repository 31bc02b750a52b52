/*
 * Inflates the item_review layout with no parent and keeps references to its rating bar and three
 * text views for the caller to fill. onClick does nothing until a Review handler is assigned.
 */
package com.tortario.qanda.presenetation.teacher.adapter

import android.content.Context
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.app.domain.model.review.Review
import com.tortario.qanda.R

class ReviewQuestionViewHolder(val context: Context) {
  val view: View = View.inflate(context, R.layout.item_review, null)
  val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
  val dateText: TextView = view.findViewById(R.id.txtv_date)
  val ratingText: TextView = view.findViewById(R.id.txtv_rating)
  val subjectText: TextView = view.findViewById(R.id.txtv_subject)

  var onClick: (Review) -> Unit = {}
}
