/*
 * Lists gifticons as numbered rows and reports the id of a tapped gifticon to the click callback.
 * items is set from outside, onCreateViewHolder always builds a BasicGifticonViewHolder, and
 * onBindViewHolder fills it with a 1-based row number and the item's fields.
 */
package com.tortario.qanda.shop.gifticon.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.databinding.ItemBasicGiftconBinding
import com.tortario.qanda.domain.shop.model.Gifticon

class CoinBasicGifticonAdapter(val click: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * While null, getItemCount returns 0, so nothing is bound.
     */
    var items: ArrayList<Gifticon>? = null

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for that same position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int,
    ) {
        // Guards the cast; holders come from onCreateViewHolder, which always makes this type.
        if (holder !is BasicGifticonViewHolder) {
            return
        }
        val item = items?.get(position)
        // Rows are numbered from 1: position 0 shows "1".
        holder.bindTo(position + 1, item)
        holder.itemView.setOnClickListener {
            // A null item makes the click do nothing.
            item?.let { click(it.id) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        BasicGifticonViewHolder(
            ItemBasicGiftconBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class BasicGifticonViewHolder(val binding: ItemBasicGiftconBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo(mission: Int, item: Gifticon?) {
            with(binding) {
                number.text = mission.toString()
                title.text = item?.name
                subTitle.text = item?.brand_name
                ivMain.loadImage(item?.product_img)
                // Shows five times the price; for example, a price of 1200 gives 6000 before
                // formatting, and a null item counts as price 1, giving 5.
                price.text = formatNumber((item?.price ?: 1) * 5)
            }
        }
    }
}
