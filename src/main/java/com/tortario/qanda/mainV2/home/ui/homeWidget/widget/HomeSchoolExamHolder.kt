/*
 * Holds the view binding for the school exam home widget, creating it from the item view when
 * Epoxy calls bindView.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.databinding.ItemMainHomeWidgetSchoolExamBinding

class HomeSchoolExamHolder : EpoxyHolder() {
    /**
     * The setter is public, and reading the property before bindView throws because it is
     * lateinit.
     */
    lateinit var binding: ItemMainHomeWidgetSchoolExamBinding
    override fun bindView(itemView: View) {
        val binding = ItemMainHomeWidgetSchoolExamBinding.bind(itemView)
        this.binding = binding
    }
}
