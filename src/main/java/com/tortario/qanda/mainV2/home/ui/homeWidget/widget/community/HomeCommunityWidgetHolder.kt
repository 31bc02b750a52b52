/*
 * Holds the view binding for the community widget's item layout, which its Epoxy model uses to
 * reach the compose view.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.community

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.databinding.ItemMainHomeWidgetCommunityWidgetBinding

class HomeCommunityWidgetHolder : EpoxyHolder() {
    /**
     * Set only in bindView; reading it earlier throws.
     */
    lateinit var binding: ItemMainHomeWidgetCommunityWidgetBinding

    override fun bindView(itemView: View) {
        binding = ItemMainHomeWidgetCommunityWidgetBinding.bind(itemView)
    }
}
