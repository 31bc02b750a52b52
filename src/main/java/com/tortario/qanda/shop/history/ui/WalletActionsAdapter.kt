/*
 * Paging adapter for the coin wallet history list. Each row shows a date, the action title and a
 * signed coin amount. Gains are shown in green with an expiry line, while spends and zero amounts
 * are shown in orange with the expiry line hidden. A row shows its date only when its local
 * calendar day differs from the previous item's day, so the dates work as day headers. The diff
 * callback treats items as the same only when they are fully equal.
 */
package com.tortario.qanda.shop.history.ui

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ItemCoinHistoryBinding
import com.tortario.qanda.domain.coin.model.WalletAction
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.math.abs

class WalletActionsAdapter : PagingDataAdapter<WalletAction, WalletActionsAdapter.WalletActionViewHolder>(
    WalletActionComparator
) {

    class WalletActionViewHolder(val binding: ItemCoinHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: WalletActionViewHolder, position: Int) {
        val item = getItem(position)

        // The date is shown only on the first entry of each day
        val showDate = if (position == 0) {
            true
        } else {
            // Dates are taken in the device's current time zone. For example, actions at 23:30 and
            // 00:10 local time fall on different days, so both rows show a date. A null
            // placeholder before this row also counts as a different day.
            val current = item?.actTime?.toLocalDateTime(TimeZone.currentSystemDefault())?.date
            val before = getItem(position - 1)?.actTime?.toLocalDateTime(TimeZone.currentSystemDefault())?.date

            current != before
        }

        /**
         * checkNotNull throws IllegalStateException if paging returns a placeholder for this
         * position.
         */
        holder.bind(checkNotNull(item), showDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletActionViewHolder {
        val binding = ItemCoinHistoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return WalletActionViewHolder(binding)
    }

    /**
     * Rows are recycled, so each branch must set every view that the other branch changes, such as
     * ivUseCoinDesc visibility. A changeCoin of 0 takes the else branch and shows "-C0" in orange.
     */
    fun WalletActionViewHolder.bind(walletAction: WalletAction, showDate: Boolean) {
        if (walletAction.changeCoin > 0) {
            with(binding) {
                ivUseCoinDesc.isVisible = true
                // Numeric month and day without the year. The time is left out, since the row only
                // marks the day.
                tvCoinDateTime.text = DateUtils.formatDateTime(
                    itemView.context,
                    walletAction.actTime.toEpochMilliseconds(),
                    DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
                )
                tvTitle.text = walletAction.actionTypeTitle
                tvChangeCoin.setTextColor(ContextCompat.getColor(itemView.context, R.color.an_green300))
                // For example, changeCoin 50 shows "+C50".
                tvChangeCoin.text = "+C${walletAction.changeCoin}"
                // The expiry date, year and 24-hour time are inserted into the
                // coin_history_expired_at format string.
                ivUseCoinDesc.text = String.format(
                    itemView.context.getString(R.string.coin_history_expired_at),
                    DateUtils.formatDateTime(
                        itemView.context,
                        walletAction.coinExpireTime.toEpochMilliseconds(),
                        DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_24HOUR
                    )
                )
            }
        } else {
            with(binding) {
                // Invisible rather than gone, so the row keeps the same height as gain rows.
                ivUseCoinDesc.isInvisible = true
                tvChangeCoin.setTextColor(ContextCompat.getColor(itemView.context, R.color.an_orange400))
                tvCoinDateTime.text = DateUtils.formatDateTime(
                    itemView.context,
                    walletAction.actTime.toEpochMilliseconds(),
                    DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
                )
                tvTitle.text = walletAction.actionTypeTitle
                // The sign is added by hand, so abs removes the stored minus sign; for example,
                // -30 shows "-C30".
                tvChangeCoin.text = "-C${abs(walletAction.changeCoin)}"
            }
        }

        // Applied after both branches. Hiding uses invisible, so rows without a date keep their
        // alignment with the dated rows.
        binding.tvCoinDateTime.isInvisible = !showDate
    }

    object WalletActionComparator : DiffUtil.ItemCallback<WalletAction>() {

        /**
         * Identity is full equality, so an item with any changed field is diffed as a removal plus
         * an insertion rather than an update.
         */
        override fun areItemsTheSame(oldItem: WalletAction, newItem: WalletAction): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: WalletAction, newItem: WalletAction): Boolean {
            return oldItem == newItem
        }
    }
}
