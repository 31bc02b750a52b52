/*
 * Holds the view binding for the search bar item, so the Epoxy model can reach its compose view
 * once bindView has run.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.searchbar

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.databinding.ItemMainHomeWidgetSearchBarBinding

class HomeSearchBarHolder : EpoxyHolder() {
    public lateinit var binding: ItemMainHomeWidgetSearchBarBinding

    override fun bindView(itemView: View) {
        binding = ItemMainHomeWidgetSearchBarBinding.bind(itemView)
    }

}
