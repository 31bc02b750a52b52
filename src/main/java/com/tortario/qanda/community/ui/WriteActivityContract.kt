/*
 * Opens WriteCommunityActivity for a WritePost and turns its result back into a Post or null. The
 * post itself is put into CommunityPostCache rather than the intent, while the other request
 * fields travel as intent extras.
 */
package com.tortario.qanda.community.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.community.model.PostParcel
import com.tortario.qanda.community.model.toPost
import com.tortario.qanda.community.ui.activity.WriteCommunityActivity
import com.tortario.qanda.data.community.source.local.CommunityPostCache
import com.tortario.qanda.domain.community.model.Post

class WriteActivityContract : ActivityResultContract<WritePost, Post?>() {
    override fun createIntent(context: Context, input: WritePost): Intent {
        // This runs before the Intent is returned, so the cache already holds the post when the
        // activity starts.
        CommunityPostCache.cachedPost = input.post
        return Intent(context, WriteCommunityActivity::class.java)
            .putExtra("from", input.from)
            .putExtra("extra_modify", input.isModify)
            .putExtra("community_tab_type", input.sectionType)
            .putExtra("extra_topic_type", input.topicType)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Post? {
        // A cancelled or dataless result yields null, which callers get as "nothing written".
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }

        // Missing extras or no "postResult" parcel also yields null.
        val postParcel = intent.extras?.getParcelable<PostParcel>("postResult")
        return postParcel?.toPost()
    }
}
