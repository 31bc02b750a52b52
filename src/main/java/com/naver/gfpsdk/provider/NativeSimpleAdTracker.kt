/*
 * Base for a tracker, bound to simple native ad options, that starts and stops tracking a
 * GfpNativeSimpleAdView, leaving both steps to subclasses.
 */
package com.naver.gfpsdk.provider

import androidx.annotation.Keep
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView

@Keep
abstract class NativeSimpleAdTracker(val nativeSimpleAdOptions: GfpNativeSimpleAdOptions) {

    abstract fun trackView(nativeSimpleAdView: GfpNativeSimpleAdView)
    abstract fun untrackView(nativeSimpleAdView: GfpNativeSimpleAdView)
}
