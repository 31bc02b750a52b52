/*
 * Shows a tooltip below one of the chat activity's views on the first layout change after this
 * listener is registered, then stops listening. It configures a bottom-gravity tooltip with the
 * activity's string, no enter delay, a 1000 ms show duration, no touch or outside dismissal and no
 * floating animation. It attaches AcceptToolTipCallback so a user dismissal is recorded, keeps the
 * view in activity.tooltipView and shows it.
 */
package com.tortario.qanda.chat.ui

import android.view.View
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip

class AcceptToolTipLayoutListener(
    private val activity: ChatActivity
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so the tooltip is built once, not again on each later layout pass of v.
        v.removeOnLayoutChangeListener(this)

        val anchor = activity.findViewById<View>(2)

        val builder = Tooltip.Builder(45)
        builder.throwIfCompleted()
        builder.anchorPoint = null
        builder.anchorView = anchor
        builder.gravity = Tooltip.Gravity.BOTTOM
        builder.throwIfCompleted()
        builder.showDuration = 1000L
        val text = activity.getString(2132019840)
        builder.throwIfCompleted()
        builder.text = text
        val closePolicy = Tooltip.ClosePolicy()
        closePolicy.clear()
        closePolicy.outsidePolicy(false, false)
        builder.throwIfCompleted()
        builder.closePolicy = closePolicy.policy
        builder.enterDelay = 0L
        builder.throwIfCompleted()
        builder.dismissOnTouch = false
        builder.throwIfCompleted()
        builder.dismissOnOutside = false
        builder.throwIfCompleted()
        builder.floatingAnimation = false
        val callback = AcceptToolTipCallback(activity)
        builder.throwIfCompleted()
        builder.callback = callback
        builder.build()

        val tooltipView = Tooltip.make(activity, builder)
        activity.tooltipView = tooltipView
        tooltipView.show()
    }
}
