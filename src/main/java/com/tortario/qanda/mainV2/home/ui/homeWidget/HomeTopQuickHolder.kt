/*
 * Binds the top quick-item grid of a home Epoxy row. It attaches a HomeTopQuickAdapter built from
 * the store and section title, then adds three-column grid spacing with edges included.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.baseapp.ui.GridSpacingItemDecoration
import com.tortario.qanda.databinding.HomeTopQuickBinding
import dimens.px
import homedata.QuickItemStore
import homequick.HomeTopQuickAdapter

class HomeTopQuickHolder(
    private val quickItemStore: QuickItemStore,
    val spotlightListener: ((View, String) -> Unit)?,
    private val sectionTitle: String
): EpoxyHolder() {

    var adapter: HomeTopQuickAdapter? = null

    override fun bindView(itemView: View) {
        // The adapter is built on the first bind only and reused afterwards. Its spotlight clicks
        // go to spotlightListener, and they are dropped when that listener is null.
        if (adapter == null) {
            adapter = HomeTopQuickAdapter(quickItemStore, sectionTitle) { view, url ->
                spotlightListener?.invoke(view, url)
            }
        }

        HomeTopQuickBinding.bind(itemView).apply {
            list.adapter = adapter
            list.addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    12.px,
                    false
                ).apply {
                    includeEdge = true
                }
            )
        }
    }
}
