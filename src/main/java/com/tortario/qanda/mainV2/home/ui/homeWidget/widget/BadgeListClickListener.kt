/*
 * Opens the badge list deep link when tapped, and drops taps that come less than two seconds after
 * the last tap that went through.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.databinding.ItemMainHomeWidgetBadgeBinding
import kotlin.jvm.internal.Ref

class BadgeListClickListener(
    private val lastClickTime: Ref.LongRef = Ref.LongRef(),
    private val binding: ItemMainHomeWidgetBadgeBinding
) : View.OnClickListener {

    private val debounceMillis: Long = 2000 // 2 seconds

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // lastClickTime starts at 0 by default, so the first tap passes; after a tap accepted at
        // time T, a tap at T+1500 ms is ignored and one at T+2000 ms passes.
        if (currentTime - lastClickTime.element >= debounceMillis) {
            openDeepLink(binding.root.context, "qandadir://badge_list")
            lastClickTime.element = currentTime
        }
    }
}
