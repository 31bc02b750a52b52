/*
 * Formats a date picked in the dialog as "yyyy-MM-dd" with the activity's formatter, then shows it
 * and stores it as the view model's description. The month is passed straight to Calendar.set,
 * which counts months from 0.
 */
package com.tortario.dday.presentation

import com.tortario.setting.databinding.ActivityDdayDetailBinding
import java.util.Calendar

internal class DdayDetailDateChangeListener(
  private val activity: DdayDetailActivity,
  private val binding: ActivityDdayDetailBinding,
) : ChangeDateListener {

  override fun onDateChanged(year: Int, month: Int, dayOfMonth: Int) {
    val date = Calendar.getInstance().apply {
      set(year, month, dayOfMonth)
    }

    val dateString = activity.dateFormat.format(date.time)
    binding.tvDate.text = dateString
    activity.viewModel.description = dateString
  }
}
