/*
 * These are the load states of an ad; only Success carries the view the fragment displays.
 */
package com.tortario.qanda.react

import android.view.ViewGroup

sealed class MelsadexAdLoadState {
    object Idle : MelsadexAdLoadState()
    object Loading : MelsadexAdLoadState()
    data class Success(val adView: ViewGroup) : MelsadexAdLoadState()
    data class Error(val message: String, val exception: Throwable?) : MelsadexAdLoadState()
}
