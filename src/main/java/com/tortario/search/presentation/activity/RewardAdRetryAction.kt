/*
 * Retries reward ads: warns with a network error toast when offline, then clears ad state and
 * launches a reward ad preload.
 */
package com.tortario.search.presentation.activity

import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.context.isNetworkAvailable
import com.tortario.qanda.core.context.showErrorToast
import com.tortario.search.R
import kotlinx.coroutines.launch

internal class RewardAdRetryAction(activity: SearchActivity) : Function0<Unit> {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun invoke() {
        if (!activity.isNetworkAvailable()) {
            showErrorToast(R.string.common_network_error_message, activity)
        }

        // Reached even when offline, since the toast branch does not return, so state is cleared
        // and the preload is attempted regardless.
        activity.searchViewModel.clearAdState()
        // The result page's reward ads load again (the request's ads: the screens openRewardAd asks for).
        activity.lifecycleScope.launch { activity.preloadQandaRewardAd() }
    }
}
