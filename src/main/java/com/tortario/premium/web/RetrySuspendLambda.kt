/*
 * Hides the error view, then starts a fresh load in the activity's lifecycle scope.
 */
package com.tortario.premium.web

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launchCoroutine

internal class RetrySuspendLambda(
    val activity: QandaPremiumWebActivity,
    val url: String,
) {
    fun invokeSuspend() {
        // Hidden first, so a repeated failure during the load shows it again.
        activity.binding.error.root.visibility = View.GONE
        activity.lifecycleScope.launchCoroutine { LoadDataSuspendLambda(activity, url).invokeSuspend() }
    }
}
