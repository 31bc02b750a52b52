/*
 * Shows a single "my badges" row. The gift icon and title are fixed once in the holder's init, and
 * a badge strip is inflated into that row. Binding reads the mutable badges property to toggle a
 * new marker and load up to three badge images. Callers set badges and then notify the adapter
 * themselves. Clicks call onBadgeClick, throttled to once per two seconds for each holder.
 */
package com.tortario.qanda.mainV2.mypage.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.databinding.MyPageListItemBadgeViewBinding
import com.tortario.qanda.databinding.MyPageListItemBinding
import com.tortario.qanda.domain.mypage.model.BadgesEntity

class BadgeItemAdapter(
    private val onBadgeClick: () -> Unit,
) : RecyclerView.Adapter<BadgeItemAdapter.BadgeViewHolder>() {

    /**
     * Assigning this does not rebind anything. When it is null, the next bind hides both the new
     * marker and the badge strip.
     */
    var badges: BadgesEntity? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        return BadgeViewHolder(
            MyPageListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).also { holder ->
            // Ignore clicks that follow the previous one within 2 seconds
            var lastClickTime = 0L
            holder.itemView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    onBadgeClick()
                    lastClickTime = currentTimeMillis
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        with(badges) {
            if (this != null) {
                // (실제)뉴 배지 표시
                holder.binding.newBadgeIcon.isGone = hasNew != true

                // The strip must be made visible again because an earlier bind with null badges
                // may have hidden it on this same holder.
                holder.badgeBinding.root.isVisible = true
                with(holder.badgeBinding) {
                    // getOrNull keeps short lists from throwing. With a single item, badge1 gets
                    // its image URI and badge2 and badge3 receive null.
                    badge1.loadImage(items.getOrNull(0)?.imageUri)
                    badge2.loadImage(items.getOrNull(1)?.imageUri)
                    badge3.loadImage(items.getOrNull(2)?.imageUri)
                }

            } else {
                holder.binding.newBadgeIcon.isGone = true
                holder.badgeBinding.root.isGone = true
            }
        }
    }


    override fun getItemCount(): Int {
        // There is exactly one row even when badges is null. In that case the row shows only the
        // fixed icon and title.
        return 1
    }

    class BadgeViewHolder(
        val binding: MyPageListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The strip is attached to frameLayout once, when the holder is built. Later binds only
         * change its visibility and images.
         */
        val badgeBinding: MyPageListItemBadgeViewBinding =
            MyPageListItemBadgeViewBinding.inflate(
                LayoutInflater.from(binding.root.context),
                binding.frameLayout,
                true
            )


        init {
            with(binding) {
                imageView.setImageResource(R.drawable.ic_gift)
                titleText.setText(R.string.my_page_mine_badge)
                numberText.isVisible = false
            }
        }
    }
}
