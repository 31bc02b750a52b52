package com.tortario.qanda.community.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tortario.qanda.community.ui.activity.WriteCommunityActivity

/**
 * Intents into the community screens.
 */
object CommunityIntent {
    /**
     * Opens the post writing screen, on the given tab (its parcel form) or with no tab chosen.
     */
    fun intentToCreatePost(context: Context, tab: Parcelable?): Intent =
        Intent(context, WriteCommunityActivity::class.java).apply {
            tab?.let { putExtra("community_tab", it) }
        }
}
