/*
 * Reloads the page currently shown in the activity's qaWebView when invoked.
 */
package com.tortario.premium.web

class PremiumStatusReloadAction(private val activity: PremiumStatusActivity) {
    suspend operator fun invoke() {
        activity.binding.qaWebView.reload()
    }
}
