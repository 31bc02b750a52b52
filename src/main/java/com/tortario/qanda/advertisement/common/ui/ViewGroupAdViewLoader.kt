/*
 * Loader that places an ad of a given AdType into a FrameLayout and reports the outcome as a
 * Status.
 */
package com.tortario.qanda.advertisement.common.ui

import android.view.View
import android.widget.FrameLayout
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.search.ui.Status

interface ViewGroupAdViewLoader: AdViewLoader {
    fun <T: View> loadInto(
        into: T?,
        frameLayout: FrameLayout,
        adType: AdType,
        onResult: (Status) -> Unit
    )
}
