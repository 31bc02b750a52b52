/*
 * On click, passes the poke item's id and a PokeAnimationAction built from the holder and binding
 * to the holder's listener; nothing happens while that listener is null.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import com.tortario.qanda.databinding.ItemMainHomeWidgetPokeItemBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents

class PokeItemClickListener(
    val holder: HomePokeHolder, val pokeItem: HomeWidgetContents.HomePokeItem,
    val binding: ItemMainHomeWidgetPokeItemBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.onPokeAnimationListener?.invoke(
            pokeItem.id,
            PokeAnimationAction(holder, binding)
        )
    }
}
