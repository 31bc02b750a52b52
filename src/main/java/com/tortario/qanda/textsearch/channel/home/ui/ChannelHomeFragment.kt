/*
 * Shows a channel's home screen: banner and profile images, name, subscriber and view counts,
 * subscribe buttons, social links and two horizontal lists of popular videos and books.
 * initObserve wires the ViewModel's LiveData and UI state to the views, builds both adapters and
 * their touch handling, then calls requestData, which asks the ViewModel for channel info and
 * popular content. The channel id and previous page come from the host activity through
 * ChannelListener, captured in onAttach. The subscriber count lives in the count view's tag, so
 * later subscribe changes are computed from the shown number.
 */
package com.tortario.qanda.textsearch.channel.home.ui

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.HorizontalSpaceItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.core.view.onSingleClick
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.FragChannelHomeBinding
import com.tortario.qanda.textsearch.channel.ui.ChannelListener
import com.tortario.qanda.textsearch.detailwebview.ui.ConceptWebViewFragment
import com.tortario.qanda.textsearch.ui.formatCount
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class ChannelHomeFragment : Hilt_ChannelHomeFragment<FragChannelHomeBinding>(FragChannelHomeBinding::inflate) {
    /**
     * Set only when the host context implements ChannelListener; while null, no data is requested,
     * no subscribe handlers are attached and content clicks do nothing.
     */
    private var listener: ChannelListener? = null
    private val viewModel: ChannelHomeViewModel by viewModels()
    /**
     * Both adapters are created inside initObserve, so submitList calls made before that are
     * skipped by the safe call.
     */
    private var videoAdapter: ChannelHomeAdapter? = null
    private var bookAdapter: ChannelHomeAdapter? = null

    private fun initObserve() {
        viewModel.channelInfo.observe(viewLifecycleOwner) {
            // A null value keeps whatever channel info is already on screen.
            it ?: return@observe
            binding.run {
                ivChannelImage.loadImage(it.bannerImageUrl)
                ivProfile.loadImage(it.profileImageUrl)
                channelName.text = it.name
                subscribeCount.text = "구독자 ${formatCount(it.subscribedUserCount ?: 0)}"
                // The current subscriber count is kept in the view's tag
                subscribeCount.tag = it.subscribedUserCount ?: 0
                viewCount.text = "조회수 ${formatCount(it.totalContentViewCount ?: 0)}"
                // updateCount is false here so the count just written from the server is not
                // shifted by one; only the two buttons are toggled.
                updateSubscribeState(it.isSubscribe ?: false, updateCount = false)
                companyName.text = it.companyName
                introduction.text = it.introduction
                // Blank or null website hides the link, though its click handler is still attached
                // below.
                tvLink.isVisible = !it.website.isNullOrBlank()
                tvLink.text = it.website
                val snsList = it.socialNetworks
                if (snsList.isNullOrEmpty()) {
                    llSocial.isVisible = false
                } else {
                    llSocial.isVisible = true
                    // Only the first three entries get an icon: from index 3 on imgView is null,
                    // so those entries are skipped by the safe calls; with four networks the
                    // fourth is never shown.
                    snsList.forEachIndexed { index, sns ->
                        val imgView = when (index) {
                            0 -> socialIcon1
                            1 -> socialIcon2
                            2 -> socialIcon3
                            else -> null
                        }
                        // An unrecognised type leaves the icon's background unchanged, but
                        // the icon still gets a click handler.
                        when (sns.type) {
                            "instagram" -> {
                                imgView?.setBackgroundResource(R.drawable.ic_insta_naked)
                            }

                            "facebook" -> {
                                imgView?.setBackgroundResource(R.drawable.ic_facebook_naked)
                            }

                            "youtube" -> {
                                imgView?.setBackgroundResource(R.drawable.ic_youtube_naked)
                            }
                        }
                        imgView?.onSingleClick { _ ->
                            // This version's social network carries no id of its own: the channel's is logged
                            viewModel.setSnsLog(it.id)
                            // A missing url opens the web view with an empty string.
                            showWebViewFragment(sns.url ?: "")
                        }
                    }
                }
                tvLink.onSingleClick(200L) { _ ->
                    viewModel.setWebSiteLog(it.id)
                    showWebViewFragment(it.website ?: "")
                }

            }
        }

        viewModel.popularContents.observe(viewLifecycleOwner) {
            // Each list section is hidden when its list is null or empty; otherwise the adapter
            // gets the new list and the section is shown.
            if (it.videos.isNullOrEmpty()) binding.llPopularVideo.isVisible = false
            else {
                binding.llPopularVideo.isVisible = true
                videoAdapter?.submitList(it.videos)
            }
            if (it.books.isNullOrEmpty()) binding.llPopularBook.isVisible = false
            else {
                binding.llPopularBook.isVisible = true
                bookAdapter?.submitList(it.books)
            }
        }

        // The hasObservers check keeps a single observer on subscribed when initObserve runs
        // again, so one change gives one toast and one count step rather than several.
        if (!viewModel.subscribed.hasObservers()) viewModel.subscribed.observe(viewLifecycleOwner) {
            updateSubscribeState(it, updateCount = true)
            // The toast appears only when the new state is subscribed, not on unsubscribe.
            if (it) context?.showToast(R.string.text_search_toast_subscribe)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view lifecycle is at least STARTED; the
            // progress bar shows only for Loading and the error layout only for Error, so every
            // other state hides both.
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { uiState ->
                binding.progress.isVisible = uiState is UiState.Loading
                binding.error.root.isVisible = uiState is UiState.Error
            }
        }

        videoAdapter = ChannelHomeAdapter(
            viewType = 1,
            clickListener = { listener?.openContent(it) },
            localStore = localStore
        )
        binding.popularVideoList.adapter = videoAdapter

        // Keeps the drag inside the list until it cannot scroll any further forward
        binding.popularVideoList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Set only on ACTION_DOWN, so each move compares against the touch-down point: down at
            // x=300 then move to x=250 gives dx=50, direction 1 (content moving forward).
            var lastTouchX = 0f
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchX = e.x
                        // On touch-down ancestors are told not to intercept, giving the list the
                        // gesture first.
                        view?.parent?.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = lastTouchX - e.x
                        val scrollDir = if (dx < 0f) -1 else if (dx > 0f) 1 else 0
                        // Only a forward drag at the list's end hands the gesture back to the
                        // fragment's parent; a backward drag at the start stays with the list.
                        if (scrollDir == 1 && !rv.canScrollHorizontally(scrollDir)) {
                            view?.parent?.requestDisallowInterceptTouchEvent(false)
                        } else if (rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            rv.parent?.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
                // Returning false leaves the RecyclerView to process every event itself; this
                // listener only adjusts the parent's interception.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchX = e.x
                        view?.parent?.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = lastTouchX - e.x
                        val scrollDir = if (dx < 0f) -1 else if (dx > 0f) 1 else 0
                        if (scrollDir == 1 && !rv.canScrollHorizontally(scrollDir)) {
                            view?.parent?.requestDisallowInterceptTouchEvent(false)
                        } else if (rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            rv.parent?.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        val horizontalPadding = 10.dpToPx()
        val itemPadding = 18.dpToPx()
        // Adds the spacing decoration only once, so re-running initObserve does not stack extra
        // gaps of 10dp and 18dp between book items.
        if (binding.popularBookList.itemDecorationCount == 0) binding.popularBookList.addItemDecoration(
            HorizontalSpaceItemDecoration(horizontalPadding, itemPadding)
        )
        bookAdapter = ChannelHomeAdapter(
            viewType = 2,
            clickListener = { listener?.openContent(it) },
            localStore = localStore
        )
        binding.popularBookList.adapter = bookAdapter
        // Keeps the drag inside the list until it cannot scroll any further forward
        binding.popularBookList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            var lastTouchX = 0f
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchX = e.x
                        view?.parent?.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = lastTouchX - e.x
                        val scrollDir = if (dx < 0f) -1 else if (dx > 0f) 1 else 0
                        if (scrollDir == 1 && !rv.canScrollHorizontally(scrollDir)) {
                            view?.parent?.requestDisallowInterceptTouchEvent(false)
                        } else if (rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            rv.parent?.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchX = e.x
                        view?.parent?.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = lastTouchX - e.x
                        val scrollDir = if (dx < 0f) -1 else if (dx > 0f) 1 else 0
                        if (scrollDir == 1 && !rv.canScrollHorizontally(scrollDir)) {
                            view?.parent?.requestDisallowInterceptTouchEvent(false)
                        } else if (rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            rv.parent?.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        // Both buttons send the same request with the channel id; the resulting state comes back
        // through subscribed and updates the buttons and count there.
        listener?.channelId?.let { channelId ->
            binding.subscribeButton.onSingleClick(200L) {
                viewModel.requestSubscribe(channelId = channelId)
            }
            binding.unsubscribeButton.onSingleClick(200L) {
                viewModel.requestSubscribe(channelId = channelId)
            }
        }

        // Retry repeats both requests from requestData.
        binding.error.btnRetry.throttleSingleClick {
            requestData()
        }

        requestData()
    }

    private fun requestData() {
        listener?.channelId?.let { channelId ->
            val prevPage = listener?.previousPage ?: ""
            viewModel.requestChannelInfo(channelId, prevPage, hashMapOf())
            viewModel.requestPopularContent(channelId)
        }
    }

    /**
     * Works from the number stored in the count view's tag, 0 if none. Example: tag 10 and
     * subscribed with updateCount gives 11, shown and stored; a later unsubscribe computes 10 from
     * that stored 11. Without updateCount only button visibility changes.
     */
    private fun updateSubscribeState(isSubscribed: Boolean, updateCount: Boolean) {
        val currentCount = (binding.subscribeCount.tag as? Int) ?: 0
        // Exactly one of the two buttons is visible at a time, chosen by isSubscribed.
        binding.subscribeButton.isVisible = !isSubscribed
        binding.unsubscribeButton.isVisible = isSubscribed
        val subscribeCountVal = if (isSubscribed) currentCount + 1 else currentCount - 1
        if (updateCount) {
            binding.subscribeCount.text = "구독자 ${formatCount(subscribeCountVal)}"
            binding.subscribeCount.tag = subscribeCountVal
        }
    }

    private fun showWebViewFragment(url: String) {
        // Shown as a dialog on the activity's fragment manager; if the fragment is not attached to
        // an activity, nothing opens.
        val fragment = ConceptWebViewFragment.newInstance(url, "", "", 0, {})
        activity?.let { fragment.show(it.supportFragmentManager, "ConceptWebViewFragment") }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ChannelListener leaves listener null.
        if (context is ChannelListener) listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserve()

        // Each emission from the host's events runs initObserve again, which rebinds the views and
        // re-requests the channel data and popular content.
        listener?.events?.observe(viewLifecycleOwner) {
            initObserve()
        }
    }
}
