/*
 * Epoxy model that shows one home widget card and opens the card's deep link when tapped. Each
 * bind first hides the layout and clears the click listener, then shows the layout and sets a
 * single-click handler only when the card has a deep link.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.baseapp.util.onSingleClick
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.show
import com.tortario.qanda.databinding.ItemMainHomeWidgetCardBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger

@EpoxyModelClass
abstract class HomeCardModel : EpoxyModelWithHolder<HomeCardModel.HomeCardHolder>() {

    @EpoxyAttribute
    var logger: HomeLogger? = null
    @EpoxyAttribute
    var pageName: String? = null
    @EpoxyAttribute
    var sectionName: String? = null
    @EpoxyAttribute
    var card: HomeWidgetContents.HomeCard? = null

    override fun bind(holder: HomeCardHolder) {
        card?.let { holder.binding.title.text = it.title }
        // Resetting visibility and the listener matters because holders are recycled, so a card
        // without a deep link must not keep a previous card's click or visibility.
        holder.binding.layout.visibility = View.GONE
        holder.binding.touchArea.setOnClickListener(null)
        // With no deep link the whole layout stays hidden, even when a title was set.
        card?.deeplink?.let {
            holder.binding.layout.show()
            holder.binding.touchArea.onSingleClick { holder.binding.root.context.openDeepLink(it) }
        }
    }

    /**
     * Epoxy calls bindView before bind, so the lateinit binding is ready when bind reads it.
     */
    class HomeCardHolder : EpoxyHolder() {
        lateinit var binding: ItemMainHomeWidgetCardBinding
        override fun bindView(itemView: View) {
            binding = ItemMainHomeWidgetCardBinding.bind(itemView)
        }
    }
}
