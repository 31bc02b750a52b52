/*
 * Wraps a RewardAdManager as a RewardViewLoader: setAdUnitId asks the manager to load, and showAd
 * collects the manager's UI state flow in the activity's lifecycle scope. Loading and error states
 * go to stored callbacks, and a RewardedAd is shown as soon as it arrives. The activity is held
 * weakly so the collector does not keep it alive. Both the manager's reward callback and the ad's
 * reward callback invoke the stored dismiss callback and then clear, which drops every callback,
 * so callbacks must be set again before the next show.
 */
package com.tortario.qanda.advertisement.mediation.ui.admob

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.rewarded.RewardedAd
import com.tortario.qanda.advertisement.common.ui.RewardViewLoader
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.utils.admob.RewardAdManager
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class RewardAdView @Inject constructor(private val rewardAdManager: RewardAdManager) : RewardViewLoader {
    /**
     * Weak so a finished activity can be collected; showAd skips showing once it is gone.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * Recorded by showAd so clear knows which screen to reset in the manager; null until the first
     * show.
     */
    private var screenName: ScreenName? = null
    private var errorListener: ((e: String?) -> Unit)? = null
    private var readyListener: (() -> Unit)? = null
    private var loadingListener: (() -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    /**
     * Registered once per instance, so every reward the manager reports also ends in clear.
     */
    init {
        rewardAdManager.setOnRewardListener {
            dismissListener?.invoke()
            clear()
        }
    }

    /**
     * Stored as the error callback; it receives the exception message whenever an Error state is
     * collected.
     */
    override fun setOnReward(onReward: ((e: String?) -> Unit)?) {
        this.errorListener = onReward
    }

    override fun setAdUnitId(screen: String) {
        rewardAdManager.loadAd(screen)
    }

    override fun showAd(activity: FragmentActivity, adScreen: AdScreen, flag: Boolean) {
        activityRef = WeakReference(activity)
        screenName = adScreen.screenName

        // The collector lives until the activity's lifecycle scope ends, and collectLatest cancels
        // handling of a state when a newer one arrives.
        activity.lifecycleScope.launchCoroutine {
            runCatching {
                rewardAdManager.uiStateFlow.collectLatest { state ->
                    when (state) {
                        is UiState.Loading -> loadingListener?.invoke()
                        is UiState.Success -> {
                            // A non-RewardedAd payload throws here; runCatching logs it and the
                            // collection stops.
                            val rewardAd = state.data as RewardedAd
                            val activity = activityRef?.get()
                            if (activity != null) {
                                rewardAd.show(activity) {
                                    dismissListener?.invoke()
                                    clear()
                                }
                            }
                        }
                        is UiState.Error -> errorListener?.invoke(state.exception.message)
                        else -> Unit
                    }
                }
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    override fun clear() {
        // The manager is reset only if showAd recorded a screen.
        screenName?.let(rewardAdManager::reset)
        activityRef?.clear()

        errorListener = null
        readyListener = null
        loadingListener = null
        dismissListener = null
    }

    override fun setOnAdShown(onShown: (() -> Unit)?) {
        // The stored callback runs when a reward is reported, just before clear.
        this.dismissListener = onShown
    }

    override fun setOnAdClosed(onClosed: (() -> Unit)?) {
        // The stored callback runs on every Loading state collected in showAd.
        this.loadingListener = onClosed
    }

    override fun setOnRewardClosed(onRewardClosed: (() -> Unit)?) {
        this.readyListener = onRewardClosed
    }
}
