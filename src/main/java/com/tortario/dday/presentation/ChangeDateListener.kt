/*
 * Callback that receives a picked date as separate year, month and day.
 */
package com.tortario.dday.presentation

interface ChangeDateListener {
    fun onDateChanged(year: Int, month: Int, day: Int)
}
