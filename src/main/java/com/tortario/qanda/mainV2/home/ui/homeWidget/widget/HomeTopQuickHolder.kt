/*
 * Holds the top-quick widget's RecyclerView, gives it this holder's adapter and keeps its binding
 * for the model to read.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.databinding.ItemMainHomeWidgetTopQuickBinding
import com.tortario.qanda.mainV2.home.logger.HomeLogger

class HomeTopQuickHolder(
    val logger: HomeLogger?,
    val widgetKey: String?
) : EpoxyHolder() {
    var adapter: HomeWidgetTopQuickAdapter? = null
    lateinit var binding: ItemMainHomeWidgetTopQuickBinding

    override fun bindView(itemView: View) {
        // The adapter is made once per holder, so rebinding the same view reuses it with the
        // logger and key given at creation.
        if (adapter == null) {
            adapter = HomeWidgetTopQuickAdapter(logger, widgetKey.orEmpty())
        }
        binding = ItemMainHomeWidgetTopQuickBinding.bind(itemView as RecyclerView)
        (itemView as RecyclerView).adapter = adapter
    }
}
