/*
 * Holds the view binding for the school-exam widget, created from the item view when Epoxy binds
 * the holder.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.databinding.ItemMainHomeWidgetSchoolExamV2Binding

class HomeSchoolExamV2Holder : EpoxyHolder() {
    lateinit var binding: ItemMainHomeWidgetSchoolExamV2Binding

    override fun bindView(itemView: View) {
        binding = ItemMainHomeWidgetSchoolExamV2Binding.bind(itemView)
    }
}
