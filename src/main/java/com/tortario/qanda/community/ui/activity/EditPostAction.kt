package com.tortario.qanda.community.ui.activity

import androidx.fragment.app.Fragment
import com.tortario.qanda.community.ui.WritePost
import com.tortario.qanda.community.ui.fragment.DetailFeedFragment
import com.tortario.qanda.core.app.showToast

internal class EditPostAction(private val activity: DetailFeedActivity) : () -> Unit {

    override fun invoke() {
        val fragment = activity.supportFragmentManager.primaryNavigationFragment

        // Blocks only when the fragment reports a lock and the post has an editLock; no fragment
        // counts as unlocked.
        if (findDetailFeedFragment(fragment)?.isEditLocked() == true &&
            activity.viewModel.post.value?.editLock != null
        ) {
            activity.showToast(2132017726)
            return
        }

        // If no fragment or launcher is found, nothing launches; the tab type defaults to 0.
        findDetailFeedFragment(activity.supportFragmentManager.primaryNavigationFragment)
            ?.writePostLauncher
            ?.launch(
                WritePost(
                    source = activity.viewModel.post.value,
                    tabType = activity.intent.getIntExtra("community_tab_type", 0),
                    communityTabSource = activity.viewModel.post.value?.topicSubject?.name.orEmpty()
                )
            )
    }

    /**
     * Any exception during lookup becomes null.
     */
    private fun findDetailFeedFragment(fragment: Fragment?): DetailFeedFragment? = runCatching {
        fragment?.childFragmentManager?.fragments
            ?.filterIsInstance<DetailFeedFragment>()
            ?.firstOrNull()
    }.getOrNull()
}
