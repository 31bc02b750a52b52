/*
 * Supplies one fragment per profile tab, in the order of the tab list. Each fragment receives the
 * author id under "author". The LIKE tab reuses FeedListFragment with "authorLike" set to true.
 * The accepted answers tab uses AcceptedCommentListFragment, and posts and comments use their own
 * list fragments.
 */
package com.tortario.qanda.community.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tortario.qanda.community.ui.activity.ProfileActivity
import com.tortario.qanda.community.ui.fragment.AcceptedCommentListFragment
import com.tortario.qanda.community.ui.fragment.CommentListFragment
import com.tortario.qanda.community.ui.fragment.FeedListFragment

class ProfileTabAdapter(
    val data: ProfileActivity.TabList,
    private val authorId: Int,
    activity: ProfileActivity

) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = data.tabList.size
    override fun createFragment(position: Int): Fragment {
        // A fresh bundle per call keeps the authorLike flag out of other tabs' fragments.
        val bundle = Bundle()
        bundle.putSerializable("author", authorId)
        // The when is used as an expression with no else branch, so it must cover every Tab value
        // to compile.
        return when (data.tabList[position]) {
            ProfileActivity.Tab.POST -> {
                FeedListFragment().apply {
                    arguments = bundle
                }
            }
            ProfileActivity.Tab.COMMENT -> {
                CommentListFragment().apply {
                    arguments = bundle
                }
            }
            ProfileActivity.Tab.LIKE -> {
                FeedListFragment().apply {
                    bundle.apply { putSerializable("authorLike", true) }
                    arguments = bundle
                }
            }
            ProfileActivity.Tab.SELECT_ANSWER -> {
                AcceptedCommentListFragment().apply {
                    arguments = bundle
                }
            }
        }
    }

}
