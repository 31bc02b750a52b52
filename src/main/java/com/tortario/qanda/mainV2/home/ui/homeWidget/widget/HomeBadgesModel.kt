/*
 * Binds the home badge widget, which shows a title, a progress bar and a nested list of badge
 * items, plus a touch area that opens the badge list. The holder creates one HomeBadgeItemAdapter
 * in bindView and reuses it. Each bind submits the current items and replaces the click handler
 * that the adapter's lambda reads, so item taps reach the latest model's onItemClick. Only the
 * full bind sets the header button visibility and the touch listener.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.showView
import com.tortario.qanda.databinding.ItemMainHomeWidgetBadgeBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger

@EpoxyModelClass(layout = R.layout.item_main_home_widget_badge)
internal abstract class HomeBadgesModel : EpoxyModelWithHolder<HomeBadgesModel.HomeBadgesHolder>() {

    @EpoxyAttribute
    var title: String? = null

    @EpoxyAttribute
    var subtitle: String? = null

    @EpoxyAttribute
    var caption: String? = null

    @EpoxyAttribute
    var maxProgress: String? = null

    @EpoxyAttribute
    var progress: String? = null

    @EpoxyAttribute
    var logger: HomeLogger? = null

    @EpoxyAttribute
    var items: List<HomeWidgetContents.HomeBadgeItem>? = null

    @EpoxyAttribute
    var button: HomeWidgetContents.HomeButton? = null

    /**
     * Left out of the model hash, so a new lambda alone does not count as a change when Epoxy
     * diffs models.
     */
    @EpoxyAttribute(hash = false)
    var onItemClick: ((HomeWidgetContents.HomeBadgeItem) -> Unit)? = null

    override fun bind(holder: HomeBadgesHolder) {
        holder.binding.apply {
            title.setText(this@HomeBadgesModel.title)
            // This is progress as a percent of maxProgress: "3" of "4" gives 3/4*100 = 75. A
            // missing progress counts as 0 and a missing maxProgress as 1, and toFloat throws on
            // text that is not a number.
            progress.progress =
                (((this@HomeBadgesModel.progress?.toFloat() ?: 0f) / (this@HomeBadgesModel.maxProgress?.toFloat() ?: 1F)) * 100).toInt()
            if (this@HomeBadgesModel.button?.text != null) {
                btnHeaderAction.showView()
            } else {
                btnHeaderAction.visibility = View.GONE
            }
            // A new listener with a fresh click time is set on every full bind, so the two-second
            // debounce starts over after each full rebind.
            touchArea.setOnClickListener(
                BadgeListClickListener(
                    binding = this,
                )
            )
            // The handler is replaced before the items are submitted, so taps on the new rows go
            // to this model's callback.
            holder.itemClickHandler = this@HomeBadgesModel.onItemClick
            holder.adapter?.submitList(this@HomeBadgesModel.items)
        }
    }

    /**
     * On a partial rebind only the title, progress, items and item click handler are refreshed. The header button and
     * touch listener keep what the full bind set.
     */
    override fun bind(holder: HomeBadgesHolder, previouslyBoundModel: EpoxyModel<*>) {
        holder.binding.apply {
            title.setText(this@HomeBadgesModel.title)
            progress.progress =
                (((this@HomeBadgesModel.progress?.toFloat() ?: 0f) / (this@HomeBadgesModel.maxProgress?.toFloat() ?: 1F)) * 100).toInt()
            holder.itemClickHandler = this@HomeBadgesModel.onItemClick
            holder.adapter?.submitList(this@HomeBadgesModel.items)
        }
    }

    override fun createNewHolder(parent: ViewParent): HomeBadgesHolder {
        // The holder starts with this click lambda. Each bind replaces it with the bound
        // model's onItemClick.
        return HomeBadgesHolder(onItemClick = onItemClick)
    }

    class HomeBadgesHolder(
        private val onItemClick: ((item: HomeWidgetContents.HomeBadgeItem) -> Unit)?
    ) : EpoxyHolder() {
        /**
         * The adapter's lambda reads this on every item tap, so assigning a new value takes effect
         * without creating a new adapter.
         */
        var itemClickHandler: ((item: HomeWidgetContents.HomeBadgeItem) -> Unit)? = onItemClick
        var adapter: HomeBadgeItemAdapter? = null
            private set
        lateinit var binding: ItemMainHomeWidgetBadgeBinding
            private set

        override fun bindView(itemView: View) {
            // The adapter is created only once per holder, and later bindView calls reuse it along
            // with its current list.
            if (adapter == null)
                adapter = HomeBadgeItemAdapter { item -> itemClickHandler?.invoke(item) }
            val binding = ItemMainHomeWidgetBadgeBinding.bind(itemView)
            // The same adapter instance is attached to badges in each newly bound view.
            binding.badges.adapter = adapter
            this.binding = binding
        }
    }
}
