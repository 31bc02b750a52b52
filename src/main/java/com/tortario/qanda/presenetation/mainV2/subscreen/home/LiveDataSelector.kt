/*
 * Picks one of five tooltip sources on the model by kind; kinds 5 to 9 select the same sources as
 * 0 to 4, and the input only matters for the Boolean cast.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.arch.core.util.Function

class LiveDataSelector(val kind: Int, val model: HomeFragmentViewModel) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? = when (kind) {
        0, 5 -> model.toolbarTooltip
        1, 6 -> model.sampleTooltip
        2, 7 -> (t as Boolean).let { model.questionModeTooltip }
        3, 8 -> model.formulaModeTooltip
        4, 9 -> model.searchModeTooltip
        else -> throw NullPointerException()
    }
}
