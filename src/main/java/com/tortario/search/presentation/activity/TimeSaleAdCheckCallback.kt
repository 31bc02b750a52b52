/*
 * Callback that runs the activity's bottom sheet check when invoked.
 */
package com.tortario.search.presentation.activity

internal class TimeSaleAdCheckCallback(private val activity: SearchActivity) : () -> Unit {
    override fun invoke() {
        activity.checkBottomSheetShow()
    }
}
