/*
 * Shows a paged community feed of mixed rows (notices, posts, level progress, network ads, direct
 * ads and an empty-list placeholder) in a RecyclerView. Each ContentItem's itemType is also the
 * view type, so onCreateViewHolder picks a holder and layout from it and onBindViewHolder casts
 * the item's content to the matching model. Post and ad rows add an impression record to
 * feedTracker.tracks when attached, and the detach handler completes that record. Partial updates
 * arrive as string payloads and touch only the like count, the text expansion or the topic-request
 * button.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ViewholderAdDirectBinding
import com.tortario.qanda.community.databinding.ViewholderAdNetworkBinding
import com.tortario.qanda.community.databinding.ViewholderEmptyFeedListBinding
import com.tortario.qanda.community.databinding.ViewholderFeedItemBinding
import com.tortario.qanda.community.databinding.ViewholderLargeFeedItemBinding
import com.tortario.qanda.community.databinding.ViewholderLevelProgressBinding
import com.tortario.qanda.community.databinding.ViewholderNoticeBinding
import com.tortario.qanda.community.model.AdAttribute
import com.tortario.qanda.community.model.AdType
import com.tortario.qanda.community.model.ContentItem
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.community.ui.fragment.CommunityTabNames
import com.tortario.qanda.community.ui.viewmodel.MainCommunityViewModel
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener
import com.tortario.qanda.community.util.CommunityFeedLogger
import com.tortario.qanda.community.util.FeedTracker
import com.tortario.qanda.community.util.formatTimestamp
import com.tortario.qanda.domain.community.model.Banner
import com.tortario.qanda.domain.community.model.Content
import com.tortario.qanda.domain.community.model.EmptyContent
import com.tortario.qanda.domain.community.model.LevelProgress
import com.tortario.qanda.domain.community.model.NoticeList
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.logger.CommunityLogMetaData
import com.tortario.qanda.log.screen.CommunityScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.domain.advertisement.common.model.ScreenName as AdScreenName

/**
 * screenName picks both the post layout and the empty-list text. referrer and communityLogMetaData
 * are copied into every impression record, and highlightQuery and showTopicOption are only passed
 * on to their holders.
 */
class MainFeedAdapter(
    val viewModel: MainCommunityViewModel,
    val lifecycleOwner: LifecycleOwner,
    val feedEventListener: FeedEventListener,
    val imageClickListener: CommunityImageClickListener,
    val feedTracker: FeedTracker,
    val tracker: Tracker,
    val highlightQuery: String?,
    val showTopicOption: Boolean,
    val adListener: AdListener,
    val bannerLogger: BannerLogger,
    val viewLogger: ViewLogger,
    val referrer: String?,
    val screenName: ScreenName,
    val communityLogMetaData: CommunityLogMetaData,
    val communityFeedLogger: CommunityFeedLogger
) : PagingDataAdapter<ContentItem<out Content>, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Returns the item's own itemType, so those values must equal the HOLDER_TYPE constants in the
     * companion object. The cast assumes the position holds a loaded item.
     */
    override fun getItemViewType(position: Int): Int {
        return (getItem(position) as ContentItem<out Content>).itemType
    }

    /**
     * The stored position is the adapter position minus countFeedItems() plus one. For example,
     * with a notice at 0, level progress at 1 and the first post at 2, the result is 2 - 2 + 1 =
     * "1". createAt holds epoch milliseconds, which the detach handler subtracts to get the
     * elapsed time.
     */
    fun trackImpression(item: ContentItem<out Content>, position: Int, adAttribute: AdAttribute?) {
        val trackData = FeedTracker.TrackData(
            postId = item.id,
            screenName = screenName,
            createAt = System.currentTimeMillis(),
            adAttribute = adAttribute,
            position = (position - countFeedItems() + 1).toString(),
            entryPoint = referrer,
            communityLogMetaData = communityLogMetaData,
        )
        // Each attach appends a new entry. The detach handler closes the latest entry with a
        // matching id, so that id must stay stable for the lifetime of the row.
        feedTracker.tracks.add(trackData)
    }

    /**
     * Full bind with no payloads. It switches on the view type, and every branch returns without
     * binding when the paged item is not loaded yet.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            HOLDER_TYPE_NOTICE -> {
                val item = getItem(position) ?: return
                val noticeList = item.content as NoticeList
                (holder as NoticeViewHolder).bind(
                    noticeList.notices,
                    feedEventListener
                )
            }
            HOLDER_TYPE_FEED -> {
                val item = getItem(position) ?: return
                // This must use the same screen check as onCreateViewHolder. Otherwise the holder
                // created for this type will not match the cast to LargeFeedViewHolder or
                // FeedViewHolder.
                if (screenName.screenName == CommunityTabNames.CommunityProblemSolutionTabScreenName.value) {
                    (holder as LargeFeedViewHolder).bind(
                        item.content as Post,
                        viewModel,
                        feedEventListener,
                        imageClickListener,
                        logMetaData = communityLogMetaData,
                        pos = countFeedItems()
                    )
                } else {
                    (holder as FeedViewHolder).bind(
                        item.content as Post,
                        highlightQuery,
                        viewModel,
                        feedEventListener,
                        communityLogMetaData,
                        position = countFeedItems()
                    )
                }
            }
            HOLDER_TYPE_LEVEL_PROGRESS -> {
                val item = getItem(position) ?: return
                val profile = (item.content as LevelProgress).communityProfile
                // Leaves the row unbound when the repository returns no community level config or
                // no levels.
                val levelConfig =
                    viewModel.levelConfigsRepository.getCommunityLevel()?.levels
                        ?: return

                val myId = viewModel.getMe().userId
                (holder as LevelProgressViewHolder).bind(
                    profile,
                    levelConfig,
                    viewLogger,
                    screenName,
                    myId
                )
            }
            // The ad screen is derived from the current tab's type, and an empty string is used
            // when no tab is selected.
            HOLDER_TYPE_NETWORK_AD -> {
                val item = getItem(position) ?: return
                val ad = (item.content as Banner<*>).ad as AdType.NetworkAd
                (holder as FeedNetworkAdViewHolder).bind(
                    ad,
                    screenName,
                    AdScreenName.fromTabType(viewModel.currentTab?.tabType.orEmpty()),
                    bannerLogger,
                )
            }
            HOLDER_TYPE_DIRECT_AD -> {
                val item = getItem(position) ?: return
                val ad = (item.content as Banner<*>).ad as AdType.DirectAd
                (holder as FeedDirectAdViewHolder).bind(adListener, ad, communityLogMetaData)
            }
            HOLDER_TYPE_EMPTY_FEED_LIST -> {
                val itemContentItem =
                    getItem(position)
                        ?: return
                val emptyContent = itemContentItem.content as EmptyContent
                val errorCode = emptyContent.errorCode
                val emptyFeedListHolder = holder as EmptyFeedListViewHolder
                // The not-opened code shows the group option with true, and the private code shows
                // it with false. The school code offers adding a school, and any other code falls
                // through to screen-specific empty text.
                when (errorCode) {
                    ERROR_CODE_GROUP_NOT_OPENED -> emptyFeedListHolder.showGroupNotOpenedOption(
                        true
                    )
                    ERROR_CODE_GROUP_IS_PRIVATE -> emptyFeedListHolder.showGroupNotOpenedOption(
                        false
                    )
                    ERROR_CODE_SCHOOL_OUT_OF_PROFILE -> emptyFeedListHolder.showSchoolAdditionOption()
                    else -> {
                        // The holder's own screen, set at creation from the adapter's screenName,
                        // chooses which title and description the empty view gets.
                        when (emptyFeedListHolder.screen) {
                            CommunityScreenName.CommunityMyProfileScreenName -> {
                                val root = emptyFeedListHolder.binding.emptyView
                                root.description.visibility = View.GONE
                                // The write button is made visible and wired only when the holder
                                // is enabled. Otherwise only the default title is set.
                                if (emptyFeedListHolder.isEnabled) {
                                    root.title.setText(R.string.community_empty_feed_no_post)
                                    root.button.setText(R.string.community_write)
                                    root.button.visibility = View.VISIBLE
                                    // Tapping the button starts post creation, passing null as the
                                    // second argument of intentToCreatePost.
                                    root.button.setOnClickListener {
                                        root.context.startActivity(
                                            CommunityIntent.intentToCreatePost(
                                                root.context,
                                                null,
                                            )
                                        )
                                    }
                                } else {
                                    root.title.setText(R.string.community_empty_feed_no_post_default)
                                }
                            }
                            CommunityScreenName.CommunityOtherUserProfileScreenName -> {
                                val root = emptyFeedListHolder.binding.emptyView
                                root.title.setText(R.string.community_empty_feed_no_post_default)
                                root.description.visibility = View.GONE
                            }
                            // Search results set both a title and a description, while the profile
                            // branches hide the description.
                            CommunityScreenName.CommunitySearchResultScreenName -> {
                                val root = emptyFeedListHolder.binding.emptyView
                                root.title.setText(R.string.cancel_search_result)
                                root.description.setText(R.string.cancel_search_result_description)
                            }
                            else -> {
                                val root = emptyFeedListHolder.binding.emptyView
                                root.title.setText(R.string.community_empty_feed_no_post_default)
                                root.description.setText(R.string.community_empty_feed_no_post_in_search_result)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The else branch builds an EmptyFeedListViewHolder for the empty-list type and for any
     * unlisted view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HOLDER_TYPE_NOTICE -> NoticeViewHolder(
                ViewholderNoticeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                lifecycleOwner,
                viewLogger,
                screenName
            )
            // The large layout is used only on the problem-solution tab screen. Its holder also
            // receives the tracker, the screen and the feed logger.
            HOLDER_TYPE_FEED -> {
                if (screenName.screenName == CommunityTabNames.CommunityProblemSolutionTabScreenName.value) {
                    LargeFeedViewHolder(
                        ViewholderLargeFeedItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        lifecycleOwner = lifecycleOwner,
                        tracker = tracker,
                        screenName = screenName,
                        logger = communityFeedLogger,
                    )
                } else {
                    FeedViewHolder(
                        ViewholderFeedItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        lifecycleOwner,
                        tracker,
                        screenName,
                        communityFeedLogger = communityFeedLogger,
                    )
                }
            }
            HOLDER_TYPE_LEVEL_PROGRESS -> LevelProgressViewHolder(
                ViewholderLevelProgressBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            HOLDER_TYPE_NETWORK_AD -> FeedNetworkAdViewHolder(
                ViewholderAdNetworkBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                lifecycleOwner,
            )
            HOLDER_TYPE_DIRECT_AD -> FeedDirectAdViewHolder(
                ViewholderAdDirectBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                tracker = tracker,
                screenName = screenName,
            )
            else -> EmptyFeedListViewHolder(
                ViewholderEmptyFeedListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                screenName,
                viewModel,
                showTopicOption,
            )
        }
    }

    /**
     * The NO_POSITION guard keeps getItemViewType and getItem from being called with -1. Only post
     * rows and the two ad types record impressions. Notice, level-progress and empty rows are
     * ignored.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        val type = getItemViewType(holder.bindingAdapterPosition)
        val content = getItem(holder.bindingAdapterPosition) ?: return
        when (type) {
            HOLDER_TYPE_FEED -> trackImpression(
                item = content,
                position = holder.bindingAdapterPosition,
                adAttribute = null
            )
            HOLDER_TYPE_NETWORK_AD,
            HOLDER_TYPE_DIRECT_AD -> {
                // Ad rows carry a Banner whose ad is turned into an AdAttribute, so their
                // impression records hold ad identifiers. Post records get null instead.
                val banner = content.content as Banner<*>
                val adAttribute = banner.toAdAttribute()
                trackImpression(
                    item = content,
                    position = holder.bindingAdapterPosition,
                    adAttribute = adAttribute
                )
            }
        }
    }

    /**
     * When the row's position is already unknown, the item cannot be matched by id. So every
     * pending record is sent at once through trackAllNow.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
            feedTracker.trackAllNow()
            return
        }
        when (getItemViewType(holder.bindingAdapterPosition)) {
            HOLDER_TYPE_FEED,
            HOLDER_TYPE_NETWORK_AD,
            HOLDER_TYPE_DIRECT_AD -> {
                val item = getItem(holder.bindingAdapterPosition) ?: return
                // Closes the open impression of this post with its end time and duration in seconds
                val trackData = feedTracker.tracks.lastOrNull { it.postId == item.id }
                if (trackData != null) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // elapsedTime uses whole seconds from integer division. For example, created
                    // at 10,000 ms and detached at 12,500 ms gives 2,500 / 1000 = "2". A record
                    // with no attach entry for this id is left untouched.
                    trackData.endAt = formatTimestamp(currentTimeMillis)
                    trackData.elapsedTime = ((currentTimeMillis - trackData.createAt) / 1000).toString()
                }
            }
            // Unregisters the notice pager's page-change callback, if the holder has one, so it no
            // longer fires for a detached row.
            HOLDER_TYPE_NOTICE -> {
                getItem(holder.bindingAdapterPosition) ?: return
                val viewHolder = holder as NoticeViewHolder
                viewHolder.pageChangeCallback?.let {
                    viewHolder.binding.noticePager.unregisterOnPageChangeCallback(it)
                }
            }
        }
    }

    /**
     * Maps each snapshot item to its index when its type is notice, level progress or empty list,
     * and to null otherwise, then counts the non-null results. The answer covers the whole loaded
     * snapshot, not just items before a given position. For example, [notice, post, post, ad]
     * gives 1.
     */
    fun countFeedItems(): Int = snapshot().items.mapIndexedNotNull { index, item ->
        val itemType = item.itemType
        if (itemType == HOLDER_TYPE_NOTICE ||
            itemType == HOLDER_TYPE_LEVEL_PROGRESS ||
            itemType == HOLDER_TYPE_EMPTY_FEED_LIST
        ) {
            index
        } else {
            null
        }
    }.count()

    /**
     * Partial bind. Only the first payload is read, so any later payloads in the same batch are
     * ignored, and unknown payload strings change nothing.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, super falls back to the two-argument onBindViewHolder for a full
        // rebind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        val item = getItem(position) ?: return
        if (holder is FeedViewHolder) {
            when (payloads[0]) {
                "liked" -> {
                    val post = item.content as Post
                    val binding = (holder.binding as ViewholderFeedItemBinding)
                    // bindLikeCount refreshes the like view from the post. The next line then sets
                    // the text from the binding's viewModel formatCount.
                    holder.bindLikeCount(
                        item = post,
                        likeCountView = binding.likeCount
                    )
                    binding.likeCount.text = binding.viewModel?.formatCount(post.likeCount)
                }
            }
        } else if (holder is LargeFeedViewHolder) {
            // "liked" refreshes the like count from the post. "text" removes the line limit on the
            // feed text and hides the "more" label, fully expanding the post in place.
            when (payloads[0]) {
                "liked" -> {
                    val post = item.content as Post
                    holder.updateLikeCount(post)
                }
                "text" -> {
                    (holder.binding as ViewholderLargeFeedItemBinding).feedText.maxLines =
                        Integer.MAX_VALUE
                    (holder.binding as ViewholderLargeFeedItemBinding).feedTextMore.visibility =
                        View.GONE
                }
            }
        } else if (holder is EmptyFeedListViewHolder) {
            when (payloads[0]) {
                "requestTopicOpenDone" -> {
                    // After a topic-open request completes, the empty view's button shows the
                    // opened label and is disabled so it cannot be sent again.
                    holder.binding.emptyView.button.apply {
                        text = context.getString(R.string.group_request_opened)
                        isEnabled = false
                    }
                }
            }
        }
    }

    /**
     * Tells the paging adapter which rows are the same entity and which need a rebind when a new
     * page list is diffed.
     */
    class DiffCallback : DiffUtil.ItemCallback<ContentItem<out Content>>() {
        override fun areContentsTheSame(
            oldItem: ContentItem<out Content>,
            newItem: ContentItem<out Content>
        ): Boolean {
            // Only posts are compared by value. Empty-list rows always count as unchanged, and
            // notices, level progress and ads always count as changed, so they rebind whenever
            // they reappear in a new list. Casting oldItem to Post relies on DiffUtil calling this
            // only after areItemsTheSame returned true, which requires equal itemType.
            return when (newItem.itemType) {
                HOLDER_TYPE_FEED -> oldItem.content as Post == newItem.content as Post
                HOLDER_TYPE_EMPTY_FEED_LIST -> true
                else -> false
            }
        }

        override fun areItemsTheSame(
            oldItem: ContentItem<out Content>,
            newItem: ContentItem<out Content>
        ): Boolean {
            // Identity needs both the type and the id to match. A post and an ad that share an id
            // are still treated as different rows.
            return oldItem.itemType == newItem.itemType && oldItem.id == newItem.id
        }
    }

    companion object {
        /**
         * These are compared against ContentItem.itemType by getItemViewType, the bind and attach
         * handlers, countFeedItems and DiffCallback.
         */
        private const val HOLDER_TYPE_NOTICE = 0
        private const val HOLDER_TYPE_FEED = 1
        private const val HOLDER_TYPE_NETWORK_AD = 2
        private const val HOLDER_TYPE_DIRECT_AD = 3
        private const val HOLDER_TYPE_LEVEL_PROGRESS = 4
        private const val HOLDER_TYPE_EMPTY_FEED_LIST = 5

        /**
         * Compared against EmptyContent.errorCode to choose the empty-list option shown in
         * onBindViewHolder.
         */
        private const val ERROR_CODE_GROUP_NOT_OPENED = 121006
        private const val ERROR_CODE_GROUP_IS_PRIVATE = 121007
        private const val ERROR_CODE_SCHOOL_OUT_OF_PROFILE = 121008

        /**
         * Builds the ad fields of an impression record. Only a DirectAd has an adId. Any other ad
         * type gets the literal string "null", while requestUuid, adUuid and the ad supply's
         * screen come from every AdType. The cast assumes the banner's ad is an AdType.
         */
        fun Banner<*>.toAdAttribute(): AdAttribute {
            val ad = this.ad as AdType
            return AdAttribute(
                requestUuid = ad.requestUuid,
                adId = when (ad) {
                    is AdType.DirectAd -> ad.adId
                    else -> "null"
                },
                adUuid = ad.adUuid,
                screen = ad.adSupply.screen
            )
        }
    }
}
