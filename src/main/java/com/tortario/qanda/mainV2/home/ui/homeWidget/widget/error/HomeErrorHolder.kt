/*
 * Holds the view binding for the home error item layout, filled in when Epoxy binds the item view.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.error

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.databinding.ItemMainHomeWidgetErrorBinding

class HomeErrorHolder : EpoxyHolder() {
    lateinit var binding: ItemMainHomeWidgetErrorBinding

    override fun bindView(itemView: View) {
        binding = ItemMainHomeWidgetErrorBinding.bind(itemView)
    }
}
