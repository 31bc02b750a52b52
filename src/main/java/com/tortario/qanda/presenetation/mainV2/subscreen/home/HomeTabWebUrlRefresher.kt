/*
 * Calls refresh with force = true on the home web URL repository and returns its result.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import kotlinx.coroutines.CoroutineScope

class HomeTabWebUrlRefresher(val model: HomeFragmentViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) =
        model.homeWebUrlRepository.refresh(force = true)
}
