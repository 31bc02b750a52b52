/*
 * Shows a horizontal row of quick-menu entries inside a home-screen list cell. The adapter is
 * built once, on the first bindView, from the QuickMenuWidget and section title given to the
 * constructor. Later binds reuse that same adapter, and item taps pass the tapped view and its
 * deeplink string to onItemClick.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.homeWidget

import android.view.View

import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.baseapp.ui.GridSpacingItemDecoration

import databinding.LayoutHomeTopQuickBinding

import display.DimensionUtils

import quickmenu.QuickMenuAdapter

import widget.QuickMenuWidget

class HomeTopQuickHolder(
    private val items: QuickMenuWidget,
    val onItemClick: ((View, String) -> Unit)?,
    private val sectionTitle: String
) : EpoxyHolder() {

    /**
     * Set lazily inside bindView and readable from outside. It stays null until the first bind.
     */
    var adapter: QuickMenuAdapter? = null
        private set

    override fun bindView(itemView: View) {

        if(adapter == null){
            // When onItemClick is null, the adapter still gets a callback, but taps do nothing.
            adapter = QuickMenuAdapter(items, sectionTitle) { view: View, deeplink: String ->
                onItemClick?.invoke(view, deeplink)
            }
        }

        LayoutHomeTopQuickBinding.bind(itemView).apply {
            recycler.adapter = adapter
            recycler.addItemDecoration(
                GridSpacingItemDecoration(3, DimensionUtils.dpToPx(12), false).apply {
                    setHorizontal(true)
                }
            )
        }
    }
}
