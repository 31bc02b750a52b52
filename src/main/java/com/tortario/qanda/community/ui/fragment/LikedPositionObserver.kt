/*
 * Refreshes one feed row with a "liked" payload; -1 stands for no row and is ignored.
 */
package com.tortario.qanda.community.ui.fragment

class LikedPositionObserver(private val fragment: FeedListFragment) {
    operator fun invoke(likedPosition: Int) {
        val position = likedPosition.takeIf { it != -1 } ?: return
        fragment.feedAdapter?.notifyItemChanged(position, "liked")
    }
}
