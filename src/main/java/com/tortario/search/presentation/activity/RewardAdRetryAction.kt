package com.tortario.search.presentation.activity

import com.tortario.qanda.core.context.isNetworkConnected
import com.tortario.qanda.core.context.showErrorToast
import com.tortario.search.R

internal class RewardAdRetryAction(activity: SearchActivity) : Function0<Unit> {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun invoke() {
        // The toast only informs; ad state is still cleared and reloaded below whether or not the
        // network is up.
        if (!activity.isNetworkConnected) {
            showErrorToast(R.string.common_network_error_message, activity)
        }

        activity.searchViewModel.clearAdState()
        activity.searchViewModel.requestId.value?.let {
            activity.searchViewModel.loadAd(it)
        }
    }
}
