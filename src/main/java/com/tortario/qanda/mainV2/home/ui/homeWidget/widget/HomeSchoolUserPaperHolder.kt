/*
 * Holds the view binding for the exam-upload widget layout. The binding is created when Epoxy
 * calls bindView, so it must not be read before then.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.databinding.ItemMainHomeWidgetSchoolExamUserPaperBinding

class HomeSchoolUserPaperHolder : EpoxyHolder() {
    lateinit var binding: ItemMainHomeWidgetSchoolExamUserPaperBinding

    override fun bindView(itemView: View) {
        binding = ItemMainHomeWidgetSchoolExamUserPaperBinding.bind(itemView)
    }
}
