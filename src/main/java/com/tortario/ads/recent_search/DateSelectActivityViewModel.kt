/*
 * Holds the selected month for a date selection screen and publishes it through LiveData,
 * optionally logging each selection with its position first.
 */
package com.tortario.ads.recent_search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import date.Month
import logger.RecentSearchLogger

class DateSelectActivityViewModel(
    private val recentSearchLogger: RecentSearchLogger
) : ViewModel() {

    private val mutableSelection = MutableLiveData<Pair<Month, Boolean>>()
    val selection: LiveData<Pair<Month, Boolean>> = mutableSelection

    fun updateSelection(selectMonth: Month, position: Int, shouldLog: Boolean) {
        if (shouldLog) {
            recentSearchLogger.logDateSelected(selectMonth, position)
        }
        // The flag is published together with the month, so observers can tell logged updates from
        // silent ones; setting value must happen on the main thread.
        mutableSelection.value = selectMonth to shouldLog
    }
}
