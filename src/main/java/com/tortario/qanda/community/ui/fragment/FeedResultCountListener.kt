/*
 * Publishes a feed count as a fragment result, using "feed_result_count" as both the request key
 * and the bundle key; a null count is stored as null.
 */
package com.tortario.qanda.community.ui.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class FeedResultCountListener(private val fragment: FeedListFragment) {
    operator fun invoke(it: Int?) {
        fragment.setFragmentResult(
            "feed_result_count",
            bundleOf(
                "feed_result_count" to it
            )
        )
    }
}
