/*
 * Error callback for solve requests that closes the loading dialog, logs the throwable with Timber
 * and shows a retry toast.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.solve

import app.common.base.util.ActivityUtils
import com.tortario.qanda.R
import timber.log.Timber

class SolveErrorHandler(
    private val activity: PundaExamTrackSolveActivity
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        activity.dismissLoadingDialog()
        Timber.d(throwable)
        ActivityUtils.showToast(activity, R.string.error_retry)
    }
}
