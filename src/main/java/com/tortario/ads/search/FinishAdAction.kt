/*
 * Closes the ad dialog by stopping the terminate-intent service, then either finishes the host
 * activity or dismisses only the dialog.
 */
package com.tortario.ads.search

import timber.log.Timber

class FinishAdAction(
    private val fragment: SearchResultOrExitAdsDialogFragment
) : () -> Unit {

    override fun invoke() {
        // A failure to stop is only logged, so closing still happens.
        try {
            fragment.requireContext().stopService(fragment.getTerminateIntent())
        } catch (e: Exception) {
            Timber.d(e)
        }
        if (fragment.isFinishActivity) {
            fragment.requireActivity().finish()
        } else fragment.dismiss()
    }
}
