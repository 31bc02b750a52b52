/*
 * Shows each received PopupState on the activity, with a new DeepLinkOpener as its positive-click
 * callback.
 */
package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.common.model.PopupState

internal class DeepLinkPopupCollector(
    private val activity: MainActivity,
) : kotlin.jvm.functions.Function1<PopupState, kotlin.Unit> {

    override fun invoke(deeplinkInfo: PopupState) {
        deeplinkInfo.showPopup(
            activity = activity,
            onClickPositiveCallback = DeepLinkOpener(activity)
        )
    }
}
