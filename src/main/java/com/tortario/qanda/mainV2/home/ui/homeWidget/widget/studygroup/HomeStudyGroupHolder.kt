/*
 * Holds the view binding for the study-group widget item, which bindView creates from the item
 * view; binding stays unset until Epoxy calls bindView.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.studygroup

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.databinding.ItemMainHomeWidgetStudyBinding

class HomeStudyGroupHolder : EpoxyHolder() {

    lateinit var binding: ItemMainHomeWidgetStudyBinding

    override fun bindView(itemView: View) {
        binding = ItemMainHomeWidgetStudyBinding.bind(itemView)
    }
}
