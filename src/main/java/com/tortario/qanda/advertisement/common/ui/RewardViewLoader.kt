/*
 * Extends the full-screen loader with a reward callback, given a nullable id, and a reward-closed
 * callback.
 */
package com.tortario.qanda.advertisement.common.ui

interface RewardViewLoader: InterstitialViewLoader {
    fun setOnReward(
        onReward: ((
            id: String?
        ) -> Unit)?
    )

    fun setOnRewardClosed(onRewardClosed: (() -> Unit)?)
}
