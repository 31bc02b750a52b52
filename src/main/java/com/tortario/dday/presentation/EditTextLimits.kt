package com.tortario.dday.presentation

import android.text.InputFilter
import android.widget.EditText

/**
 * Lets only letters, digits and spaces into the field, at most [maxLength] characters (a D-day name).
 */
fun EditText.limitOnlyTextOrDigitWithMaxLength(maxLength: Int = 50) {
    filters = arrayOf(
        InputFilter { source, start, end, _, _, _ ->
            val kept = source.subSequence(start, end).filter { it.isLetterOrDigit() || it == ' ' }
            if (kept.length == end - start) null else kept
        },
        InputFilter.LengthFilter(maxLength),
    )
}
