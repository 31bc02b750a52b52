package com.tortario.dday.presentation

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import kotlinx.datetime.LocalDate

/**
 * The D-day date picker: a date picker dialog opened on [date] (titled [title] unless it is blank) that hands the
 * chosen date, its month zero-based, to [changeDateListener].
 */
class DdayDateChangeDialogFragment(
    private val title: String,
    private val date: LocalDate,
) : DialogFragment() {

    var changeDateListener: ChangeDateListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val listener = DatePickerDialogImpl().apply { dateListener = changeDateListener }
        return DatePickerDialog(requireContext(), listener, date.year, date.monthNumber - 1, date.dayOfMonth).apply {
            if (title.isNotBlank()) setTitle(title)
        }
    }
}
