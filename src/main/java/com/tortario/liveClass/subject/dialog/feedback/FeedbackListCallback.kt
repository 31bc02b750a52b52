/*
 * Adapts a list of checked text views into a plain function value that stores the list in the view
 * model's feedbackList.
 */
package com.tortario.liveClass.subject.dialog.feedback

import android.widget.CheckedTextView
import core.app.liveclass.subject.dialog.feedback.LiveClassFeedBackViewModel

internal class FeedbackListCallback(
    private val viewModel: LiveClassFeedBackViewModel
) : (List<CheckedTextView>) -> Unit {

    override fun invoke(list: List<CheckedTextView>) {
        viewModel.feedbackList.value = list
    }
}
