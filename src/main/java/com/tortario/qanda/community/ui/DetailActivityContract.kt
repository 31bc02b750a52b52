/*
 * Launches DetailFeedActivity with a post, an event type, an origin and a tab type. It reads back
 * an Int code together with the possibly changed post.
 */
package com.tortario.qanda.community.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.community.model.PostEvent
import com.tortario.qanda.community.model.PostParcel
import com.tortario.qanda.community.model.toPost
import com.tortario.qanda.community.model.toPostParcel
import com.tortario.qanda.community.ui.activity.DetailFeedActivity
import com.tortario.qanda.domain.community.model.Post

class DetailActivityContract : ActivityResultContract<PostEvent, Pair<Int, Post>?>() {
    override fun createIntent(context: Context, input: PostEvent): Intent {
        // The post goes into the intent as a PostParcel and comes back out through toPost in
        // parseResult.
        return Intent(context, DetailFeedActivity::class.java).putExtra(
            "eventType",
            input.event
        ).putExtra(
            "post",
            input.post.toPostParcel()
        ).putExtra(
            "from",
            input.from
        ).putExtra(
            "community_tab_type",
            input.sectionType
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, Post>? {
        return when (resultCode) {
            // result codes of the detail screen that carry a post
            201, 202, 203 -> {
                // Gives null when the intent or its extras are missing.
                intent?.extras?.let { bundle ->
                    val position = bundle.getInt("code")
                    // For codes 201 to 203 a post is required. A missing post throws
                    // IllegalArgumentException instead of returning null.
                    val post = requireNotNull(bundle.getParcelable<PostParcel>("post")?.toPost())
                    position to post
                }
            }
            else -> null
        }
    }
}
