/*
 * Returns what the badge repository's new-gain badge call gives, callable only from a coroutine.
 */
package com.tortario.qanda.presenetation.mainV2

internal suspend fun MainActivityViewModel.newGainBadgeLambda() = badgeRepository.getNewGainBadge()
