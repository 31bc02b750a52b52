/*
 * Sets the submit button label from the number of selected items.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.ads.R

internal class SelectedCountObserver(
    private val activity: RecentSearchActivity
) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        activity.binding.submitButton.apply {
            // A positive count fills the labelled format with the count as a string, for example 3
            // gives "3"; zero or a negative count falls back to the plain delete label.
            if (it > 0) it.let {
                text = activity.getString(
                    R.string.recent_search_delete_with_count,
                    it.toString()
                )
            } else {
                text = activity.getString(R.string.recent_search_delete)
            }
        }
    }
}
