/*
 * Epoxy holder that binds the footer layout's view once, so the footer model's bind can reach its
 * child views.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.databinding.MainHomeFooterBinding

class HomeFooterHolder : EpoxyHolder() {
    lateinit var binding: MainHomeFooterBinding

    override fun bindView(itemView: View) {
        binding = MainHomeFooterBinding.bind(itemView)
    }
}
