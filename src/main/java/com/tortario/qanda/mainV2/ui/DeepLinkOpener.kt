/*
 * Opens a deep link only for a newly signed-up user, then turns the document-scan popup on and the
 * deep-link popup off.
 */
package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.baseapp.util.openDeepLink

internal class DeepLinkOpener(
    private val activity: MainActivity,
) : kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    override fun invoke(deeplink: String) {
        val isPopupDisplayCondition = activity.newSignUpUser

        // For any other user nothing happens: no link opens and neither popup flag changes.
        if (isPopupDisplayCondition) {
            activity.openDeepLink(deeplink)
            activity.mainViewModel.setDocumentScanPopup(active = true)
            activity.mainViewModel.setDeepLinkPopup(active = false)
        }
    }
}
