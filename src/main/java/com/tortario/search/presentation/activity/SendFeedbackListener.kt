/*
 * Handles the send action of the feedback sheet. It writes the chosen reason onto the shared
 * feedback object, passes that object to the activity's search view model, shows a message and
 * closes the dialog.
 */
package com.tortario.search.presentation.activity

import com.tortario.qanda.core.context.showMessage
import com.tortario.qanda.domain.common.model.webview.WebViewErrorFeedback
import com.tortario.search.presentation.view.feedback.FeedbackBottomSheetDialog

class SendFeedbackListener(
    val feedback: WebViewErrorFeedback,
    val activity: SearchActivity,
    val dialog: FeedbackBottomSheetDialog
) : FeedbackBottomSheetDialog.OnSendButtonClickListener {

    override fun onSend(reason: String) {
        with(feedback) {
            // The object passed in is changed in place, so the view model receives the reason set
            // here.
            this.reason = reason
        }
        activity.searchViewModel.sendErrorFeedback(feedback)
        activity.showMessage(activity.getString(2132018043))
        dialog.dismiss()
    }
}
