/*
 * Lists coupons through a ListAdapter. DiffUtil matches items by id and compares their contents
 * with Coupon's equals, so submitList rebinds only changed rows. Each row shows the coupon image,
 * the brand and the expiry text. A badge appears or hides according to status and dday. Taps go to
 * clickListener, which is read at tap time, so it can be set or replaced after rows are bound.
 */
package com.tortario.qanda.shop.gifticon.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.databinding.ItemCouponBinding
import com.tortario.qanda.domain.shop.model.Coupon

class ShopCouponAdapter(
    var clickListener: OnCouponClickListener? = null
) : ListAdapter<Coupon, ShopCouponAdapter.BrandViewHolder>(
    object : DiffUtil.ItemCallback<Coupon>() {
        override fun areItemsTheSame(oldItem: Coupon, newItem: Coupon): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Coupon, newItem: Coupon): Boolean {
            return oldItem == newItem
        }
    }
) {

    interface OnCouponClickListener {
        fun onCouponClick(coupon: Coupon)
    }

    class BrandViewHolder(val binding: ItemCouponBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        val binding = ItemCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BrandViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val coupon = getItem(position)
        val binding = holder.binding
        with(binding) {
            root.setOnClickListener {
                // A null listener makes the tap do nothing.
                clickListener?.onCouponClick(coupon)
            }
            image.loadImage(coupon.couponImg)
            brandName.text = coupon.product.brandName
            // Branch order matters. Status 1 wins even when dday is 3. Status 0 with dday 0 takes
            // the second text. A negative dday with any other status hides the badge.
            when {
                coupon.status == 1 -> {
                    badge.visibility = View.VISIBLE
                    status.text = "\uc0ac\uc6a9 \uc644\ub8cc"
                }
                coupon.dday >= 0 -> {
                    badge.visibility = View.VISIBLE
                    status.text = "\uae30\uac04 \ub9cc\ub8cc"
                }
                else -> badge.visibility = View.GONE
            }
            // The expiredAt string is passed into the format as is, without parsing.
            val format = holder.itemView.context.getString(R.string.coin_expire_at)
            expireAt.text = String.format(format, coupon.expiredAt)
        }
    }
}
