/*
 * Switches real-time mode off in both the view model and the host activity, then shows the
 * not-available toast.
 */
package com.tortario.qanda.mainV2.home.ui

import com.tortario.qanda.R
import utils.ToastHelper

/** Turns real-time mode off and tells the user it is not available. */
private class RealtimeUnavailableCallback(private val fragment: MainCameraFragment) : () -> Unit {
    override fun invoke() {
        // getString needs an attached fragment, so all of this is skipped once the fragment is
        // detached.
        if (fragment.isAdded) {
            MainCameraFragment.getViewModelOf(fragment).setRealTimeActive(false)
            fragment.hostActivity.setRealTimeMode(false)

            fragment.context?.let {
                ToastHelper.showToast(
                    it,
                    fragment.getString(R.string.realtime_notavailable)
                )
            }
        }
    }
}
