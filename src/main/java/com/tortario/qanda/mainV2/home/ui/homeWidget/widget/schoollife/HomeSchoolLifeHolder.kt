/*
 * An Epoxy view holder for the school life widget item. bindView stores the view binding, and
 * reading binding before Epoxy calls bindView throws because the property is lateinit.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoollife

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.databinding.ItemMainHomeWidgetSchoolLifeBinding

class HomeSchoolLifeHolder : EpoxyHolder() {
    lateinit var binding: ItemMainHomeWidgetSchoolLifeBinding

    override fun bindView(itemView: View) {
        binding = ItemMainHomeWidgetSchoolLifeBinding.bind(itemView)
    }
}
