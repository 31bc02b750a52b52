/*
 * Receives the question deep link and checks that it carries the deep-link flag and an image key.
 * It builds a search-type question info from that key and the OCR request id. It forwards to one
 * of two ask-question screens, chosen by the A/B test group stored in LocalStore. Both branches
 * call finish, after forwarding or after a retry toast.
 */
package com.tortario.qanda.presenetation.question

import android.os.Bundle
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.base.BaseActivity
import com.tortario.domain.entity.question.QuestionRequestType
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.question.v1.AskQuestionActivity
import com.tortario.question.presentation.AskQuestionV2Activity
import dagger.hilt.android.AndroidEntryPoint
import localstore.LocalStore
import questioninfo.AskQuestionInfo
import utils.showShortToast
import java.util.Locale
import javax.inject.Inject

@DeepLink("qandadir://question")
@AndroidEntryPoint(BaseActivity::class)
class AskQuestionDeepLinkActivity : Hilt_AskQuestionDeepLinkActivity() {

    @Inject
    lateinit var localStore: LocalStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both the flag and a non-empty image key are needed; a link missing either goes to the
        // error branch.
        intent.getBooleanExtra("is_deep_link_flag", false).let {
            val imageKey = intent.getStringExtra("imageKey")
            if (it && !imageKey.isNullOrEmpty()) {
                val requestId = intent.getStringExtra("ocr_search_request_id") ?: ""
                val mQuestionInfo = AskQuestionInfo.create(intent.getStringExtra("imageKey") ?: "", requestId)
                mQuestionInfo.requestType = QuestionRequestType.SEARCH

                val questionABTest = localStore.getQuestionABTest()
                // Lowercasing with Locale.ROOT lets "B" match as well; a null test or null group
                // falls through to the V1 screen.
                val group = questionABTest?.group?.lowercase(Locale.ROOT)

                // Group "b" of the question A/B test opens the V2 screen
                val intent = when (group) {
                    "b" -> {
                        AskQuestionV2Activity.getIntentFromDeepLink(this@AskQuestionDeepLinkActivity, mQuestionInfo)
                    }
                    else -> {
                        AskQuestionActivity.getInstance(this@AskQuestionDeepLinkActivity, mQuestionInfo)
                    }
                }
                // Here `intent` is the local one built above, which hides the activity's own
                // intent, so the flag is set again on the forwarded screen.
                startActivity(intent.putExtra("is_deep_link_flag", true))
                finish()
            } else {
                showShortToast(R.string.error_retry)
                finish()
            }
        }
    }
}
