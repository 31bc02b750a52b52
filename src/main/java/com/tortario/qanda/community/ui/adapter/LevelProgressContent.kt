/*
 * Wraps the level progress bar composable in the app theme. The bar gets the profile's activity
 * and the level list. Its tap callback logs a click on the "my_profile" component, then starts the
 * profile screen for the stored index, using the view holder's root context.
 */
package com.tortario.qanda.community.ui.adapter

import androidx.compose.runtime.Composable
import com.tortario.qanda.community.ui.activity.ProfileActivity
import com.tortario.qanda.community.ui.widget.CommunityFeedProgressBar
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.community.model.CommunityProfile
import com.tortario.qanda.domain.community.model.Level
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.ScreenName

internal class LevelProgressContent(
    private val profile: CommunityProfile,
    private val levels: List<Level>,
    private val logger: ViewLogger,
    private val screenName: ScreenName,
    private val viewHolder: LevelProgressViewHolder,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        QandaTheme { CommunityFeedProgressBar(
            communityUserAction = profile.activity,
            levelComponent = levels) {
            logger.logClick(
                screenName = screenName,
                screenComponentName = "my_profile",
                "cta_type" to "progress_bar"
            )
            // The index given to this class is the one the profile screen opens;
            // LevelProgressViewHolder passes its myId here.
            viewHolder.binding.root.context.startActivity(
                ProfileActivity.createIntent(
                    viewHolder.binding.root.context,
                    index
                )
            )
        }
        }
    }
}
