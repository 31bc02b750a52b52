/*
 * Turns the model's limit into display text using the date-hour pattern from string resources,
 * then passes the result through removeZeroSecondSuffix.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import android.content.Context
import com.tortario.qanda.R
import com.tortario.qanda.academy.removeZeroSecondSuffix
import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel
import com.tortario.qanda.data.common.util.formatDateTime
import java.time.format.DateTimeFormatter

fun SprintPointerUiModel.formatDate(context: Context): String {
    val formatter = DateTimeFormatter.ofPattern(context.getString(R.string.format_date_hour))
    return formatter.formatDateTime(limit).removeZeroSecondSuffix()
}
