package com.tortario.qanda.baseapp.ui.player

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.DefaultTimeBar

/**
 * The players' time bar (id exo_progress in their controller layouts). An inactive bar ignores
 * touches, so the position can't be scrubbed, e.g. while a paywall covers the video.
 */
class QandaPlayerTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : DefaultTimeBar(context, attrs) {

    fun setActive(active: Boolean) {
        isEnabled = active
    }

    companion object
}
