package com.tortario.qanda.teacher.ui

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.domain.qna.model.ShortQuestion

class ReviewQuestionViewHolder(private val context: TeacherProfileActivity) {

    /**
     * This reuses the adapter's row layout. With a null parent, the root's layout_ attributes are
     * not applied.
     */
    private val view = View.inflate(context, R.layout.item_review, null)
    private val ratingBar = view.findViewById<RatingBar>(R.id.ratingBar)
    private val dateText = view.findViewById<TextView>(R.id.txtv_date)
    private val ratingText = view.findViewById<TextView>(R.id.txtv_rating)
    private val subjectText = view.findViewById<TextView>(R.id.txtv_subject)

    /**
     * The default is a no-op until a caller assigns a handler.
     */
    var onClick: (ShortQuestion) -> Unit = {}
}
