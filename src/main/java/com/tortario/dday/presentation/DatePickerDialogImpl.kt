/*
 * Passes a date picker's chosen date on to a replaceable listener. The month keeps the picker's
 * zero-based value, and the selection is dropped if no listener is set.
 */
package com.tortario.dday.presentation

import android.app.DatePickerDialog
import android.widget.DatePicker

class DatePickerDialogImpl : DatePickerDialog.OnDateSetListener {
    var dateListener: ChangeDateListener? = null

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        dateListener?.onDateChanged(year, month, day)
    }

}
