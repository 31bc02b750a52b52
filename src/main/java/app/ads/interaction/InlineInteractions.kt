/*
 * Static inline-ad hooks for load, click, expand and collapse events, exposed to Java through
 * JvmStatic. Each takes a nullable listener, ignores it and returns at once.
 */
package app.ads.interaction

import com.mopub.mobileads.AdLifecycleListener

object InlineInteractions {
    @JvmStatic
    fun notifyAdLoaded(listener: AdLifecycleListener.InlineInteractionListener?) {
        // No-op.
    }

    @JvmStatic
    fun notifyAdClicked(listener: AdLifecycleListener.InlineInteractionListener?) {
        // No-op.
    }

    @JvmStatic
    fun notifyAdExpanded(listener: AdLifecycleListener.InlineInteractionListener?) {
        // No-op.
    }

    @JvmStatic
    fun notifyAdCollapsed(listener: AdLifecycleListener.InlineInteractionListener?) {
        // No-op.
    }

}
