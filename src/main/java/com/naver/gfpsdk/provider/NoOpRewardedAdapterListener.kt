/*
 * Listener for rewarded adapters whose every callback does nothing.
 * GfpRewardedAdAdapter.getAdapterListener installs it when no listener is set, for example after
 * destroy, so late load, show, reward and close callbacks are ignored instead of failing.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpRewardItem

/**
 * @suppress
 */
class NoOpRewardedAdapterListener : RewardedAdapterListener {
    override fun onAdLoaded(adapter: GfpRewardedAdAdapter) {
    }

    override fun onAdFailedToLoad(adapter: GfpRewardedAdAdapter, error: GfpError) {
    }

    override fun onAdFailedToShow(adapter: GfpRewardedAdAdapter, error: GfpError) {
    }

    override fun onAdStarted(adapter: GfpRewardedAdAdapter) {
    }

    override fun onAdClicked(adapter: GfpRewardedAdAdapter) {
    }

    override fun onAdCompleted(adapter: GfpRewardedAdAdapter, rewardItem: GfpRewardItem) {
    }

    override fun onAdClosed(adapter: GfpRewardedAdAdapter) {
    }
}
