/*
 * Shows a banner ad inside a FrameLayout container. initView stores the banner ad type and
 * container. Once the container is attached to a window, it collects ViewStateManager's state flow
 * for that screen in the container's lifecycle scope and passes each value to a new
 * BannerAdViewStateHandler, which reports status through the callback. clear resets that screen's
 * state and reads the lateinit adType, so it needs an earlier initView call with a non-null view.
 */
package com.tortario.qanda.advertisement.mediation.ui.admob

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.advertisement.common.ui.ViewGroupAdViewLoader
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.search.ui.Status
import com.tortario.qanda.core.coroutines.launchCoroutine

class BannerAdView : ViewGroupAdViewLoader {

    internal lateinit var adType: AdType.Banner
    internal lateinit var container: FrameLayout

    override fun clear() {
        ViewStateManager.reset(adType.screen.screenName)
    }

    override fun <T : View> initView(
        view: T?,
        container: FrameLayout,
        adType: AdType,
        block: (Status) -> Unit
    ) {
        // A null view reports FAILED at once and leaves adType and container unset.
        if (view == null) {
            block(Status.FAILED)
            return
        }
        this@BannerAdView.adType = adType as AdType.Banner
        this@BannerAdView.container = container

        if (ViewCompat.isAttachedToWindow(container)) {
            ViewTreeLifecycleOwner.get(container)?.lifecycleScope?.launchCoroutine {
                subscribeViewState(block)
            }
        } else {
            // The listener removes itself on the first attach, so collection starts only once.
            container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    container.removeOnAttachStateChangeListener(this)
                    ViewTreeLifecycleOwner.get(view)?.lifecycleScope?.launchCoroutine {
                        subscribeViewState(block)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }

    private suspend fun subscribeViewState(block: (Status) -> Unit) {
        ViewStateManager.stateFlow(adType.screen.screenName)
            .collect { BannerAdViewStateHandler(this@BannerAdView, block).collect(it) }
    }
}
