/*
 * Drives a channel's home screen: banner and profile images, subscriber and view counts, a
 * subscribe button, company, description, website and social links, and two content grids. The
 * hosting context, when it implements ChannelProvider, supplies the channel id and token, and the
 * fragment passes them to the presenter, which answers through the ChannelHomeView callbacks
 * below. The screen reloads each time the provider's refresh LiveData emits. Every link and
 * content tap opens a ConceptWebViewFragment with the URL, and present must be assigned before the
 * view is created, since it is used without a check.
 */
package com.tortario.qanda.presenetation.textsearch.channel.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.tortario.baseapp.fragment.BaseBindingFragment
import com.tortario.baseapp.image.loadCenterCrop
import com.tortario.baseapp.util.ActivityUtils
import com.tortario.baseapp.view.GridSpacingDecoration
import com.tortario.domain.entity.ContentItem
import com.tortario.domain.entity.ContentPlatformChannel
import com.tortario.qanda.R
import com.tortario.qanda.data.account.network.TeacherRestApi
import com.tortario.qanda.databinding.FragChannelHomeBinding
import com.tortario.qanda.presenetation.textsearch.ChannelHomePresenter
import com.tortario.qanda.presenetation.textsearch.ChannelHomeView
import com.tortario.qanda.presenetation.textsearch.channel.ChannelProvider
import com.tortario.qanda.presenetation.textsearch.webview.ConceptWebViewFragment
import com.tortario.qanda.util.ui.DimensionUtils

class ChannelHomeFragment : BaseBindingFragment<FragChannelHomeBinding>(FragChannelHomeBinding::inflate), ChannelHomeView {

    /**
     * Set from outside; onViewCreated and onDestroyView use it directly, so an unassigned value
     * throws as soon as the view is built or torn down.
     */
    lateinit var present: ChannelHomePresenter
    /**
     * Stays null when the host context does not implement ChannelProvider, and then loadChannel
     * requests nothing and no subscribe listener is installed.
     */
    private var channelProvider: ChannelProvider? = null

    private lateinit var videoAdapter: ChannelContentAdapter
    private lateinit var bookAdapter: ChannelContentAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChannelProvider) {
            channelProvider = context
        }
    }

    override fun onDestroyView() {
        // Detaching before super stops the presenter from calling back into a binding that is
        // about to go away.
        present.detachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadChannel()

        // Observing with viewLifecycleOwner ties the subscription to this view instance, so a
        // recreated view does not get a second live observer.
        channelProvider?.getRefreshLiveData()?.observe(viewLifecycleOwner, Observer {
            loadChannel()
        })
    }

    fun loadChannel() {
        // Attach runs on every load, both the first one and each refresh, so the presenter always
        // holds this view before either request starts.
        present.attachView(this)
        val channelId = channelProvider?.getChannelId()?.toInt()
        if (channelId != null) {
            // The token falls back to an empty string when the provider gives none, while a
            // missing channel id skips both requests entirely.
            val token = channelProvider?.getToken() ?: ""
            present.requestChannel(channelId, token, hashMapOf())
            present.requestContents(channelId)
        }
    }

    override fun setupAdapters() {
        val horizontallyMargin = DimensionUtils.dpToPx(18)
        val verticallyMargin = DimensionUtils.dpToPx(10)

        videoAdapter = ChannelContentAdapter(requireContext(), 1, { content -> showWebViewFragment(content.url ?: "") }, localStore).also {
            binding.rvVideoContents.run {
                adapter = it
                // The count check adds spacing only once, so calling setup again on the same
                // RecyclerView does not stack decorations and widen the gaps.
                if(binding.rvVideoContents.itemDecorationCount == 0)
                    addItemDecoration(GridSpacingDecoration(verticallyMargin, horizontallyMargin))
            }
        }
        bookAdapter = ChannelContentAdapter(requireContext(), 2, { content -> showWebViewFragment(content.url ?: "") }, localStore).also {
            binding.rvBookContents.run {
                adapter = it
                if(binding.rvBookContents.itemDecorationCount == 0)
                    addItemDecoration(GridSpacingDecoration(verticallyMargin, horizontallyMargin))
            }
        }

        // The subscribe listener is installed only when a channel id is available, and its
        // lastClickTime lives in this closure, so each call to setupAdapters starts a fresh 200 ms
        // window.
        channelProvider?.getChannelId()?.toInt()?.let { channelId ->
            var lastClickTime = 0L
            binding.flSubscribe.setOnClickListener {
                // Ignore repeated taps within 200 ms
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 200L) {
                    present.toggleSubscribe(channelId)
                    lastClickTime = currentTimeMillis
                }
            }
        }
    }

    override fun showChannel(ch: ContentPlatformChannel?) {
        // A null channel leaves the current header unchanged.
        ch?.let { channel ->
            binding.run {
                ivChannelImage.loadCenterCrop(channel.bannerImageUrl)
                ivProfile.loadCenterCrop(channel.profileImageUrl)
                tvChannelName.text = channel.name
                tvFollowCount.text = TeacherRestApi.formatCount(channel.subscribedUserCount ?: 0)
                // The raw count is kept in the tag because the text is formatted, and
                // updateSubscribeButton reads this tag back to add or subtract one.
                tvFollowCount.tag = channel.subscribedUserCount ?: 0
                tvViewCount.text = TeacherRestApi.formatCount(channel.totalContentViewCount ?: 0)
                // false keeps the server count as shown and only styles the button for the current
                // state.
                updateSubscribeButton(channel.isSubscribe ?: false, false)

                tvCompany.text = channel.companyName
                tvDescription.text = channel.introduction

                tvLink.run {
                    // A null or blank website hides the link, but the click listener is still set
                    // on the hidden view.
                    isVisible = !channel.website.isNullOrBlank()
                    text = channel.website
                    var lastClickTime = 0L
                    setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime >= 200L) {
                            present.setWebsiteLog(channel.id)
                            showWebViewFragment(channel.website ?: "")
                            lastClickTime = currentTimeMillis
                        }
                    }
                }

                if (channel.socialNetworks.isNullOrEmpty()) {
                    llSocial.isGone = true
                } else {
                    llSocial.isVisible = true
                    channel.socialNetworks?.forEachIndexed { index, socialListItem ->
                        val view: View? = when (index) {
                            0 -> {
                                vSocial1
                            }
                            1 -> {
                                vSocial2
                            }
                            2 -> {
                                vSocial3
                            }
                            else -> {
                                null
                            }
                        }

                        // A type other than the three handled keeps the slot's existing
                        // background, yet the slot still gets a click listener for that item's
                        // URL.
                        when (socialListItem.type) {
                            "instagram" -> {
                                view?.setBackgroundResource(R.drawable.ic_instagram)
                            }
                            "youtube" -> {
                                view?.setBackgroundResource(R.drawable.ic_youtube)
                            }
                            "facebook" -> {
                                view?.setBackgroundResource(R.drawable.ic_facebook)
                            }
                        }
                        // Social links use a 2 second window, so a tap 1500 ms after the last
                        // accepted one is dropped, and one at 2000 ms is accepted.
                        if (view != null) {
                            var lastClickTime = 0L
                            view.setOnClickListener {
                                // Ignore repeated taps within 2 seconds
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - lastClickTime >= 2000L) {
                                    present.setSnsLog(socialListItem.id)
                                    showWebViewFragment(socialListItem.url ?: "")
                                    lastClickTime = currentTimeMillis
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setPopularVideoVisible(visible: Boolean) {
        binding.llPopularVideo.isVisible = visible
    }

    override fun setPopularBookVisible(visible: Boolean) {
        binding.llPopularBook.isVisible = visible
    }

    override fun setLoading(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    override fun setVideoContents(items: List<ContentItem>) {
        videoAdapter.setItems(items)
    }

    override fun setBookContents(items: List<ContentItem>) {
        bookAdapter.setItems(items)
    }

    override fun showSubscribeToast() {
        context?.let { ActivityUtils.showToast(it, "구독한 채널에 추가되었습니다. 이제 내 정보에서 확인하실 수 있어요.") }
    }

    override fun updateSubscribeButton(isSubscribe: Boolean, isAdjustCount: Boolean) {
        // The count starts from the tag stored by showChannel, or 0 if no Int is there.
        var count = (binding.tvFollowCount.tag as? Int) ?: 0
        if (isSubscribe) {
            binding.run {
                flSubscribe.setBackgroundResource(R.drawable.rect_rad22_orange_border)
                tvSubscribe.text = "구독중"
                tvSubscribe.setTextColor(ContextCompat.getColor(requireContext(), R.color.C_FF6800))
            }
            // The count moves by one in the direction of the new state, for example a tag of 41
            // becomes 42 when subscribing and 40 when unsubscribing.
            count += 1
        } else {
            binding.run {
                flSubscribe.setBackgroundResource(R.drawable.rect_rad22_orange)
                tvSubscribe.text = "구독하기"
                tvSubscribe.setTextColor(ContextCompat.getColor(requireContext(), R.color.C_FFFFFF))
            }
            count -= 1
        }

        // The adjusted count is written to both text and tag only when asked, so the tag keeps the
        // server value when showChannel styles the button.
        if(isAdjustCount) {
            binding.tvFollowCount.text = TeacherRestApi.formatCount(count)
            binding.tvFollowCount.tag = count
        }
    }

    private fun showWebViewFragment(url: String) {
        // Every link and content item goes through here, with fixed empty or neutral values for
        // the other arguments and only the URL changing.
        val fragment = ConceptWebViewFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putString("title", "")
                putString("sourceType", "")
                putString("payment_funnel_btn_string", null)
                putInt("sourceId", 0)
                putBoolean("has_membership", false)
                putSerializable("payment_funnel_data", null)
            }
            // report is assigned an empty lambda.
            report = { }
        }
        // Without an attached activity nothing is shown and the tap is silently ignored.
        activity?.let { fragment.show(it.supportFragmentManager, "ConceptWebViewFragment") }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
