/*
 * Shows a row of quick buttons, each with an icon and a title, and opens the item's deep link when
 * one is tapped. The ListAdapter diffs items by id and then by equality. onCreateViewHolder
 * attaches one click listener to each holder. After a 2-second throttle, that listener logs a
 * "sub_button_click" event with the item's fields, plus its ad fields when present, and then opens
 * the link. onBindViewHolder loads the icon and, for ad items only, reports an ad view whose
 * result follows the image load outcome.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.databinding.ItemMainHomeWidgetTopQuickButtonBinding
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import kotlinx.coroutines.Dispatchers

class HomeWidgetTopQuickAdapter(
    val logger: HomeLogger?,
    val sort: String
) :
    ListAdapter<HomeWidgetContents.HomeTopQuickButtonItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<HomeWidgetContents.HomeTopQuickButtonItem>() {
            override fun areItemsTheSame(
                oldItem: HomeWidgetContents.HomeTopQuickButtonItem,
                newItem: HomeWidgetContents.HomeTopQuickButtonItem
            ): Boolean {
                // Matching by id lets DiffUtil treat an item with changed fields as the same row,
                // so it is rebound in place rather than removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: HomeWidgetContents.HomeTopQuickButtonItem,
                newItem: HomeWidgetContents.HomeTopQuickButtonItem
            ): Boolean {
                // Any difference found by the item's equals triggers a rebind of that row.
                return oldItem == newItem
            }
        }
    ) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            ItemMainHomeWidgetTopQuickButtonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        // The listener is set once per holder and reads the item at click time through
        // bindingAdapterPosition, so a recycled holder acts on its current item rather than the
        // one shown when it was created.
        return HomeWidgetTopQuickViewHolder(binding).apply {
            // Clicks within 2 seconds of the last handled click are ignored
            var lastClickTime = 0L
            binding.root.setOnClickListener { view ->
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val currentTimeMillis = System.currentTimeMillis()
                // Example: with the last handled click at 8500 ms, a click at 10000 gives 1500 and
                // is ignored, while a click at 10600 gives 2100 and is handled.
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    logger?.apply {
                        getItem(bindingAdapterPosition).run {
                            // LinkedHashMap keeps insertion order, so the base fields precede any
                            // ad fields in the logged arguments.
                            val map = LinkedHashMap<String, Any?>()
                            map.putAll(
                                arrayOf(
                                    "id" to id.toString(),
                                    "title" to title,
                                    "sort" to sort,
                                    "tab_place" to "home_tab"
                                )
                            )
                            ad?.let {
                                map.putAll(
                                    arrayOf(
                                        "ad_group_id" to it.adGroupId,
                                        "ad_id" to it.adId,
                                        "request_uuid" to it.requestUuid,
                                        "ad_uuid" to it.adUuid
                                    )
                                )
                            }
                            logFirebaseEvent("sub_button_click", *map.toList().toTypedArray())
                        }
                    }
                    // The deep link opens even when logger is null; only the logging is skipped.
                    view.context.openDeepLink(getItem(bindingAdapterPosition).deepLink)
                    // Updated only after a handled click, so ignored clicks do not extend the
                    // 2-second window.
                    lastClickTime = currentTimeMillis
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as HomeWidgetTopQuickAdapter.HomeWidgetTopQuickViewHolder) {
            val ad = getItem(position).ad
            // Non-ad items get no listener, so their image loads report nothing.
            val loadListener = if (ad != null) {
                object : CoilImage.LoadListener {
                    override fun onStart() {
                    }

                    override fun onSuccess() {
                        // The report runs in the view tree's lifecycle scope; if no lifecycle
                        // owner is found, the report is silently skipped.
                        itemView.findViewTreeLifecycleOwner()?.lifecycleScope
                            ?.launchCoroutine(Dispatchers.IO) {
                                // The final true marks a successful icon load; onFailed passes
                                // false for the same ad.
                                logger?.reportViewAdButton(
                                    ScreenName.HOME_QUICKBUTTON,
                                    ad,
                                    true
                                )
                            }
                    }

                    override fun onFailed() {
                        itemView.findViewTreeLifecycleOwner()?.lifecycleScope
                            ?.launchCoroutine(Dispatchers.IO) {
                                logger?.reportViewAdButton(
                                    ScreenName.HOME_QUICKBUTTON,
                                    ad,
                                    false
                                )
                            }
                    }

                    override fun onCancel() {
                    }

                }
            } else null

            itemMainHomeWidgetTopQuickButtonBinding.quickButtonIcon.loadImageWithDefaults(
                model = getItem(position).icon,
                placeholderDrawable = AppCompatResources.getDrawable(
                    itemView.context,
                    R.drawable.ic_home_widget
                ),
                loadListener = loadListener
            )

            itemMainHomeWidgetTopQuickButtonBinding.tvTextTopQuickButton.text = getItem(position).title
        }
    }

    class HomeWidgetTopQuickViewHolder(val itemMainHomeWidgetTopQuickButtonBinding: ItemMainHomeWidgetTopQuickButtonBinding) :
        RecyclerView.ViewHolder(itemMainHomeWidgetTopQuickButtonBinding.root)
}
