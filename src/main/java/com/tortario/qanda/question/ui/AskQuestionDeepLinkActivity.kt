/*
 * Forwards an ask-question deep link. After checking the intent, it builds a search question form
 * from the image key and the OCR request id, then opens one of two ask-question screens chosen by
 * A/B group.
 */
package com.tortario.qanda.question.ui

import android.os.Bundle
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.domain.question.model.QuestionRequestType
import com.tortario.qanda.R
import com.tortario.question.presentation.AskQuestionV2Activity
import questionform.QuestionForm
import uiutil.showError

@DeepLink
class AskQuestionDeepLinkActivity : Hilt_AskQuestionDeepLinkActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the deep-link flag and a non-empty imageKey are required; otherwise it shows an
        // error and forwards nothing.
        if (!intent.getBooleanExtra("is_deep_link_flag", false) ||
            intent.getStringExtra("imageKey").isNullOrEmpty()
        ) {
            showError(this, R.string.error_retry)
            finish()
            return
        }

        val questionForm = QuestionForm.create(
            intent.getStringExtra("imageKey") ?: "",
            intent.getStringExtra("ocr_search_request_id") ?: ""
            ).apply {
                requestType = QuestionRequestType.SEARCH
            }

        val experimentName = localStore.questionAbTest?.group?.lowercase()

        // A group of "B" lowercases to "b" and opens the V2 screen; any other group, or no group
        // at all, opens AskQuestionActivity.
        val intent = when(experimentName) {
            "b" -> AskQuestionV2Activity.getIntent(this, questionForm)
            else -> AskQuestionActivity.getIntent(this, questionForm)
        }

        startActivity(intent.putExtra("is_deep_link_flag", true))
        finish()
    }
}
