/*
 * Calls j on the fragment's feed adapter, doing nothing while that adapter is null.
 */
package com.tortario.qanda.community.ui.fragment

internal class RefreshFeedAction(
    private val fragment: FeedListFragment,
) : () -> Unit {
    override fun invoke(): Unit = fragment.feedAdapter?.j() ?: Unit
}
