/*
 * Colors a border view with a color string parsed on each bind. If the color is null, the
 * background is left as it was, so a recycled view keeps its previous color. Color.parseColor
 * throws IllegalArgumentException for strings it cannot parse, such as ones missing the leading #
 * of a hex value.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.databinding.ItemMainHomeWidgetBorderBinding

abstract class HomeBorderModel : EpoxyModelWithHolder<HomeBorderModel.HomeBorderHolder>() {
    @EpoxyAttribute
    var color: String? = null

    override fun bind(holder: HomeBorderHolder) {
        val borderView = holder.binding.borderView
        color?.let {
            borderView.setBackgroundColor(
                Color.parseColor(it)
            )
        }
    }

    class HomeBorderHolder : EpoxyHolder() {
        lateinit var binding: ItemMainHomeWidgetBorderBinding

        override fun bindView(itemView: View) {
            binding = ItemMainHomeWidgetBorderBinding.bind(itemView)
        }
    }
}
