/*
 * Handles a view click by passing the stored month and its index in the month list to a callback.
 */
package com.tortario.qanda.advertisement.recentsearch.dataselect.ui

import android.view.View

class SelectMonthClickListener(
    val selectedMonth: SelectMonth?,
    val block: (SelectMonth, position: Int) -> Unit,
    val months: List<SelectMonth>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null month makes the click do nothing, and a month missing from the list gets index
        // -1.
        selectedMonth?.let { month -> block(month, months.indexOf(month)) }
    }
}
