/*
 * Loads a URL into the activity. On any failure it shows the error view and sets the retry button
 * to run RetrySuspendLambda, which starts this same load again.
 */
package com.tortario.premium.web

import android.view.View
import com.tortario.qanda.core.view.setSuspendClickListener

internal class LoadDataSuspendLambda(
    val activity: QandaPremiumWebActivity,
    val url: String,
) {
    suspend fun invokeSuspend() {
        runCatching { activity.refreshLoadUrl(url) }.onFailure {
            activity.binding.error.root.visibility = View.VISIBLE
            activity.binding.error.btnRetry.setSuspendClickListener {
                RetrySuspendLambda(activity, url).invokeSuspend()
            }
        }
    }
}
