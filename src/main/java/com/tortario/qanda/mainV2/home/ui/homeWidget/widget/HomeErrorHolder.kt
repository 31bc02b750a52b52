/*
 * Epoxy holder that binds the shared error layout onto its item view so models can reach its
 * views.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding

class HomeErrorHolder : EpoxyHolder() {
    lateinit var binding: LayoutErrorBinding

    override fun bindView(itemView: View) {
        binding = LayoutErrorBinding.bind(itemView)
    }
}
