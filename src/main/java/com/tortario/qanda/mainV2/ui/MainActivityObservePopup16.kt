/*
 * Logs the throwable at error level through Timber.
 */
package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.common.model.PopupState
import timber.log.Timber
import tt.d_2

internal suspend fun mainActivityObservePopup16(dialog: d_2<PopupState>, e: Throwable) {
    Timber.e(e)
}
