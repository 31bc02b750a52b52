/*
 * Static fullscreen close and reward hooks, callable from Java; each accepts nullable arguments,
 * ignores them and returns without acting.
 */
package app.ads.interaction

import com.mopub.common.MoPubReward
import com.mopub.mobileads.AdLifecycleListener

object FullscreenInteractions {

    @JvmStatic
    fun notifyAdClosed(listener: AdLifecycleListener.FullscreenInteractionListener?) {
        // No-op.
    }

    @JvmStatic
    fun notifyReward(listener: AdLifecycleListener.FullscreenInteractionListener?, reward: MoPubReward?) {
        // No-op.
    }

}
