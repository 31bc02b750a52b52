/*
 * Shows the recent_search_cancel string as a toast each time the observed event fires.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.ads.R
import com.tortario.qanda.core.app.showToast

internal class ToastObserver(
    private val activity: RecentSearchActivity
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        showToast(activity, R.string.recent_search_cancel)
    }
}
