/*
 * Shows history entries as rows with an icon, a title and a formatted count, fed by lists
 * submitted to a ListAdapter and diffed with ITEM_DIFF. The icon comes from getImageResId here,
 * and the title comes from the HistoryType.getTitleRes extension. Each holder gets its own click
 * listener when it is created. The listener looks up the entity at the holder's current position
 * and passes it to onItemClick, throttled to one call per two seconds.
 */
package com.tortario.qanda.mainV2.mypage.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.databinding.MyPageListItemBinding
import com.tortario.qanda.domain.mypage.model.HistoryEntity
import com.tortario.qanda.domain.mypage.model.HistoryType

class HistoryAlbumListAdapter(
    private val onItemClick: (HistoryEntity) -> Unit
) : ListAdapter<HistoryEntity, HistoryAlbumListAdapter.HistoryListViewHolder>(ITEM_DIFF) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HistoryListViewHolder {
        return HistoryListViewHolder(
            MyPageListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).also { holder ->
            // Ignore clicks that follow the previous one within 2 seconds
            var lastClickTime = 0L
            // lastClickTime is captured per holder, so the throttle applies to each row
            // separately. The first click passes because the clock value is far above 0. After an
            // accepted click at t, a click at t+1500 is dropped and one at t+2000 is accepted.
            holder.itemView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    // The position is NO_POSITION while the holder is detached or pending an
                    // update. The click is then swallowed, but it still resets the two-second
                    // window.
                    if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        onItemClick(getItem(holder.bindingAdapterPosition))
                    }
                    lastClickTime = currentTimeMillis
                }
            }
        }
    }

    override fun onBindViewHolder(holder: HistoryListViewHolder, position: Int) {
        with(getItem(position)) {
            with(holder.binding) {
                imageView.setImageResource(getImageResId(type))
                titleText.setText(type.getTitleRes())
                numberText.text = count.formatNumber()
            }
        }
    }

    @DrawableRes
    private fun getImageResId(type: HistoryType): Int = when (type) {
        HistoryType.RECENTLY_SEARCHED -> R.drawable.ic_history_search_new
        HistoryType.INPUT_FORMULA -> R.drawable.ic_input_formula
        HistoryType.TRANSLATION -> R.drawable.ic_translation
        HistoryType.COMPLETED_QUESTION -> R.drawable.ic_check
        HistoryType.REVERTED_QUESTION -> R.drawable.ic_refresh
        HistoryType.FAVORITE -> R.drawable.ic_heart_off
        HistoryType.CONTENT -> R.drawable.ic_scrap
        HistoryType.LIVE_QUESTION -> R.drawable.ic_live_check
        HistoryType.FEED_SCRAP -> R.drawable.ic_scrap
        HistoryType.CHANNEL -> R.drawable.ic_channel_off
        else -> throw IllegalArgumentException("Invalid type: $type")
    }

    class HistoryListViewHolder(
        val binding: MyPageListItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        val ITEM_DIFF = object : DiffUtil.ItemCallback<HistoryEntity>() {
            override fun areItemsTheSame(oldItem: HistoryEntity, newItem: HistoryEntity): Boolean {
                // Rows are matched by type alone, so two entries with the same type count as the
                // same item and only their contents are compared.
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(oldItem: HistoryEntity, newItem: HistoryEntity): Boolean {
                // A full equals check on HistoryEntity decides whether a matched row is rebound.
                return oldItem == newItem
            }
        }
    }
}
