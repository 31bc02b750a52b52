/*
 * Hosts ChatReviewFragment under the rating title and forwards the intent's question_id to it. A
 * missing extra becomes 0.
 */
package com.tortario.qanda.presenetation.chat

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R

class ChatReviewActivity : BaseActivityV3() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.rating_navi_title)

        setContentView(R.layout.activity_chat_review)

        // Replace puts exactly one review fragment into fragment_container.
        supportFragmentManager.commit {
            replace(R.id.fragment_container, ChatReviewFragment().apply {
                arguments = bundleOf(
                    "question_id" to intent.getLongExtra("question_id", 0)
                )
            })
        }
    }

}
