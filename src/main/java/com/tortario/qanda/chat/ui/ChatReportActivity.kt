/*
 * Opens the chat report flow by setting the title, layout and back-arrow indicator. It then reads
 * ChatReportFragmentArgs from the intent extras and sends the nav host either to the report result
 * screen or to the report form.
 */
package com.tortario.qanda.chat.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ChatReportActivity : Hilt_ChatReportActivity() {

    override val isContactActivity: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.chat_report_title_report_color)
        setContentView(R.layout.activity_chat_report)
        supportActionBar?.run {
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        val navController: NavController = findNavController(R.id.nav_host_fragment)
        // checkNotNull throws IllegalStateException when the intent carries no extras.
        val args = ChatReportFragmentArgs.fromBundle(checkNotNull(intent.extras))
        // An already reported question opens the result screen (its report's reason and date) in place of the form
        if (intent.getBooleanExtra("reported", false)) {
            navController.navigate(R.id.action_report_result_fragment, bundleOf("question_id" to args.questionId))
            // Returning here keeps the form from also being navigated to after the result screen.
            return
        }
        // The form gets the chat URL as well as the question id, while the result screen gets only
        // the question id.
        navController.navigate(
            R.id.action_report_fragment,
            bundleOf(
                "chat_url" to args.chatUrl,
                "question_id" to args.questionId
            )
        )
    }
}
