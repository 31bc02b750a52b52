/*
 * Holds the data binding for the home concept search widget, created from the item view in
 * bindView.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View

import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.databinding.ItemMainHomeWidgetConceptSearchBinding

class HomeConceptSearchHolder : EpoxyHolder() {
    lateinit var binding: ItemMainHomeWidgetConceptSearchBinding

    override fun bindView(itemView: View) {
        binding = ItemMainHomeWidgetConceptSearchBinding.bind(itemView)
    }
}
