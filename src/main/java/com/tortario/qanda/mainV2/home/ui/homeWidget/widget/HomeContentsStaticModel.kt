/*
 * Binds a home widget that shows a title and only the first content item, either as an image or as
 * colored text. Each bind logs an exposure event and sets new referrer, screen and session values
 * on the holder. It then applies the content's image ratio and attaches one debounced click
 * listener to both image and text. That listener logs a view event and opens the item's deep link.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.graphics.Color
import android.view.View
import android.view.ViewParent
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.baseapp.util.hide
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.show
import com.tortario.qanda.databinding.ItemMainHomeWidgetContentsStaticBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import java.util.UUID

@EpoxyModelClass
abstract class HomeContentsStaticModel :
    EpoxyModelWithHolder<HomeContentsStaticModel.HomeContentsStaticHolder>() {
    private var screenWidth = 0

    @JvmField
    var logger: HomeLogger? = null

    @EpoxyAttribute
    var contents: HomeWidgetContents.HomeContents? = null

    @EpoxyAttribute
    var widgetKey: String? = null

    @EpoxyAttribute
    var referrer: String? = null

    @EpoxyAttribute
    var eventName: String? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var widgetLogData: HomeWidgetLog

    override fun bind(holder: HomeContentsStaticHolder) {
        // Exposure log without the banner fields used by the carousel widget.
        logger?.logScreenComponentEvent(
            eventName ?: "",
            "widget_id" to widgetLogData.widgetId,
            "widget_type" to widgetLogData.widgetType,
            "widget_index" to widgetLogData.widgetIndex,
        )
        holder.referrer = referrer.toString()
        holder.screenName = eventName.toString()
        holder.sessionId = UUID.randomUUID().toString()
        holder.binding.apply {
            title.isVisible = contents?.title.isNullOrBlank().not()
            title.text = contents?.title ?: ""
            if (contents?.items.isNullOrEmpty().not()) {
                contents?.imageRatio?.let { imageRatio ->
                    val ratio = imageRatio.toFloat()
                    // dimensionRatio is set to 1 / ratio as a string, so ratio 2 gives "0.5". A
                    // zero or negative ratio leaves the layout ratio untouched and avoids dividing
                    // by zero.
                    if (ratio > 0) {
                        (item.image.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                            (1f / ratio).toString()
                    }
                }
                // Null or blank text selects image mode, which hides the text view. Otherwise the
                // image is hidden and the text is shown.
                contents?.items?.get(0)?.let { item ->
                    if (item.text.isNullOrBlank()) {
                        text.hide()
                        holder.binding.item.image.show()
                        // Loads imageUrl with a placeholder drawable taken from app resources.
                        holder.binding.item.image.loadImageWithDefaults(
                            item.imageUrl,
                            placeholderDrawable = AppCompatResources.getDrawable(root.context, 2131232139)
                        )
                    } else {
                        holder.binding.item.image.hide()
                        text.show()
                        text.text = item.text
                        item.textColor?.let {
                            // Color.parseColor accepts forms such as #RRGGBB and throws
                            // IllegalArgumentException for strings it cannot parse.
                            text.setTextColor(Color.parseColor(it))
                        }
                    }
                    // Clicks within two seconds of the last handled one are ignored.
                    var lastClickTime = 0L
                    // One listener is shared by the image and the text, so the two-second window
                    // covers clicks on either. lastClickTime is reset on each bind.
                    val clickListener = View.OnClickListener { view ->
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime >= 2000L) {
                            logger?.logScreenComponentView(
                                eventName ?: "",
                                "widget_id" to widgetLogData.widgetId,
                                "widget_type" to widgetLogData.widgetType,
                                "widget_index" to widgetLogData.widgetIndex,
                            )
                            // With no deeplink, the click is still logged and still starts the
                            // two-second window, but nothing opens.
                            item.deeplink?.let {
                                view.context.openDeepLink(
                                    it
                                )
                            }
                            lastClickTime = currentTimeMillis
                        }
                    }
                    holder.binding.item.image.setOnClickListener(clickListener)
                    text.setOnClickListener(clickListener)
                }
            }
        }
    }

    override fun createNewHolder(parent: ViewParent): HomeContentsStaticHolder {
        screenWidth = (parent as View).measuredWidth
        return HomeContentsStaticHolder(parent)
    }

    /**
     * referrer and screenName are lateinit and assigned in bind, so reading them before the first
     * bind throws. sessionId starts random and is replaced on every bind.
     */
    class HomeContentsStaticHolder(parent: ViewParent) : EpoxyHolder() {
        lateinit var binding: ItemMainHomeWidgetContentsStaticBinding
        lateinit var referrer: String
        lateinit var screenName: String
        var sessionId: String = UUID.randomUUID().toString()

        override fun bindView(itemView: View) {
            binding = ItemMainHomeWidgetContentsStaticBinding.bind(itemView)
        }
    }

    /**
     * Lets the list save and restore this view's state.
     */
    override fun shouldSaveViewState(): Boolean {
        return true
    }
}
