/*
 * Starts the post report flow as a coroutine in the activity's lifecycleScope, so it is tied to
 * the activity's lifecycle.
 */
package com.tortario.qanda.community.ui.activity

import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launchCoroutine

internal class ReportPostAction(
    private val activity: DetailFeedActivity,
) : () -> Unit {

    override fun invoke() {
        activity.lifecycleScope.launchCoroutine {
            ReportPostCoroutine(activity).run()
        }
    }
}
