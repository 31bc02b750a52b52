/*
 * Serves as the shared base for community feed screens, turning feed-item callbacks into
 * activities, dialogs, logs and share sheets. Subclasses supply the layout, feedSourceType and
 * reloadFeed, and assign feedAdapter. Post clicks, shares and deletions all go through one detail
 * launcher. Its result either edits a post in place, resubmits the feed without a post, or asks
 * the subclass to reload. Loggers come lazily from a Hilt entry point, and the two result
 * launchers are created while the fragment is constructed.
 */
package com.tortario.qanda.community.ui.fragment

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingData
import com.google.android.gms.common.api.ApiException
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.QandaDynamicLinkBuilder
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.community.model.ContentItem
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.community.model.PostEvent
import com.tortario.qanda.community.ui.DetailActivityContract
import com.tortario.qanda.community.ui.WriteActivityContract
import com.tortario.qanda.community.ui.activity.CategoryActivity
import com.tortario.qanda.community.ui.activity.DetailFeedActivity
import com.tortario.qanda.community.ui.activity.IntentChooserReceiver
import com.tortario.qanda.community.ui.activity.ProfileActivity
import com.tortario.qanda.community.ui.adapter.MainFeedAdapter
import com.tortario.qanda.community.ui.dialog.DetailImageDialog
import com.tortario.qanda.community.ui.dialog.SimpleWebViewDialog
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.community.model.Author
import com.tortario.qanda.domain.community.model.Content
import com.tortario.qanda.domain.community.model.Image
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.TopicSubject
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.EntryPointAccessors
import timber.log.Timber

abstract class BaseFeedFragment<Binding : ViewDataBinding, VM : BaseViewModelV2>(@LayoutRes layout: Int) :
    BaseMVVMFragment<Binding, VM>(layout), FeedEventListener, CommunityImageClickListener {

    /**
     * Nullable so it can be dropped in onDestroy; every use goes through safe calls, so feed edits
     * do nothing while no adapter is set.
     */
    var feedAdapter: MainFeedAdapter? = null

    /**
     * Lazy because requireContext only succeeds once the fragment is attached; reading this
     * earlier throws.
     */
    protected val communityEntryPoint: CommunityFragmentEntryPoint by lazy {
        EntryPointAccessors.fromApplication(
            requireContext().applicationContext,
            CommunityFragmentEntryPoint::class.java
        )
    }
    private val firebaseTracker: Tracker by lazy { communityEntryPoint.firebaseTracker }
    val viewLogger: ViewLogger by lazy { communityEntryPoint.viewLogger }

    /**
     * One instance is kept so onDestroyView unregisters the same receiver that onReportClick
     * registered.
     */
    private val intentChooserReceiver by lazy { IntentChooserReceiver() }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED. A null result is ignored, and codes other than the three
     * listed are dropped. For 201 and 203 the post in the second slot is asserted non-null.
     */
    private val postEventLauncher = registerForActivityResult(
        DetailActivityContract()
    ) {
        if (it != null) {
            when (it.first) {
                201 -> updatePost(it.second!!)
                202 -> reloadFeed()
                203 -> removePost(it.second!!)
            }
        }
    }

    /**
     * A finished write is chained into the detail launcher with leading code 0 and source
     * "complete_post_upload", so its outcome returns through the same 201/202/203 handling. It is
     * skipped when the fragment is inactive.
     */
    protected val writePostLauncher = registerForActivityResult(
        WriteActivityContract()
    ) {
        if (it != null && !isFragmentInactive())
            postEventLauncher.launch(
                PostEvent(
                    0,
                    it,
                    "complete_post_upload",
                    feedSourceType,
                )
            )
    }

    abstract val feedSourceType: Int

    abstract fun reloadFeed()

    /**
     * Rebuilds the list from the current snapshot, dropping the matching id and any null
     * placeholders, then submits it as fixed PagingData. For example, snapshot [A, null, B] with A
     * removed becomes [B].
     */
    fun removePost(post: Post) {
        val items = feedAdapter?.snapshot()?.filter { it?.id != post.id }?.filterNotNull()
        feedAdapter?.submitData(
            viewLifecycleOwner.lifecycle,
            PagingData.from(items ?: listOf())
        )
    }

    /**
     * Same launcher as onPostShare and onPostDelete; only the leading code differs: 1 here, 0 for
     * share and write results, 2 for delete.
     */
    override fun onPostClick(item: Post, from: ScreenName) {
        if (isFragmentInactive()) {
            return
        }

        postEventLauncher.launch(
            PostEvent(
                1,
                item,
                from.screenName.orEmpty(),
                feedSourceType
            )
        )
    }

    /**
     * Opens the detail screen by id with the fixed source tag for notice links.
     */
    override fun onUrlClick(itemId: String) {
        startActivity(
            DetailFeedActivity.newIntent(
                requireContext(),
                postId = itemId,
                from = "notice_in_community_tab"
            )
        )
    }

    /**
     * The URL reaches the web view dialog only through its "url" argument.
     */
    override fun onImageClick(url: String) {
        SimpleWebViewDialog().apply {
            arguments = Bundle().apply {
                putString("url", url)
            }
        }.show(requireActivity().supportFragmentManager, "SimpleWebViewDialog")
    }

    override fun onPostShare(item: Post, from: ScreenName) {
        if (isFragmentInactive()) {
            return
        }

        postEventLauncher.launch(
            PostEvent(
                0,
                item,
                from.screenName.orEmpty(),
                feedSourceType
            )
        )
    }

    /**
     * Logs the component as "my_profile" for every author, then opens that author's profile.
     */
    override fun onAuthorClick(author: Author) {
        viewLogger.logClick(
            screenName,
            screenComponentName = "my_profile",
            Pair("cta_type", "feed"),
        )

        startActivity(
            ProfileActivity.createIntent(
                requireContext(), author.id
            )
        )
    }

    /** An interest opens its category's page, as a post's topic does (`FeedViewHolder`). */
    override fun onClickInterest(interest: TopicSubject) {
        startActivity(CategoryActivity.createIntent(requireContext(), interest))
    }

    override fun onReportClick(
        postId: String,
        thumbnail: String?,
        title: String,
        topicName: String,
        screenName: ScreenName
    ) {
        // The dynamic link is built with a suspending call, so the whole share flow runs in a
        // coroutine. Any exception from building, logging or launching is caught below.
        viewLifecycleScope.launchCoroutine {
            try {
                // Build the share dynamic link
                val context = requireContext()
                // The link points at the post's detail route, and its preview uses the title, a
                // topic-formatted description and the thumbnail.
                val url =
                    QandaDynamicLinkBuilder(context, "home/community/detail?postId=$postId").run {
                        setSocialMetaTagParams(
                            title = title,
                            description = String.format(
                                getString(R.string.community_post_share_preview_description),
                                topicName
                            ),
                            imageUrl = thumbnail
                        )
                        setAndroidParams(5235)
                        setIosParams("4.26.0")
                        setGoogleAnalyticsParams("community_share")
                        buildSuspended()
                    }

                viewLogger.logClick(
                    screenName,
                    screenComponentName = "share",
                    "community_post_id" to postId,
                    "dynamic_link" to url
                )

                // Creating sns intent
                val communityType = String.format(getString(R.string.community_post_share_message_content), topicName)
                // The shared text is the topic-formatted message followed by a space and the link.
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "$communityType $url"
                    )
                    type = "text/plain"
                }

                // Carries the screen name and link to IntentChooserReceiver. FLAG_UPDATE_CURRENT
                // refreshes the extras of an existing request-code-0 PendingIntent, so the latest
                // post's data is what gets delivered. FLAG_MUTABLE lets the chooser add the chosen
                // component.
                val update = Intent(context, IntentChooserReceiver::class.java)
                val extraBundle = Bundle()
                    .apply {
                        putParcelable("extra_community_share_screen_name", screenName)
                    }
                update.putExtra("extra_community_share_screen_name_bundle", extraBundle)
                    .putExtra("extra_dynamic_link", url)

                val pendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        update,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )


                // The IntentSender overload of createChooser exists from API 22. Older devices get
                // a plain chooser, and the receiver is not registered there.
                val chooser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    requireContext().registerReceiver(
                        intentChooserReceiver,
                        IntentFilter("com.tortario.qanda.community.ui.activity.IntentChooserReceiver")
                    )
                    Intent.createChooser(
                        shareIntent,
                        getString(R.string.share),
                        pendingIntent.intentSender
                    )
                } else {
                    Intent.createChooser(shareIntent, getString(R.string.share))
                }

                // Showing sns intent
                startActivity(chooser)

            } catch (e: ApiException) {
                // An ApiException gets the share-specific toast; any other exception gets the
                // default error toast.
                Timber.d(e)
                showToast(R.string.community_share_sns_error)
            } catch (e: Exception) {
                Timber.d(e)
                showToast(R.string.error_default)
            }
        }
    }

    /**
     * Edits the matching item in place and notifies only its position, so the loaded pages are
     * kept. indexOfLast picks the later of duplicate ids: with ids [x, y, x], updating x changes
     * position 2.
     */
    fun updatePost(post: Post) {

        val index = feedAdapter?.snapshot()?.indexOfLast { it?.id == post.id }

        val last = index?.let { feedAdapter?.snapshot()?.getOrNull(it) }

        // Assumes the item at that position is a ContentItem whose content can be reassigned.
        @Suppress("UNCHECKED_CAST")
        (last as ContentItem<Content>?)?.content = post

        feedAdapter?.notifyItemChanged(index!!)
    }

    override fun onGuideClick(position: Int) {
        // The "text" payload lets the adapter rebind only part of that row.
        feedAdapter?.notifyItemChanged(position, "text")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cleared only when the fragment itself is destroyed, so the adapter outlives view
        // recreation.
        feedAdapter = null
    }

    override fun onDestroyView() {
        // runCatching covers the case where the receiver was never registered, such as no share or
        // API below 22; unregisterReceiver throws in that case.
        runCatching {
            requireContext().unregisterReceiver(intentChooserReceiver)
        }
        super.onDestroyView()
    }

    override fun onPostDelete(item: Post, from: ScreenName) {
        if (isFragmentInactive()) {
            return
        }

        // The event is logged with the post id before the detail launcher opens.
        CommunityLog.BEST_COMMENT_CLICK
            .putExtra("post_id", item.id)
            .logBy(firebaseTracker)

        postEventLauncher.launch(
            PostEvent(
                2,
                item,
                from.screenName.orEmpty(),
                feedSourceType
            )
        )
    }

    override fun onImageClick(position: Int, tagText: String, logFromId: String, urls: List<Image>) {
        // Opens the image dialog at the tapped index within the given image list.
        DetailImageDialog.newInstance(position, urls).show(
                requireActivity().supportFragmentManager,
            "DetailCommunity"
        )
    }

    class ResisterTooltipObserver : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            throw NullPointerException()
        }
    }

    companion object
}
