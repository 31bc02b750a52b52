/*
 * Writes the same formatted date title into both the subtitle and the title text views.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.ads.R

internal class TitleObserver(
    private val activity: RecentSearchActivity
) : Function1<String, Unit> {
    override fun invoke(displayDate: String) {
        // Both texts use the recent_search_date_title format with the display date as its
        // argument.
        activity.binding.subtitleText.text =
            activity.getString(R.string.recent_search_date_title, displayDate)
        activity.binding.titleText.text =
            activity.getString(R.string.recent_search_date_title, displayDate)
    }
}
