/*
 * Renders one home text widget in an Epoxy list. bind logs an impression with widgetLogData, fills
 * the title and subtitle from homeText, and makes the title container open the deep link when one
 * exists. HomeTextHolder's bindView sets the binding that bind reads, so it must run first.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.databinding.ItemMainHomeWidgetTextBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog

@EpoxyModelClass(layout = R.layout.item_main_home_widget_text)
abstract class HomeTextModel : EpoxyModelWithHolder<HomeTextModel.HomeTextHolder>() {

    @EpoxyAttribute
    var homeText: HomeWidgetContents.HomeText? = null

    @EpoxyAttribute
    var logger: HomeLogger? = null

    /**
     * DoNotHash keeps this field out of Epoxy's model diff, so a change here alone does not
     * rebind. It must be set before bind, or reading it throws.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var widgetLogData : HomeWidgetLog


    override fun bind(holder: HomeTextHolder) {
        logger?.logImpression(
            widgetLogData.screenName,
            "widget_id" to widgetLogData.widgetId,
            "widget_type" to widgetLogData.widgetType,
            "widget_index" to widgetLogData.widgetIndex,
        )
        // A null or blank title hides the view, but its text is still set to the empty string or
        // blank value.
        holder.binding.title.isGone = homeText?.title.isNullOrBlank()
        holder.binding.subtitleText.text = homeText?.subtitle.orEmpty()
        holder.binding.title.text = homeText?.title.orEmpty()

        val deepLink = homeText?.onClick?.deeplinkUrl
        if (deepLink != null) {
            holder.binding.iconImage.isVisible = true
            // Ignore repeated clicks within two seconds
            var lastClickTime = 0L
            holder.binding.titleContainer.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // lastClickTime starts at 0 on each bind, so the first click always passes. After
                // a click at t, a click at t+1500 is ignored and one at t+2000 opens the link.
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    logger?.logClick(
                        widgetLogData.screenName,
                        "widget_id" to widgetLogData.widgetId,
                        "widget_type" to widgetLogData.widgetType,
                        "widget_index" to "${widgetLogData.widgetIndex}",
                    )
                    holder.binding.rootLayout.context.openDeepLink(deepLink)
                    lastClickTime = currentTimeMillis
                }
            }
        } else {
            holder.binding.iconImage.isVisible = false
            holder.binding.titleContainer.setOnClickListener(null)
            // setOnClickListener makes a view clickable even with a null listener, so clickability
            // is reset after it. This clears a listener kept from an earlier bind of the recycled
            // view.
            holder.binding.titleContainer.isClickable = false
        }
    }

    /**
     * Epoxy saves and restores this item's view state when it is recycled.
     */
    override fun shouldSaveViewState(): Boolean = true

    class HomeTextHolder : EpoxyHolder() {

        lateinit var binding: ItemMainHomeWidgetTextBinding

        /**
         * Creates the binding once for each holder, and each later bind reuses it.
         */
        override fun bindView(itemView: View) {
            binding = ItemMainHomeWidgetTextBinding.bind(itemView)
        }
    }
}
