/*
 * Loads the string stored under review_reward_coin and suspends until the Rx load completes.
 */
package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.rx2.await

internal suspend fun MainActivityViewModel.reviewCoinAwaitLambda() =
    reviewRewardCoinUseCase.dataSource.loadString("review_reward_coin").await()
