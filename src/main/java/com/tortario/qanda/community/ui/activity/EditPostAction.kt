/*
 * Opens the editor for the loaded post through the DetailFeedFragment found among the primary
 * navigation fragment's children, showing a toast instead when that fragment exists and the post
 * already has an accepted solution.
 */
package com.tortario.qanda.community.ui.activity

import androidx.fragment.app.Fragment
import com.tortario.qanda.community.ui.WritePost
import com.tortario.qanda.community.ui.fragment.DetailFeedFragment
import com.tortario.qanda.core.app.showToast

internal class EditPostAction(private val activity: DetailFeedActivity) : () -> Unit {

    override fun invoke() {
        val fragment = activity.supportFragmentManager.primaryNavigationFragment

        // A post whose answer has been chosen can no longer be edited; no fragment counts as
        // unlocked.
        if (findDetailFeedFragment(fragment) != null &&
            activity.viewModel.post.value?.acceptedSolution != null
        ) {
            activity.showToast(2132017726)
            return
        }

        // With no matching fragment the safe calls skip the launch silently; sectionType falls
        // back to 0 without the extra, and topicType to an empty string without a topic.
        findDetailFeedFragment(activity.supportFragmentManager.primaryNavigationFragment)
            ?.writeLauncher
            ?.launch(
                WritePost(
                    post = activity.viewModel.post.value,
                    sectionType = activity.intent.getIntExtra("community_tab_type", 0),
                    topicType = activity.viewModel.post.value?.topic?.name.orEmpty()
                )
            )
    }

    /**
     * Any exception during the lookup is swallowed and yields null, the same as finding no
     * DetailFeedFragment child.
     */
    private fun findDetailFeedFragment(fragment: Fragment?): DetailFeedFragment? = runCatching {
        fragment?.childFragmentManager?.fragments
            ?.filterIsInstance<DetailFeedFragment>()
            ?.firstOrNull()
    }.getOrNull()
}
