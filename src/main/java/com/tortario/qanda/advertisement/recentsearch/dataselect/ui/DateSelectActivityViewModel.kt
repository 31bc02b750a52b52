/*
 * Holds the month chosen in the date-select sheet as activity-scoped LiveData, so the host screen
 * can observe it. Each value is paired with a flag that marks whether a user tap produced it.
 */
package com.tortario.qanda.advertisement.recentsearch.dataselect.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tortario.qanda.advertisement.log.RecentSearchLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DateSelectActivityViewModel @Inject constructor(
    private val logger: RecentSearchLogger,
) : ViewModel() {
    /**
     * The Boolean is the bySelection flag, so observers can tell a user tap from a value set in
     * code.
     */
    private val mutableSelectedMonth = MutableLiveData<Pair<SelectMonth, Boolean>>()
    val selectedMonth: LiveData<Pair<SelectMonth, Boolean>> = mutableSelectedMonth

    fun onMonthSelected(selectMonth: SelectMonth, index: Int, bySelection: Boolean) {
        // Only taps are logged; the index is used only in this event.
        if (bySelection) {
            logger.logEvent(
                "click",
                "type" to "search_history_dropdown_check",
                "index" to index.toString(),
                "month" to selectMonth.dateString
            )
        }

        mutableSelectedMonth.value = selectMonth to bySelection
    }
}
