/*
 * Contract for trackers that attach a simple native ad view with its friendly obstruction views,
 * and detach it later.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import model.NativeSimpleAdOptions
import model.NativeSimpleAdView

abstract class NativeSimpleAdTracker(val nativeSimpleAdOptions: NativeSimpleAdOptions) {
    abstract fun trackView(adView: NativeSimpleAdView, friendlyObstructionViews: Set<View>)

    abstract fun untrackView(adView: NativeSimpleAdView)
}
