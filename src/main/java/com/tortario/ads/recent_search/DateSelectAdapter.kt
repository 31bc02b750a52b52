/*
 * Shows a list of RecentSearchDate entries as rows in a month picker, labels each row with its
 * month and year, and reports taps. A tap passes the item and its index in the constructor list to
 * the caller's block. LocalStore flags pick the label format: short month name with year, month
 * then year, or year then month. All three formats fill the same string resource.
 */
package com.tortario.ads.recent_search

import androidx.recyclerview.widget.DiffUtil
import com.tortario.qanda.R
import shared.app.app.databinding.ItemDateSelectBinding
import shared.app.app.recentsearch.RecentSearchDate
import shared.app.base.view.BindingAdapter
import shared.app.data.local.store.LocalStore
import java.text.DateFormatSymbols

class DateSelectAdapter(selectMonth : List<RecentSearchDate>, localStore: LocalStore, block: (RecentSearchDate, Int) -> Unit) :
    BindingAdapter<ItemDateSelectBinding, RecentSearchDate>(
        R.layout.item_date_select, selectMonth.toMutableList(), object : DiffUtil.ItemCallback<RecentSearchDate>() {
            /**
             * Identity is full equality, so an entry whose fields change counts as one removal
             * plus one insertion rather than an update.
             */
            override fun areItemsTheSame(oldItem: RecentSearchDate, newItem: RecentSearchDate): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: RecentSearchDate, newItem: RecentSearchDate): Boolean {
                return oldItem == newItem
            }

        },
        onBind = { binding, item ->
            binding.root.setOnClickListener {
                item?.let {
                    // indexOf looks in the constructor list, not at the adapter position. When
                    // entries are equal, every copy reports the first index. The result is -1 if
                    // the item is absent.
                    block(it, selectMonth.indexOf(it))
                }
            }
            binding.setItem(item)
            binding.dateText.text = with(binding.dateText.context) {
                if(localStore.usesShortMonthName()){
                    // Abbreviated month name followed by the year
                    val monthNum = requireNotNull(item?.month?.trimStart('0')?.toIntOrNull())
                    // shortMonths is zero-based, so month 3 reads index 2.
                    val month = DateFormatSymbols().shortMonths[monthNum - 1]
                    getString(R.string.latest_search_month_bottomsheet_select).run {
                        String.format(this, month, item?.year)
                    }
                }else {
                    // If any one of the three flags is set, the month comes before the year.
                    if (localStore.isMonthFirstLocale() || localStore.isMonthFirstRegion() || localStore.isMonthFirstCountry()) {
                        getString(R.string.latest_search_month_bottomsheet_select).run {
                            String.format(
                                this,
                                item?.month, item?.year
                            )
                        }
                    } else {
                        getString(R.string.latest_search_month_bottomsheet_select).run {
                            String.format(
                                this,
                                item?.year, item?.month
                            )
                        }
                    }
                }
            }
        }) {

    // Exposes the list as it was passed in, not the adapter's mutable copy.
    val months = selectMonth
}
