/*
 * Runs refreshLoadUrl for one URL inside the activity's lifecycle scope. If that call throws, the
 * error layout is shown, and its retry button hides the layout and calls run again.
 */
package com.tortario.premium.web

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.core.view.throttleSingleClick

class LoadDataTask(private val activity: PremiumWebActivity, private val url: String) {

    fun run() {
        activity.lifecycleScope.launch {
            runCatching { activity.refreshLoadUrl(url) }
                .onFailure {
                    activity.binding.error.root.isVisible = true
                    activity.binding.error.btnRetry.throttleSingleClick {
                        activity.binding.error.root.isGone = true
                        // Calls the outer instance's run, so each retry loads the same url and
                        // sets up the same failure handling again.
                        this@LoadDataTask.run()
                    }
                }
        }
    }
}
