/*
 * Base class for feed screens. It answers the feed navigation and post-list callbacks by opening
 * the detail, category and profile activities or the image and web dialogs. Post taps, post menus,
 * best-comment clicks and finished uploads all launch actionLauncher, each with its own first
 * PostAction value. Its result either swaps one post into the adapter in place or reloads the
 * whole list. Subclasses set the adapter, the result callbacks read it, and onDestroy clears it,
 * so results that arrive after that change nothing.
 */
package com.tortario.community.view

import adapters.PostAdapter
import androidx.databinding.ViewDataBinding
import base.BaseFragment
import com.tortario.community.model.Author
import com.tortario.community.model.CategoryItem
import com.tortario.community.model.ImageResponse
import com.tortario.community.model.Post
import com.tortario.community.model.TopicSubject
import com.tortario.community.util.CommunityLog
import com.tortario.community.view.activity.CategoryActivity
import com.tortario.community.view.activity.DetailFeedActivity
import com.tortario.community.view.activity.ProfileActivity
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import contracts.PostAction
import contracts.PostActionContract
import contracts.PostUploadContract
import di.TrackerBuilder
import feed.FeedNavigator
import listeners.PostFeedListener
import tracking.FirebaseTracker
import ui.DetailCommunityDialog
import ui.SimpleWebViewDialog
import ui.TrackerConfig

@Suppress("LeakingThis")
abstract class BaseFeedFragment<Binding : ViewDataBinding, VM : BaseViewModelV2>(
    layoutId: Int,
) : BaseFragment<Binding, VM>(layoutId), FeedNavigator, PostFeedListener {
    /**
     * Set by subclasses. Every use goes through ?., so while it is null, row updates and refreshes
     * do nothing.
     */
    var adapter: PostAdapter? = null

    /**
     * Built lazily because requireContext throws until the fragment is attached, so tracker must
     * first be read after attach.
     */
    private val firebaseTracker by lazy {
        TrackerBuilder.forApp(requireContext().applicationContext, TrackerConfig::class.java)
            .build()
    }

    val tracker: FirebaseTracker
        get() = firebaseTracker

    // Result 201 carries an updated post to swap into the list; 202 reloads the whole list.
    private val actionLauncher = registerForActivityResult(PostActionContract()) {
        if (null != it) {
            when (it.first) {
                201 -> {
                    val post = it.second
                    // With no adapter there is no snapshot to patch, so the callback stops here.
                    val snapshot = adapter?.snapshot() ?: return@registerForActivityResult
                    // The last matching id wins: with ids [a, b, a] and an updated post a, index
                    // is 2, and only that row gets the new post and is redrawn.
                    val index = snapshot.indexOfLast { postItem -> postItem?.id == post.id }
                    val item = if (index >= 0) snapshot[index] else null
                    item?.item = post
                    adapter?.notifyItemChanged(index)
                }
                202 -> adapter?.refresh()
            }
        }
    }

    /**
     * A non-null upload result is passed on as a PostAction with first value 0 and source
     * complete_post_upload, so it reaches the same 201/202 handling above.
     */
    private val uploadLauncher = registerForActivityResult(PostUploadContract()) {
        it?.run {
            actionLauncher.launch(PostAction(0, this, "complete_post_upload"))
        }
    }

    open fun launchPostUpload(from: String) {
        // Starts the upload with only the source tag and no existing post.
        uploadLauncher.launch(from to null)
    }

    override fun openDetail(itemId: String) {

        startActivity(
            DetailFeedActivity.buildIntent(
                requireContext(),
                itemId = itemId,
                scrollToComment = false
            )
        )
    }

    override fun openWebView(url: String) {
        SimpleWebViewDialog.newInstance(url)
            .show(requireActivity().supportFragmentManager, "SimpleWebViewDialog")
    }

    override fun showImages(urls: List<ImageResponse>, index: Int, tagText: String, logFromId: String) {
        DetailCommunityDialog.newInstance(urls, index)
            .show(requireActivity().supportFragmentManager, "DetailCommunity")
    }

    override fun onPostAction(item: Post, from: String) {
        actionLauncher.launch(PostAction(0, item, from))
    }

    override fun openCategory(item: TopicSubject) {
        startActivity(CategoryActivity.createIntent(requireContext(), CategoryItem(item)))
    }

    override fun refreshItemText(pos: Int) {
        // Sends the text payload so the adapter can tell that only the text of this row changed.
        adapter?.notifyItemChanged(pos, "text")
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
    }

    override fun onPostMenu(item: Post, from: String) {
        actionLauncher.launch(PostAction(1, item, from))
    }

    override fun onBestCommentClick(item: Post, from: String) {
        // Logs the click with the post id before opening the action screen with first value 2.
        CommunityLog.BEST_COMMENT_CLICK
            .putExtra("post_id", item.id)
            .logBy(tracker)
        actionLauncher.launch(PostAction(2, item, from))
    }

    override fun openProfile(author: Author) {
        startActivity(ProfileActivity.createIntent(requireContext(), author))
    }

    companion object
}
