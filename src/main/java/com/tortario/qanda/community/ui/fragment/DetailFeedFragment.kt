/*
 * Shows a post's detail screen with a paged comment list, sharing DetailViewModel with the host
 * activity. onViewCreated copies the optional "post" parcel into the view model, then starts
 * collectors that feed paging data, banner ads, refresh events, load state and like updates into
 * the adapter and view model. Once the first items are inserted, onInitialItemsInserted scrolls to
 * a target comment or requests keyboard focus, depending on eventType. Edits returned through
 * writeLauncher replace the post state and reload the list.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.advertisement.utils.EventName
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragDetailFeedBinding
import com.tortario.qanda.community.model.DetailViewEvent
import com.tortario.qanda.community.model.PostParcel
import com.tortario.qanda.community.model.toPost
import com.tortario.qanda.community.ui.WriteActivityContract
import com.tortario.qanda.community.ui.activity.DetailFeedActivity
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.community.ui.widget.getLocalizedString
import com.tortario.qanda.community.util.CommunityElapsedObserver
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.community.model.toTopicSubjectDto
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.TopicSubject
import com.tortario.qanda.log.screen.CommunityScreenName
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

@AndroidEntryPoint(DetailBaseFragment::class)
class DetailFeedFragment : Hilt_DetailFeedFragment<FragDetailFeedBinding, DetailViewModel>(
    R.layout.frag_detail_feed
) {

    /**
     * Scoped to the activity, so post state, list state and ids outlive this fragment's view and
     * are shared with the activity.
     */
    private val viewModelLazy by activityViewModels<DetailViewModel>()
    override val viewModel: DetailViewModel get() = viewModelLazy

    @Inject
    lateinit var json: Json

    /**
     * Set once the eventType-specific scroll or focus has run, so later insertions don't repeat
     * it. For types 2 and 3 it is set only when a target id exists, so a missing id lets the next
     * insertion try again.
     */
    private var initialLoadDone = false

    @Inject
    lateinit var bannerLogger: BannerLogger

    override fun onInitialItemsInserted() {
        if (initialLoadDone) return

        when (eventType) {
            1 -> {
                // A null post or null count counts as zero comments, which leads to the
                // keyboard-focus branch instead of a scroll.
                if ((viewModel.postState.value?.commentCount ?: 0) > 0) {
                    val targetCommentId =
                        adapter?.snapshot()
                            ?.firstOrNull { it?.itemType == 1 || it?.itemType == 4 }
                            ?.content
                            ?.let { (it as Comment).id }
                    targetCommentId?.let { scrollToComment(it, false) }
                } else {
                    requireActivity() as DetailFeedActivity
                    viewModel.sendEvent(DetailViewEvent.FocusKeyboard)
                }
                initialLoadDone = true
            }

            2 -> {
                viewModel.postState.value?.comment?.id?.let {
                    scrollToComment(it, true)
                    initialLoadDone = true
                }
            }

            3 -> {
                viewModel.answerId?.let {
                    scrollToComment(it, true)
                    initialLoadDone = true
                }
            }
        }
    }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires. A null
     * result is ignored. Post state and postId are replaced before resetList, so the reload sees
     * the edited post.
     */
    val writeLauncher = registerForActivityResult(WriteActivityContract()) { post ->
        post?.let {
            viewModel.postState.value = post
            viewModel.postId = post.id
            resetList()

            showToastText(context?.getLocalizedString(R.string.feed_edit))
        }
    }

    override val screenName = CommunityScreenName.CommunityPostDetailScreenName

    /**
     * Rebuilt on every read from the current post. With no post loaded, every value is null.
     * Subject and topic are sent as JSON text.
     */
    override val eventParams
        get() = with(viewModel.postState.value) {
            arrayOf(
                "community_post_id" to this?.id,
                "grade" to this?.grade,
                "community_subject" to serializeSubject(this?.subject),
                "community_topic" to serializeSubject(this?.topic),
                "community_hashtag" to this?.hashTags
            )
        }

    override val userProperties
        get() = with(viewModel.postState.value) {
            arrayOf(
                "community_post_id" to this?.id,
                "grade" to this?.grade,
                "community_subject" to serializeSubject(this?.subject),
                "community_topic" to serializeSubject(this?.topic),
                "community_hashtag" to this?.hashTags
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parcel is optional. pinnedComment and postId are set before the collectors below are
        // started.
        requireArguments().getParcelable<PostParcel>("post")?.let { parcel ->
            val post = parcel.toPost()
            viewModel.pinnedComment = post.comment
            viewModel.postId = post.id
        }

        with(viewModel) {
            viewLifecycleScope.launchCoroutine {
                // collectLatest cancels a pending submitData when newer paging data arrives. If
                // getCommentFlow returns null, nothing is collected.
                getCommentFlow()?.collectLatest {
                    adapter?.submitData(it)
                }
            }

            bannerAdFlow.onEach {
                if (it != null) binding.bannerView.bind(
                    ScreenName.COMMUNITY_POST,
                    EventName(screenName = CommunityScreenName.CommunityPostDetailScreenName),
                    it,
                    bannerLogger
                )
            }
                .launchIn(viewLifecycleScope)

            // Clears the post, reloads the comments from the start and returns the list to the
            // top.
            acceptedEventFlow.onEach {
                postState.value = null
                adapter?.refresh()
                binding.recyclerView.scrollToPosition(0)
            }
                .launchIn(viewLifecycleScope)

            viewLifecycleScope.launchCoroutine {
                // Forwards only changes in the refresh load state, so append or prepend updates
                // don't re-emit to reportItems.
                adapter?.loadStateFlow?.distinctUntilChangedBy { it.refresh }?.collectLatest {
                    reportItems.value = it.refresh
                }
            }

            commentLikeFinishEvent.observe(viewLifecycleOwner) {
                // A position of -1 means there is no row to update. Otherwise the whole pair is
                // passed as the payload for a partial rebind.
                if (it.second != -1) {
                    adapter?.notifyItemChanged(it.second, it)
                }
            }
        }

        binding.swipeRefreshLayout.setOnRefreshListener(DetailFeedRefreshListener(this@DetailFeedFragment))

        viewLifecycleOwner.lifecycle.addObserver(CommunityElapsedObserver("post_detail", firebaseTracker.value))

        setFragmentResultListener("updateAnswerCount") { _, bundle ->
            val answerCount = bundle.get("answerCount") as Int
            val commentId = bundle.get("commentId") as String

            // indexOfFirst returns -1 when the comment isn't loaded, and takeIf turns that into
            // null, which skips the update.
            val target = adapter?.snapshot()?.items?.indexOfFirst { it.id == commentId }.takeIf { it != -1 }
            target?.let {
                val comment = adapter?.snapshot()?.items?.get(it)?.content as Comment

                // The count only goes up. For example, a stored 5 with a result of 3 stays 5,
                // while a result of 7 sets it to 7. The row is rebound either way.
                if (answerCount > comment.answerCount) {
                    comment.answerCount = answerCount
                }

                adapter?.notifyItemChanged(it)
            }
        }

        viewModel.getBannerAd(ScreenName.COMMUNITY_POST)
    }

    /**
     * Returns false for a null or empty snapshot. Otherwise it is true if any type-1 item's author
     * id differs from the post author's id, or if any type-1 item exists when the post author is
     * null.
     */
    fun hasAuthorComment(): Boolean {
        val list = adapter?.snapshot()?.items

        if (list.isNullOrEmpty()) return false

        val myId = viewModel.postState.value?.author

        return list.any { d ->
            if (d.itemType == 1) {
                !(myId != null && (d.content as Comment).author.id == myId.id)
            } else {
                false
            }
        }
    }

    private fun serializeSubject(subject: TopicSubject?): String? {
        // A null subject gives null. Otherwise its DTO is encoded with the injected Json and
        // returned as a string.
        return subject?.toTopicSubjectDto()?.let { json.encodeToJsonElement(it).toString() }
    }

    override fun onDestroyView() {
        viewModel.apply {
            // Saves the scroll position before super.onDestroyView, while the binding's
            // RecyclerView is still reachable.
            listState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        }

        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()

        // Stops the refresh spinner, so it isn't showing when the fragment is next started.
        binding.swipeRefreshLayout.isRefreshing = false
    }
}
