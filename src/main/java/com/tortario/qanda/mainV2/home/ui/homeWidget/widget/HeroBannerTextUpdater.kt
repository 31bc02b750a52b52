/*
 * Runnable that writes the one-based banner position over the adapter's item count, so position 0
 * of 5 shows "1 / 5 +".
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import com.tortario.qanda.databinding.ItemMainHomeWidgetHeroBannerBinding

class HeroBannerTextUpdater(
    val binding: ItemMainHomeWidgetHeroBannerBinding,
    val position: Int,
    val holder: HomeHeroBannerModel.HomeHeroBannerHolder
) : Runnable {
    override fun run() {
        binding.indicator.text = "${position + 1} / ${holder.adapter.itemCount} +"
    }
}
