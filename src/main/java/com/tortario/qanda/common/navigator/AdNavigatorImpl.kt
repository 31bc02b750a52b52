/*
 * Builds an intent that opens SearchActivity on an existing OCR search result, marked as entered
 * from history.
 */
package com.tortario.qanda.common.navigator

import android.content.Context
import android.content.Intent
import com.tortario.qanda.baseapp.navigator.AdNavigator
import com.tortario.qanda.baseapp.search.model.EntryPoint
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.search.presentation.activity.SearchActivity
import java.util.Locale

class AdNavigatorImpl : AdNavigator {
    override fun createAdIntent(
        ctx: Context,
        ocrRequestId: String,
        fromRecentSearch: Boolean
    ): Intent {
        return Intent(ctx, SearchActivity::class.java).apply {
            putExtra("search_source", SearchSource.Result(ocrRequestId))
            putExtra("entryPoint", EntryPoint.HISTORY.name.lowercase(Locale.ROOT))
            putExtra("fromRecentSearch", fromRecentSearch)
        }
    }
}
