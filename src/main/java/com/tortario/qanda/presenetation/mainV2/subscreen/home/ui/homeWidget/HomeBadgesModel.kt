/*
 * An Epoxy model for the badge widget that shows a title, achieved and total counts, a progress
 * bar computed from them, an optional styled button and a badge list. The holder builds its
 * adapter once, and that adapter sends badge taps to whatever callback the last bind copied onto
 * the holder. Each bind rewrites every view from the model's fields.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.homeWidget

import android.graphics.Color
import android.view.View
import app.qanda.domain.model.home.ConceptModels
import app.qanda.main.databinding.HomeBadgesBinding
import app.qanda.main.presentation.mainv2.home.ui.widget.adapter.BadgeAdapter
import app.qanda.main.presentation.mainv2.logging.AnalyticsTracker
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.baseapp.R.style

abstract class HomeBadgesModel : EpoxyModelWithHolder<HomeBadgesModel.HomeBadgesHolder>() {
    class HomeBadgesHolder : EpoxyHolder() {

        /**
         * The adapter's lambda reads this at tap time, so a callback swapped in by a later bind
         * takes effect without building a new adapter.
         */
        var onItemClick: ((ConceptModels.BadgeItem) -> Unit)? = null
        var adapter: BadgeAdapter? = null
        lateinit var binding: HomeBadgesBinding
        override fun bindView(itemView: View) {
            // Only one adapter is created per holder, even if bindView runs again.
            if (adapter == null) {
                adapter = BadgeAdapter { homeBadgeItem ->
                    onItemClick?.invoke(homeBadgeItem)
                }
            }
            binding = HomeBadgesBinding.bind(itemView).apply {
                items.adapter = adapter
            }
        }
    }

    @JvmField
    var title: String? = null

    @JvmField
    var achievedCount: String? = null

    @JvmField
    var totalCount: String? = null

    @JvmField
    var badgeItems: List<ConceptModels.BadgeItem>? = null

    @JvmField
    var titleStyle: ConceptModels.ContentLink? = null

    @JvmField
    var onItemClick: ((ConceptModels.BadgeItem) -> Unit)? = null

    @JvmField
    var analytics: AnalyticsTracker? = null

    @JvmField
    var sortOrder: String? = null

    override fun bind(holder: HomeBadgesHolder) {
        holder.binding.apply {
            achievedCount.text = this@HomeBadgesModel.achievedCount
            totalCount.text = this@HomeBadgesModel.totalCount
            title.text = this@HomeBadgesModel.title
            // Truncated percentage with missing counts read as "0" and "1": "3" of "8" gives 37.5,
            // shown as 37. A count that is not a number makes toFloat throw.
            progress.progress =
                ((this@HomeBadgesModel.achievedCount ?: "0").toFloat() / (this@HomeBadgesModel.totalCount ?: "1").toFloat() * 100).toInt()
            // The font change and the text are applied only together, and only when the link has
            // text.
            titleStyle?.text?.let {
                style.changeDrawableEndTextFont(button)
                button.text = it
            }
            titleStyle?.textColor?.let {
                // Color.parseColor throws if the string is not a colour it can parse.
                button.setTextColor(Color.parseColor(it))
            }

            // A new listener on each bind starts with an empty debounce window and reads this
            // model's tracker and sort order.
            button.setOnClickListener(DebouncedClickListener(2000L, this@HomeBadgesModel, this))
            holder.onItemClick = onItemClick
            holder.adapter?.submitList(badgeItems)
        }
    }

    /**
     * A partial rebind binds everything again, so the button text, its color, its click listener
     * and the item callback follow this model.
     */
    override fun bind(holder: HomeBadgesHolder, previouslyBoundModel: EpoxyModel<*>) {
        bind(holder)
    }

}
