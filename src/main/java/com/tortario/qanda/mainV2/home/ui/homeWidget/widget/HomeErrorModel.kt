/*
 * Epoxy model for the error layout: each bind sets the given click listener on its retry button,
 * and a null listener clears any earlier one.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.baseapp.R

@EpoxyModelClass(layout = R.layout.layout_error)
abstract class HomeErrorModel : EpoxyModelWithHolder<HomeErrorHolder>() {

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override fun bind(holder: HomeErrorHolder) {
        holder.binding.retryButton.setOnClickListener(clickListener)
    }
}
