/*
 * Shows interstitial ads from an injected InterstitialAdManager on a FragmentActivity. showAd
 * records the host weakly, along with a finish flag and the screen name, then collects the
 * manager's UI state flow and shows the ad once it loads. The dismiss callback registered at
 * construction runs the stored listener, resets the manager through clear() and can finish the
 * host afterwards. Each showAd call replaces the host, flag and screen name that this callback
 * later reads.
 */
package com.tortario.qanda.advertisement.mediation.ui.admob

import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.advertisement.common.ui.InterstitialViewLoader
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.utils.admob.InterstitialAdManager
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import java.lang.ref.WeakReference

class InterstitialAdView @Inject constructor(
    private val interstitialAdManager: InterstitialAdManager
) : InterstitialViewLoader {

    private var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * Read once per dismissal and reset to false before finishing, so a later dismissal does not
     * finish again.
     */
    private var finishOnDismiss: Boolean = false
    /**
     * Null until showAd runs, so clear() before that only drops the activity reference.
     */
    private var screenName: ScreenName? = null

    private var onDismissListener: (() -> Unit)? = null
    private var onLoadingListener: (() -> Unit)? = null

    init {
        interstitialAdManager.setOnDismissListener {
            onDismissListener?.invoke()
            // Taken before clear() drops the weak reference, so the host can still be finished.
            val activity = activityRef?.get()
            clear()
            if (finishOnDismiss) {
                finishOnDismiss = false
                // Finish the host activity shortly after the ad is dismissed
                activity?.lifecycleScope?.launch {
                    // Runs in the host's lifecycle scope, so if that scope ends within these 150
                    // ms, finish is skipped.
                    delay(150)
                    activity?.finish()
                }
            }
        }
    }

    override fun setAdUnitId(screen: String) {
        interstitialAdManager.setPlacement(screen)
    }

    override fun showAd(
        activity: FragmentActivity,
        adScreen: AdScreen,
        finishOnDismiss: Boolean
    ) {
        activityRef = WeakReference(activity)
        this.finishOnDismiss = finishOnDismiss
        screenName = adScreen.screenName
        activity.lifecycleScope.launch {
            runCatching {
                // Collection lasts as long as the activity's lifecycle scope; failures are logged
                // instead of thrown.
                interstitialAdManager.uiStateFlow.collectLatest { uiState ->
                    when (uiState) {
                        is UiState.Loading -> onLoadingListener?.invoke()
                        is UiState.Success -> uiState.data.show(activity)
                        is UiState.Error -> Timber.e(uiState.exception)
                    }
                }
            }.onFailure { Timber.e(it) }
        }
    }

    override fun clear() {
        screenName?.let {
            interstitialAdManager.reset(it)
        }
        activityRef?.clear()
    }

    override fun setOnAdShown(listener: (() -> Unit)?) {
        // Stores the listener that the dismiss callback invokes.
        onDismissListener = listener
    }

    override fun setOnAdClosed(listener: (() -> Unit)?) {
        // Stores the listener invoked on each Loading state.
        onLoadingListener = listener
    }
}
