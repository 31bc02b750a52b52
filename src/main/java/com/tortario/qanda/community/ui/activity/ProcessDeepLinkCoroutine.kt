package com.tortario.qanda.community.ui.activity

import androidx.core.os.bundleOf
import com.tortario.qanda.community.R
import com.tortario.qanda.community.model.toPostParcel
import com.tortario.qanda.log.logger.CommunityLog

internal class ProcessDeepLinkCoroutine(private val activity: DetailFeedActivity) {

    fun run() {
        // Resets the graph with the loaded post, or null if none yet, plus the referer as "from".
        // The graph is named rather than numbered: the navigation type's id differs in this build.
        activity.navController.setGraph(
            R.navigation.nav_detail_feed,
            bundleOf(
                "post" to activity.viewModel.post.value?.toPostParcel(),
                "eventType" to 3,
                "from" to activity.referer
            )
        )

        // Without a target comment, the graph is set and nothing is logged.
        if (activity.viewModel.commentId != null) {
            activity.referer?.let {
                CommunityLog.DETAIL_REPLY_REFERER.putExtra("previous", it).logBy(activity.tracker)
            }

            // Navigates on only from this destination.
            if (activity.getCurrentDestinationId() == 2131362552)
                activity.navController.navigate(
                    2131361882,
                    bundleOf("eventType" to 3),
                    null,
                    null
                )
        }
    }
}
