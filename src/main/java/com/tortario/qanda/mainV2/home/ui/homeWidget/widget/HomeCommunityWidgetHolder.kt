/*
 * Holds the views of one home-screen community widget and the inner list adapter that shows its
 * posts. bindView builds the adapter, whose row callback fills each post row and attaches a click
 * handler, then binds the widget layout and installs the adapter on its RecyclerView. The logger,
 * log data and post id list start as null and are set by the model on bind; until then a click
 * still opens the post's deep link but logs nothing.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil

import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.SimpleDataBindingRecyclerViewAdapter
import com.tortario.qanda.baseapp.ui.SimpleItemDecoration
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.databinding.ItemMainHomeWidgetCommunityWidgetBinding
import com.tortario.qanda.databinding.ItemMainHomeWidgetCommunityWidgetItemBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.logger.NewHomeWidgetItemLog

class HomeCommunityWidgetHolder : EpoxyHolder() {
    lateinit var binding: ItemMainHomeWidgetCommunityWidgetBinding

    /**
     * Assigned in bindView before the binding is created; the click handler reads its itemCount
     * when a click is handled.
     */
    lateinit var adapter: SimpleDataBindingRecyclerViewAdapter<ItemMainHomeWidgetCommunityWidgetItemBinding, HomeWidgetContents.HomeCommunityWidgetItem>

    /**
     * These three fields are read when a click is handled, not when a row is bound, so values the
     * model sets later still reach listeners that already exist.
     */
    var homeLogger: HomeLogger? = null

    var widgetLogData: HomeWidgetLog? = null

    /**
     * Post ids of the widget's items in list order; only the first three are sent with a click
     * event.
     */
    var postIds: List<String?>? = null

    override fun bindView(itemView: View) {
        adapter = SimpleDataBindingRecyclerViewAdapter(
            R.layout.item_main_home_widget_community_widget_item,
            object :
                DiffUtil.ItemCallback<HomeWidgetContents.HomeCommunityWidgetItem>() {
                override fun areItemsTheSame(
                    oldItem: HomeWidgetContents.HomeCommunityWidgetItem,
                    newItem: HomeWidgetContents.HomeCommunityWidgetItem
                ): Boolean {
                    // Rows are matched by id, and areContentsTheSame uses equals, so a changed
                    // field on the same id rebinds only that row.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: HomeWidgetContents.HomeCommunityWidgetItem,
                    newItem: HomeWidgetContents.HomeCommunityWidgetItem
                ): Boolean {
                    return oldItem == newItem
                }
            }
        ) { bind, position, item ->
            bind.imgCommunityWidgetProfile.loadImage(item?.profileImageUrl)
            bind.countText.text = item?.profileName
            bind.titleText.text = item?.content
            // With a null URL the thumbnail is hidden and no image is loaded.
            bind.imgCommunityWidgetThumbnail.isVisible = item?.contentImageUrl != null
            item?.contentImageUrl?.let {
                bind.imgCommunityWidgetThumbnail.loadImage(it)
            }
            if (item != null) {
                // The image count badge shows only for more than one image: a count of 3 shows
                // "3", and a count of 1 hides it.
                bind.txtCommunityWidgetCount.isVisible = item.contentImageCount > 1
            }
            bind.txtCommunityWidgetCount.text = item?.contentImageCount.toString()

            // A new listener is created on every row bind, so each bind starts with lastClickTime
            // at 0 and the first click always passes.
            bind.root.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    // Ignores repeated clicks within two seconds.
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime < 2000L) {
                        return
                    }

                    // Copying the fields to locals lets the null check smart-cast them.
                    val widgetLogData = widgetLogData
                    val homeLogger = homeLogger
                    if (widgetLogData != null && homeLogger != null) {
                        // Index is 1-based: the third row (position 2) logs index 3. maxIndex is
                        // the adapter's item count at click time, and a missing item id logs as 0.
                        val log = NewHomeWidgetItemLog(
                            widgetLogData,
                            position + 1,
                            adapter.itemCount,
                            item?.id ?: 0
                        )
                        val postId = item?.postId ?: ""
                        val postIdList = postIds
                        // Key names are built from the widget name: a name of "community" gives
                        // "total_community_count" and "community_index". getOrNull logs null for
                        // any of the first three post ids the list lacks.
                        homeLogger.logEvent(
                            "click",
                            "screen_name" to "home_tab",
                            "screen_component_name" to log.homeWidgetLog.widgetName,
                            "total_${log.homeWidgetLog.widgetName}_count" to log.maxIndex.toString(),
                            "post_id" to postId,
                            "${log.homeWidgetLog.widgetName}_index" to log.index.toString(),
                            "widget_id" to log.homeWidgetLog.widgetId,
                            "widget_type" to log.homeWidgetLog.widgetType,
                            "widget_index" to log.homeWidgetLog.widgetIndex.toString(),
                            "${log.homeWidgetLog.widgetName}_post_id_first" to postIdList?.getOrNull(0),
                            "${log.homeWidgetLog.widgetName}_post_id_second" to postIdList?.getOrNull(1),
                            "${log.homeWidgetLog.widgetName}_post_id_third" to postIdList?.getOrNull(2),
                        )
                    }

                    item?.deepLink?.let {
                        bind.root.context.openDeepLink(it)
                    }

                    // Set only after a click is handled, so the two-second window runs from the
                    // last accepted click.
                    lastClickTime = currentTimeMillis
                }
            })
        }

        binding = ItemMainHomeWidgetCommunityWidgetBinding.bind(itemView).apply {
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(
                SimpleItemDecoration(8, 0, 8, false)
            )
        }
    }
}
