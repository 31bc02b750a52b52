/*
 * Starts the chat report flow: it shows the navigation host, hands the question's chat URL and id
 * to the report graph's start screen, and, when the launching intent marks the question as already
 * reported, swaps that screen for the report result screen. The graph must be set before any
 * back-stack change or navigation, so the steps run in a fixed order.
 */
package com.tortario.qanda.presenetation.chat

import android.os.Bundle
import androidx.navigation.Navigation
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R
import com.tortario.qanda.ui.chat.ChatReportFragmentArgs
import com.tortario.qanda.ui.chat.ChatReportResultFragmentArgs

class ChatReportActivity : BaseActivityV3() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.report_navi_title)
        setContentView(R.layout.activity_nav_host)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_clear)
        // Looking up the controller only works after setContentView, because the host fragment
        // lives in that layout.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // Throws IllegalStateException when the activity is started without any extras.
        val args = ChatReportFragmentArgs.fromBundle(
            checkNotNull(intent.extras) {
                "Required value was null."
            }
        )
        // Missing arguments fall back to null and 0
        val argsBundle = Bundle().apply {
            if (args.arguments.containsKey("chat_url")) {
                putString("chat_url", args.arguments["chat_url"] as String?)
            } else {
                putString("chat_url", null)
            }
            if (args.arguments.containsKey("question_id")) {
                putLong("question_id", args.arguments["question_id"] as Long)
            } else {
                putLong("question_id", 0L)
            }
        }
        // The start destination gets its arguments from this bundle; a missing chat_url arrives as
        // null and a missing question_id as 0.
        navController.setGraph(R.navigation.nav_chat_report, argsBundle)
        val isReported = intent.getBooleanExtra("reported", false)
        // The id is read straight from the intent and falls back to the result fragment's
        // DEFAULT_ID, which is 0.
        val questionId = intent.getLongExtra("question_id", ChatReportResultFragment.DEFAULT_ID.toLong())
        // An already reported question opens the result screen instead of the form
        if (isReported) {
            // Popping the form first leaves the result screen as the only entry, so Back does not
            // return to the form.
            navController.popBackStack()
            // Only question_id is given to the builder, so reason and reported_at hold the
            // builder's defaults.
            val argsG = ChatReportResultFragmentArgs.Builder(questionId).build()
            val bundle = Bundle().apply {
                if (argsG.arguments.containsKey("reason")) {
                    putString("reason", argsG.arguments["reason"] as String?)
                } else {
                    putString("reason", null)
                }
                if (argsG.arguments.containsKey("reported_at")) {
                    putLong("reported_at", argsG.arguments["reported_at"] as Long)
                } else {
                    putLong("reported_at", 0L)
                }
                if (argsG.arguments.containsKey("question_id")) {
                    putLong("question_id", argsG.arguments["question_id"] as Long)
                } else {
                    putLong("question_id", 0L)
                }
            }
            // The result fragment receives this bundle. When its reason is null, it loads the
            // report by question id instead of showing it directly.
            navController.navigate(R.id.chat_report_result_fragment, bundle)
        }
    }
}
