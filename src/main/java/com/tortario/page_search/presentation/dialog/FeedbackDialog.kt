package com.tortario.page_search.presentation.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.tortario.page_search.R

/**
 * The page search's feedback popup (written from its caller, PageSearchActivity's back): a question with a positive
 * and a negative answer. A tapped answer's text goes to onClick; closing it without an answer calls onDismiss.
 */
class FeedbackDialog(
    context: Context,
    private val onDismiss: () -> Unit,
    private val onClick: (String) -> Unit,
) : AlertDialog(context) {
    private var answered = false

    init {
        setOnDismissListener { if (!answered) onDismiss() }
    }

    fun setContents(title: String, positive: String) {
        setTitle(title)
        setButton(DialogInterface.BUTTON_POSITIVE, positive) { _, _ -> answer(positive) }
        val negative = context.getString(R.string.page_search_feedback_negative)
        setButton(DialogInterface.BUTTON_NEGATIVE, negative) { _, _ -> answer(negative) }
    }

    private fun answer(text: String) {
        answered = true
        onClick(text)
    }
}
