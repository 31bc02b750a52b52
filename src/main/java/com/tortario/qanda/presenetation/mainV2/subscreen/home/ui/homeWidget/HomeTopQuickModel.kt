/*
 * Epoxy model that shows a row of quick buttons inside a RecyclerView item. bind hands the current
 * click callback and item list to its holder, and the holder's HomeTopQuickAdapter renders the
 * list and forwards taps through that callback. The holder outlives single binds, so the adapter
 * is built once and reads the newest callback at click time.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.homeWidget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import shared.app.base.view.SpacingItemDecoration
import shared.app.domain.model.home.ConceptModels
import shared.app.main.presentation.mainscreen.subscreen.home.ui.widget.HomeTopQuickAdapter
import shared.app.main.presentation.mainscreen.tracking.AnalyticsTracker
import shared.app.main.util.dimension.DimensionUtils

@EpoxyModelClass
abstract class HomeTopQuickModel : EpoxyModelWithHolder<HomeTopQuickModel.HomeTopQuickHolder>() {

    @EpoxyAttribute lateinit var repository: AnalyticsTracker
    @EpoxyAttribute lateinit var items: List<ConceptModels.QuickButtonItem>
    @EpoxyAttribute var onDeeplinkClick: ((view: View, deeplink: String) -> Unit)? = null

    override fun bind(holder: HomeTopQuickHolder) {
        // Set before the list is submitted so taps on the new items reach this model's callback,
        // and a null callback makes taps do nothing.
        holder.clickHandler = onDeeplinkClick
        holder.adapter?.submitList(items)
    }

    inner class HomeTopQuickHolder : EpoxyHolder() {

        var adapter: HomeTopQuickAdapter? = null
        var clickHandler: ((view: View, deeplink: String) -> Unit)? = null

        override fun bindView(itemView: View) {

            if (adapter == null) {
                // reads the bound model's click handler on every click
                adapter = HomeTopQuickAdapter(repository) { spotlightView, deeplink ->
                    clickHandler?.invoke(spotlightView, deeplink)
                }
            }

            (itemView as RecyclerView).apply {
                adapter = this@HomeTopQuickHolder.adapter
                // includeEdge is switched on after construction, overriding the false passed as
                // the third argument, with 12dp converted to pixels.
                val spacing = SpacingItemDecoration(3, DimensionUtils.dpToPx(12), false)
                spacing.includeEdge = true
                addItemDecoration(spacing)
            }
        }
    }
}
