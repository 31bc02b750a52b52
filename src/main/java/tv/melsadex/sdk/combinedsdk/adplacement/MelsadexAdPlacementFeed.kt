/*
 * Wraps a web-based widget loader in a container view and turns the widget's callbacks into
 * placement events for the optional delegate. The container is built lazily the first time loadAd,
 * onActivityConfigurationChanged or toggleDarkMode reads it. Height changes, clicks and named
 * widget events each become a MelsadexAdPlacementEventName with an optional data map.
 * Recommendation clicks also open their URL in a custom tab before the event is sent. Widget event
 * names not listed in the companion are dropped.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.FrameLayout

import androidx.browser.customtabs.CustomTabsIntent

import org.json.JSONObject

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementContainerView
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementFeedConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementFeedListener
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.internal.SdkUtils
import tv.melsadex.sdk.internal.WidgetClickListener
import tv.melsadex.sdk.internal.WidgetEventListener
import tv.melsadex.sdk.internal.WidgetHeightListener
import tv.melsadex.sdk.internal.WidgetLoader
import tv.melsadex.sdk.internal.WidgetWebView

/**
 * Responsible to bridge the ad placement events to other SDK that have their own ad placement.
 */
internal class MelsadexAdPlacementFeed(
    private val context: Context,
    val config: MelsadexAdPlacementFeedConfig,
    private val delegate: MelsadexAdPlacementEventsDelegate?
) : MelsadexAdPlacement<MelsadexAdPlacementFeedConfig, FrameLayout>, WidgetHeightListener, WidgetClickListener,
    WidgetEventListener, MelsadexAdPlacementFeedListener {
    /**
     * These are the widget event names that onWidgetEvent recognizes: dataReturned maps to LOADED
     * and viewability maps to VIEWED.
     */
    companion object {
        const val EVENT_DATA_RETURNED = "dataReturned"
        const val EVENT_READY = "ready"
        const val EVENT_RENDERED = "rendered"
        const val EVENT_VIEWABILITY = "viewability"

        /**
         * Handle the explore more feature.
         */
        @JvmStatic
        fun handleExploreMore(activity: Activity, onExploreMoreDismissed: Runnable) {
            SdkUtils.exploreMore(activity, onExploreMoreDismissed)
        }
    }

    /**
     * Content view of the ad, created on first use.
     */
    private val contentView: MelsadexAdPlacementContainerView<WidgetWebView> by lazy {
        // These setup steps run only once, on the first read of contentView, and the height
        // delegate is registered before the loader is created.
        SdkUtils.applyTestDisplay(config.testDisplay)
        WidgetWebView.setHeightDelegateWeakReference(this)
        // The loader receives this object as both of its listener arguments, and config.obPubImpl
        // falls back to config.widgetId when it is null.
        MelsadexAdPlacementContainerView(
            context,
            placementView = WidgetLoader(
                context,
                config.articleUrl.toString(),
                config.widgetId,
                config.widgetIndex,
                config.installationKey,
                this,
                this,
                config.darkMode,
                config.extId,
                config.extSecondaryId,
                config.obPubImpl ?: config.widgetId
            )
        )
    }

    /**
     * Because contentView is lazy, every call returns the same container instance.
     */
    override fun loadAd(): FrameLayout {
        return contentView
    }

    // Placement delegate
    override fun bottomPaddingForWidget(widgetId: String): Int {
        // No extra bottom padding is requested, whatever the widget id.
        return 0
    }

    override fun didChangeHeight(newHeight: Int) {
        // The new height is sent under the key "height" as a plain Int.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.HEIGHT_UPDATED, mapOf("height" to newHeight))
    }

    override fun onActivityConfigurationChanged() {
        // If loadAd has not run yet, reading contentView here builds the widget first.
        contentView.placementView.handleConfigurationChanged()
    }

    override fun onHeightChanged(height: Int, widgetId: String) {
        // The widgetId is ignored, so heights from any widget reach the delegate through the same
        // HEIGHT_UPDATED path.
        didChangeHeight(height)
    }

    // Widget events delegate
    override fun onOrganicClick(url: String) {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED_ORGANIC, mapOf("url" to url))
    }

    override fun onRecClick(url: String) {
        // The tab opens before the delegate is told, and the CLICKED event carries no data, so the
        // URL is not passed on.
        openUrlInCustomTab(Uri.parse(url))
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED, null)
    }

    override fun onWidgetEvent(eventName: String, additionalData: JSONObject) {
        // For example, "rendered" becomes RENDERED, while any unlisted name yields null, so
        // nothing is sent.
        val event: MelsadexAdPlacementEventName? = when (eventName) {
            EVENT_READY -> MelsadexAdPlacementEventName.READY
            EVENT_RENDERED -> MelsadexAdPlacementEventName.RENDERED
            EVENT_VIEWABILITY -> MelsadexAdPlacementEventName.VIEWED
            EVENT_DATA_RETURNED -> MelsadexAdPlacementEventName.LOADED
            else -> null
        }
        event?.let {
            // The widget's extra JSON fields are passed to the delegate as a map.
            delegate?.onPlacementEvent(this, it, additionalData.jsonObjectToMap())
        }
    }

    // Dark mode support.
    override fun toggleDarkMode(darkMode: Boolean) {
        contentView.placementView.setDarkMode(darkMode)
    }

    /**
     * Convert JSON object into a map to be usable by delegates.
     */
    private fun JSONObject?.jsonObjectToMap() : Map<String, Any>? {
        // The receiver is nullable, so a null object gives a null map rather than an empty one.
        if (this == null) {
            return null
        }

        // LinkedHashMap keeps the order in which keys() yields the keys; values for which opt
        // returns null are skipped, but JSONObject.NULL is a non-null object and is kept.
        val map = LinkedHashMap<String, Any>()
        for (key in this.keys()) {
            val value = this.opt(key)
            if (value != null) {
                map[key] = value
            }
        }
        return map
    }

    /**
     * Open URL in a custom tab.
     */
    private fun openUrlInCustomTab(url: Uri) {
        // Any exception while building or launching the tab is swallowed, so onRecClick still
        // reports CLICKED.
        try {
            val customTab = CustomTabsIntent.Builder().build()
            customTab.launchUrl(context, url)
        } catch (e: Exception) {
            // Nothing to do : can't open an url.
        }
    }
}
