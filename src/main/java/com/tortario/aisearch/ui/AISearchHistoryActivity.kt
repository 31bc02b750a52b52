/*
 * Opens the AISearchHistory React Native component through a deep link. Hilt injects it through
 * the generated base class.
 */
package com.tortario.aisearch.ui

import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.baseapp.ui.base.BaseReactActivity
import dagger.hilt.android.AndroidEntryPoint

@DeepLink("example://ai-search-history")
@AndroidEntryPoint(BaseReactActivity::class)
class AISearchHistoryActivity : Hilt_AISearchHistoryActivity() {
    override fun getMainComponentName(): String = "AISearchHistory"
}
