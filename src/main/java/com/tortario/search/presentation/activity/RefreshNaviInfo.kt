/*
 * Emits the web ad for a navigation change, then pushes any non-null result screen name onto the
 * back stack.
 */
package com.tortario.search.presentation.activity

import com.tortario.qanda.domain.common.model.webview.NavigationInfo
import kotlinx.coroutines.delay

internal suspend fun SearchActivity.refreshNaviInfo(navigationInfo: NavigationInfo) {
    // Waits one second first when a pop has left one entry.
    if (backStackPopped && backStack.size == 1) {
        delay(1_000)
    }
    searchViewModel.emitWebAd(
        adPlacement = navigationInfo.screen,
        result = navigationInfo.srwScreenName,
    )
    navigationInfo.srwScreenName?.let {
        backStack.push(it)
    }
}
