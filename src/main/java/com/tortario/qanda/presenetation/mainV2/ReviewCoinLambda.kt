/*
 * Loads the review_reward_coin string like the await variant, but subscribes and waits on the IO
 * dispatcher.
 */
package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

internal suspend fun MainActivityViewModel.reviewCoinLambda() =
    withContext(Dispatchers.IO) { reviewRewardCoinUseCase.dataSource.loadString("review_reward_coin").await() }
