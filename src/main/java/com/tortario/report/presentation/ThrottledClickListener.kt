package com.tortario.report.presentation

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Loads the report categories, ignoring clicks that come less than [intervalMs]
 * after the last handled one.
 */
class ThrottledClickListener(
    private val ref: Ref.LongRef,
    private val intervalMs: Long,
    private val fragment: ReportFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val currentTimeMs = System.currentTimeMillis()
        // LongRef starts at 0, so the first tap always passes. Only handled taps move the
        // timestamp.
        if (currentTimeMs - ref.element >= intervalMs) {
            fragment.loadCategories()
            ref.element = currentTimeMs
        }
    }
}
