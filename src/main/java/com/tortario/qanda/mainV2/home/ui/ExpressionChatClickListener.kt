/*
 * Opens the expression chat from the live camera result. A tap outside the debounce window logs
 * the current formula and an action to the real-time logger, then starts ExpressionChatActivity
 * with a real-time intent that carries the result text.
 */
package com.tortario.qanda.mainV2.home.ui

import android.view.View
import com.tortario.qanda.qalculator.ui.ExpressionChatActivity
import kotlin.jvm.internal.Ref

/** Opens the expression chat for the current real-time result, ignoring clicks that come within [intervalMillis] of the last handled one. */
private class ExpressionChatClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: MainCameraFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // On a handled tap, formula.value is passed through toString, so a null formula is logged
        // as the text "null".
        if (now - lastClickTime.element >= intervalMillis) {
            // start realtime qalculator
            MainCameraFragment.getViewModelOf(fragment).realTimeLogger.logFormula(
                MainCameraFragment.getViewModelOf(fragment).formula.value.toString(), 0
            )
            MainCameraFragment.getViewModelOf(fragment).realTimeLogger.logAction(1)

            // realTimeResult.value must be non-null here. If it is null, !! throws before any
            // activity starts, but after both log calls have run.
            fragment.startActivity(
                ExpressionChatActivity.createRealTimeIntent(
                    fragment.requireContext(),
                    true,
                    MainCameraFragment.getViewModelOf(fragment).realTimeResult.value!!.text
                )
            )
            // The window starts from now, the time taken when the tap began.
            lastClickTime.element = now
        }
    }
}
