/*
 * Callback that, when invoked, calls checkBottomSheetShow on the owning SearchActivity and does
 * nothing else.
 */
package com.tortario.search.presentation.activity

internal class PortraitShowTimeSaleAdAction(activity: SearchActivity) : Function0<Unit> {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun invoke() {
        activity.checkBottomSheetShow()
    }
}
