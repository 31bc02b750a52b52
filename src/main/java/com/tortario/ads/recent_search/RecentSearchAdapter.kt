/*
 * Shows a paged list of recent searches mixed with date headers, dividers and banner-ad rows,
 * using each row's layout id as its view type. On attach it picks a two-column staggered grid on
 * tablets or a single list otherwise, and adds a sticky date header. Binding an ad row starts a
 * load in its own coroutine scope, kept per holder in adScopes. That scope is cancelled when the
 * holder is rebound or recycled, or when the adapter is detached, so a late result never lands in
 * a reused row. A MoPub failure back-off lives in adapter fields shared by all ad rows.
 */
package com.tortario.ads.recent_search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ads.ui.databinding.ItemRecentSearchAdBinding
import app.ads.ui.databinding.ItemRecentSearchBinding
import app.ads.ui.databinding.ItemRecentSearchDateBinding
import app.ads.ui.databinding.ItemRecentSearchDividerBinding
import app.ads.ui.logging.RecentSearchLogger
import app.ads.ui.search.AdCloseClickListener
import app.ads.ui.search.DateClickListener
import app.ads.ui.search.HistoryClickListener
import app.ads.ui.search.ImpressionAction
import app.ads.ui.search.RecentSearchViewHolder
import app.ads.ui.search.RecentType
import app.ads.ui.search.SpacingItemDecoration
import app.ads.ui.search.StickyDateItemDecoration
import com.bumptech.glide.Glide
import com.tortario.ads.init.InitAd
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.ScreenName
import com.tortario.ads.usecase.admob.BannerAdUseCase
import com.tortario.baseapp.hide
import com.tortario.baseapp.logEvent
import com.tortario.baseapp.show
import com.tortario.qanda.R
import k1.a_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class RecentSearchAdapter(
    val initAdProvider: a_2<InitAd>,
    val admobBannerAdUseCaseProvider: a_2<BannerAdUseCase>,
    val mopubBannerAdUseCaseProvider: a_2<com.tortario.ads.usecase.mopub.BannerAdUseCase>,
    val recentSearchLogger: RecentSearchLogger,
    val onHistoryClick: (RecentType.History, position: Int) -> Unit,
    val onDateClick: (RecentType.Date) -> Unit,
    val onAdCloseClick: () -> Unit,
) : PagingDataAdapter<RecentType, RecentSearchViewHolder>(diffCallback) {

    /**
     * The returned layout id doubles as the view type that onCreateViewHolder inflates. A null
     * item, which getItem can return, falls to the else branch and throws.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is RecentType.History -> R.layout.item_recent_search
        is RecentType.Advertisement -> R.layout.item_recent_search_ad
        is RecentType.Date -> R.layout.item_recent_search_date
        is RecentType.Divider -> R.layout.item_recent_search_divider
        else -> throw IllegalStateException("invalid viewType")
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Tablets get two staggered columns with spacing between them; other devices get a plain
        // vertical list.
        recyclerView.layoutManager = if (recyclerView.resources.getBoolean(R.bool.isTablet)) {
            recyclerView.addItemDecoration(SpacingItemDecoration(2))
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        } else {
            LinearLayoutManager(recyclerView.context)
        }

        val spanCount = 2
        // A position counts as a header only when its view type is the date layout. A tap on the
        // sticky header calls onDateClick only if the item there is a Date.
        recyclerView.addItemDecoration(
            StickyDateItemDecoration(
                recyclerView = recyclerView,
                headerPositionUpdatedListener = { getItemViewType(it) == R.layout.item_recent_search_date },
                isReversed = false,
                dateClick = {
                    when (val item = getItem(it)) {
                        is RecentType.Date -> onDateClick(item)
                    }
                },
                spanCount = spanCount
            )
        )
    }

    /**
     * These back-off fields belong to the adapter, not to one row, so failures in any MoPub ad row
     * delay every MoPub row.
     */
    var lastFailureTime = 0L
    var failureCount = 1
    var requestUniqueId = ""
    /**
     * Holds at most one running ad-load scope per holder; a holder's entry is removed and
     * cancelled before it is replaced or recycled.
     */
    private val adScopes = HashMap<RecentSearchViewHolder, CoroutineScope>()
    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int) {
        // Full span only takes effect under the staggered grid. With the linear manager the cast
        // yields null and nothing is set, so dates and dividers stretch across both columns only
        // on tablets.
        when (getItemViewType(position)) {
            R.layout.item_recent_search_ad, R.layout.item_recent_search -> {
                (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = false
            }
            R.layout.item_recent_search_divider, R.layout.item_recent_search_date -> {
                (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            }
        }
        when (val binding = holder.binding) {
            is ItemRecentSearchBinding -> {
                val item = getItem(position) as RecentType.History
                holder.itemView.setOnClickListener(HistoryClickListener(Ref.LongRef(), 200L, this, item, holder))
                binding.item = item

                OneShotPreDrawListener.add(holder.itemView, ImpressionAction(holder.itemView, holder, item))
            }
            is ItemRecentSearchAdBinding -> {
                // Cancels any load still running from this holder's previous bind, so its result
                // cannot be added to the row's new item.
                adScopes.remove(holder)?.cancel()
                val item = getItem(position)
                val uniqueId = (item as RecentType.Advertisement).adService.uuid
                requestUniqueId = uniqueId
                // The skip-button view event is logged only for ads not marked skipped; the
                // ad-space view event below is logged on every bind.
                if (!item.isSkipped) {
                    recentSearchLogger.tracker.logEvent(
                        "ad_biz",
                        "action" to "ad_skip_btn_view_v2",
                        "ocr_request_id" to "null",
                        "request_unique_id" to uniqueId,
                        "from" to "latest_search_banner"
                    )
                }
                binding.ivClose.setOnClickListener(AdCloseClickListener(Ref.LongRef(), 200L, this, uniqueId))
                binding.item = item
                recentSearchLogger.tracker.logEvent(
                    "ad_biz",
                    "action" to "ad_space_view_v2",
                    "ocr_request_id" to "null",
                    "request_unique_id" to uniqueId,
                    "from" to "latest_search_banner"
                )
                // With no ad in the list, this returns from the whole method, so no load starts
                // and the final executePendingBindings call is not reached.
                val ad = item.adService.ads.getOrNull(0) ?: return
                val screen = AdScreen(
                    ad, ScreenName.LATEST_SEARCH_BANNER
                )
                // MainScope runs on the main dispatcher, so the view changes after the load happen
                // on the UI thread.
                val coroutineScope = MainScope()
                adScopes[holder] = coroutineScope
                coroutineScope.launch {
                    // Mediation type ordinal 2 is served by AdMob, ordinal 5 by MoPub
                    val adView: ViewGroup? = when (ad.mediationType.ordinal) {
                        2 -> {
                            // Any failure is logged and turned into a null view; ad_request_v2 is
                            // still logged below, but nothing is shown.
                            try {
                                admobBannerAdUseCaseProvider.get().loadBannerView(screen)
                            } catch (e: Throwable) {
                                Timber.d(e)
                                null
                            }
                        }
                        5 -> {
                            // MoPub is retried only after a back-off that grows with each failure
                            val current = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastFailureTime)
                            val next = failureCount * 5
                            if (current > next) {
                                // 1. ensureInitialized
                                initAdProvider.get().initMopub(ad)
                                // 2. loadBanner
                                try {
                                    val mopubBannerAdUseCase = mopubBannerAdUseCaseProvider.get()
                                    mopubBannerAdUseCase.requestUniqueId = uniqueId
                                    mopubBannerAdUseCase.loadMoPubBanner(screen).also {
                                        // A successful load resets the back-off so the next
                                        // failure waits only 5 seconds again.
                                        failureCount = 1
                                    }
                                } catch (e: Throwable) {
                                    Timber.d(e)
                                    lastFailureTime = System.currentTimeMillis()
                                    ++failureCount
                                    null
                                }
                            } else {
                                // Skipping here also skips the ad_request_v2 event, so requests
                                // blocked by the back-off are not logged.
                                return@launch
                            }
                        }
                        else -> null
                    }

                    recentSearchLogger.tracker.logEvent(
                        "ad_biz",
                        "action" to "ad_request_v2",
                        "ocr_request_id" to "null",
                        "request_unique_id" to uniqueId,
                        "from" to "latest_search_banner"
                    )
                    // isActive is false once this holder was rebound or recycled, which keeps a
                    // late ad view out of a row that now shows something else.
                    if (adView != null && isActive) {
                        binding.placeholder.hide()
                        binding.adContainer.show()
                        // Only the first view is added to an empty container, and the impression
                        // is logged only then. onViewRecycled empties the container, so a reused
                        // holder can log again.
                        if (binding.adContainer.childCount == 0) {
                            recentSearchLogger.tracker.logEvent(
                                "ad_biz",
                                "action" to "ad_impression_v2",
                                "ocr_request_id" to "null",
                                "request_unique_id" to uniqueId,
                                "from" to "latest_search_banner"
                            )
                            binding.adContainer.addView(adView)
                        }
                    }
                }
            }
            is ItemRecentSearchDateBinding -> {
                // Date rows get their click handler here as well as through the sticky header
                // decoration.
                val item = getItem(position) as RecentType.Date
                binding.root.setOnClickListener(DateClickListener(Ref.LongRef(), 200L, this, item))
                binding.item = item
            }
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each view type is a layout id, so each branch inflates the matching generated binding.
        // Dividers carry no item, and onBindViewHolder has no branch for them.
        val binding = when (viewType) {
            R.layout.item_recent_search -> {
                DataBindingUtil.inflate<ItemRecentSearchBinding>(inflater, R.layout.item_recent_search, parent, false)
            }
            R.layout.item_recent_search_ad -> {
                DataBindingUtil.inflate<ItemRecentSearchAdBinding>(inflater, R.layout.item_recent_search_ad, parent, false)
            }
            R.layout.item_recent_search_date -> {
                DataBindingUtil.inflate<ItemRecentSearchDateBinding>(inflater, R.layout.item_recent_search_date, parent, false)
            }
            R.layout.item_recent_search_divider -> {
                DataBindingUtil.inflate<ItemRecentSearchDividerBinding>(inflater, R.layout.item_recent_search_divider, parent, false)
            }
            else -> throw IllegalStateException("invalid viewType")
        }
        return RecentSearchViewHolder(binding)
    }

    override fun onViewRecycled(holder: RecentSearchViewHolder) {
        val binding = holder.binding
        // Clearing the Glide request stops a pending image load from landing in the reused view,
        // and the placeholder is shown again.
        if (binding is ItemRecentSearchBinding) {
            Glide.with(holder.itemView.context).clear(binding.ivImage)
            binding.placeholder.show()
            binding.ivImage.hide()
        }
        if (binding is ItemRecentSearchAdBinding) {
            // Resets the ad row to its placeholder state with an empty container, which the
            // childCount check during the next load depends on.
            adScopes.remove(holder)?.cancel()
            binding.adContainer.removeAllViews()
            binding.adContainer.hide()
            binding.placeholder.show()
        }
        super.onViewRecycled(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancels every outstanding ad load when the list goes away, so no coroutine keeps the old
        // views alive.
        adScopes.values.forEach { it.cancel() }
        adScopes.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int, payloads: MutableList<Any>) {
        // update view payload 처리
        if (payloads.isEmpty()) {
            // With no payloads, the library routes to the full two-argument bind above.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // A partial bind only swaps the bound item; ad rows are left untouched, so a loaded
            // banner stays in place. Dividers are ignored too.
            when (val binding = holder.binding) {
                is ItemRecentSearchBinding -> {
                    // snapshot() reads the loaded item without counting as an access the way
                    // getItem does, and a null item matches no branch.
                    when (val item = snapshot()[position]) {
                        is RecentType.History -> binding.item = item
                    }
                }
                is ItemRecentSearchAdBinding -> {
                }
                is ItemRecentSearchDateBinding -> {
                    when (val item = snapshot()[position]) {
                        is RecentType.Date -> binding.item = item
                    }
                }
            }
            holder.binding.executePendingBindings()
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<RecentType>() {
            // History rows match by id alone, so an entry whose other fields changed is seen as
            // the same row with changed contents. All other types match only when fully equal.
            override fun areItemsTheSame(oldItem: RecentType, newItem: RecentType) = if (oldItem is RecentType.History && newItem is RecentType.History) {
                oldItem.id == newItem.id
            } else {
                oldItem == newItem
            }
            override fun areContentsTheSame(oldItem: RecentType, newItem: RecentType) = oldItem == newItem
        }
    }
}
