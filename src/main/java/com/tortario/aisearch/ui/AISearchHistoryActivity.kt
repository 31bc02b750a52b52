package com.tortario.aisearch.ui

import com.airbnb.deeplinkdispatch.DeepLink
import dagger.hilt.android.AndroidEntryPoint

/**
 * Existing links open this screen through this URI, so changing it breaks them.
 */
@DeepLink("example://ai-search-history")
@AndroidEntryPoint
class AISearchHistoryActivity : BaseComposeActivity() {
    override fun getScreenName(): String = "AISearchHistory"
}
