/*
 * Sets up a screen for reviewing a chat: it sets the layout, title and back icon, then puts one
 * ChatReviewFragment into the container. The question and teacher ids from the launching intent
 * are passed on to that fragment as its arguments.
 */
package com.tortario.qanda.chat.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ChatReviewActivity : Hilt_ChatReviewActivity() {

    val reviewMode: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_review)
        setTitle(R.string.chat_review_title)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.btn_ico_back)

        // After recreation the fragment manager restores the fragment that was already added, so
        // the fragment is only added when none exist.
        if (supportFragmentManager.fragments.isEmpty()) {
            supportFragmentManager.commit {
                // If either extra is missing, its id defaults to 0.
                val questionId = intent.getLongExtra("question_id", 0L)
                val teacherId = intent.getLongExtra("teacher_id", 0L)
                add(
                    R.id.container,
                    ChatReviewFragment().apply {
                        arguments = bundleOf(
                            "question_id" to questionId,
                            "teacher_id" to teacherId
                        )
                    }
                )
            }
        }
    }

    companion object {
    }
}
