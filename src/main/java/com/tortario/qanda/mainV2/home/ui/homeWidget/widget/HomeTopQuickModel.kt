/*
 * Lays out a horizontal row of quick buttons. The holder is built with the logger and widget key.
 * Each bind submits the items, then picks a layout manager and spacing from the item count and a
 * tablet flag. Fewer than six items get a row that cannot scroll; six or more scroll.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.ViewParent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.HorizontalSpaceItemDecoration
import com.tortario.qanda.baseapp.util.getScreenWidth
import com.tortario.qanda.common.utils.px
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger

@EpoxyModelClass(layout = R.layout.item_main_home_widget_top_quick)
abstract class HomeTopQuickModel : EpoxyModelWithHolder<HomeTopQuickHolder>() {

    @EpoxyAttribute
    var items: List<HomeWidgetContents.HomeTopQuickButtonItem>? = null

    @EpoxyAttribute
    var logger: HomeLogger? = null

    @EpoxyAttribute
    var widgetKey: String? = null

    override fun createNewHolder(parent: ViewParent): HomeTopQuickHolder =
        HomeTopQuickHolder(logger, widgetKey)

    override fun bind(holder: HomeTopQuickHolder) {
        holder.adapter?.submitList(items)
        val context = holder.binding.root.context
        val itemCount = items?.size ?: 0
        val isTablet = context.resources.getBoolean(R.bool.isTablet)
        val padding = 16.px
        val buttonSize = 62.px
        // With six or more items on a phone, the spacing lets five and a half buttons fit the screen width
        val itemMargin = when {
            // Guards the division below against zero items.
            itemCount == 0 -> 0
            // Integer division: with a width of 1080, buttonSize 186 and four items, (1080 - 744)
            // / 8 gives 42.
            itemCount < 6 || isTablet -> (getScreenWidth(context) - buttonSize * itemCount) / (itemCount * 2)
            else -> {
                ((getScreenWidth(context) - (buttonSize * 5.5) - padding) / 5).toInt()
            }
        }

        holder.binding.recyclerView.run {
            layoutManager = if (itemCount < 6) {
                object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                    override fun canScrollHorizontally(): Boolean = false
                }
            } else {
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            // Bind can run again on a recycled view, so old decorations are dropped first;
            // otherwise the spacing would stack.
            for (i in itemDecorationCount - 1 downTo 0) removeItemDecorationAt(i)
            if (itemCount >= 6 && !isTablet)
                addItemDecoration(HorizontalSpaceItemDecoration(itemMargin , padding))
            else
                addItemDecoration(HorizontalSpaceItemDecoration(itemMargin * 2 , itemMargin))
        }

    }
}
