/*
 * Binds a nullable list of Gifticon into premium item rows, showing the name, image and a price,
 * and passes the gifticon id to click on a row tap. Assigning gifticons does not refresh the list,
 * so the caller must notify the adapter after changing it.
 */
package com.tortario.qanda.shop.gifticon.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.databinding.ItemPremiumGiftconBinding
import com.tortario.qanda.domain.shop.model.Gifticon

class CoinPremiumGifticonAdapter(
        val click: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = gifticons?.size ?: 0
    var gifticons: List<Gifticon>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PremiumGifticonViewHolder) {
            val gifticon = gifticons?.get(position)
            holder.binding.apply {
                name.text = gifticon?.name
                ivMain.loadImage(gifticon?.product_img)
                // A missing price counts as 0; a price of 1200 shows as 6000 after formatNumber.
                price.text = ((gifticon?.price ?: 0) * 5).formatNumber()
                // When there is no gifticon at this position, click receives -1.
                root.setOnClickListener { click(gifticon?.id ?: -1) }

                // Only the second row gets the highlight. Every other row restores its saved
                // background, because a recycled holder could still carry the highlight from an
                // earlier bind.
                if (position == 1) {
                    background.setBackgroundResource(R.drawable.bg_coin_shop_button)
                } else {
                    background.background = holder.defaultBackground
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
                ItemPremiumGiftconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PremiumGifticonViewHolder(binding)
    }

    inner class PremiumGifticonViewHolder(
            val binding: ItemPremiumGiftconBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once when the holder is created, before any bind changes it, so it can be
         * restored later.
         */
        val defaultBackground = binding.background.background
    }
}
