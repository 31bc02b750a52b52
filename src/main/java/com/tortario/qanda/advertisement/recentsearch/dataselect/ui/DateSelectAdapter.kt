/*
 * Binds SelectMonth items to checked-text rows and formats each label by the user's locale.
 * Tapping a row hands the item, the caller's block and the month list to SelectMonthClickListener.
 * Items compare by equality for both identity and content.
 */
package com.tortario.qanda.advertisement.recentsearch.dataselect.ui

import androidx.recyclerview.widget.DiffUtil
import com.tortario.ads.R
import com.tortario.ads.databinding.ItemDateSelectBinding
import com.tortario.qanda.baseapp.ui.SimpleDataBindingRecyclerViewAdapter
import com.tortario.qanda.data.common.source.local.LocalStore
import java.text.DateFormatSymbols
import java.time.YearMonth
import java.util.Locale

class DateSelectAdapter(
    localStore: LocalStore,
    val months: ArrayList<SelectMonth>,
    block: (SelectMonth, Int) -> Unit
) : SimpleDataBindingRecyclerViewAdapter<ItemDateSelectBinding, SelectMonth>(
    R.layout.item_date_select,
    months.toList(),
    object : DiffUtil.ItemCallback<SelectMonth>() {
        override fun areItemsTheSame(oldItem: SelectMonth, newItem: SelectMonth): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: SelectMonth, newItem: SelectMonth): Boolean =
            oldItem == newItem
    },
    { binding, _, item ->
        with(binding) {
            root.setOnClickListener(
                SelectMonthClickListener(item, block, months)
            )
            selectMonth = item

            // The order of month and year depends on the user's locale
            checkedTextView.text = with(root.context) {
                when {
                    localStore.isEnglishStandardLocale || localStore.isBrazilLocale -> {
                        // Strips a leading zero so "03" parses as 3. Then month - 1 indexes
                        // shortMonths, so 3 gives index 2, the third short name. A month that is
                        // not numeric fails requireNotNull.
                        val month = requireNotNull(item?.month?.trimStart('0')?.toIntOrNull())
                        val monthString = DateFormatSymbols(Locale(localStore.language.orEmpty()))
                            .shortMonths[month - 1]
                        getString(R.string.recent_search_month_bottomsheet_select).format(
                            monthString,
                            item?.year
                        )
                    }
                    // These locales show the raw month string first and then the year, with no
                    // month name lookup.
                    localStore.isIndonesiaLocale ||
                        localStore.isSpanishLocale ||
                        localStore.isVietnamLocale -> {
                        getString(R.string.recent_search_month_bottomsheet_select).format(
                            item?.month,
                            item?.year
                        )
                    }
                    else -> {
                        // All other locales use the same format string with the year first and the
                        // month second.
                        getString(R.string.recent_search_month_bottomsheet_select).format(
                            item?.year,
                            item?.month
                        )
                    }
                }
            }

            // The row is enabled when the month has a positive count, is already checked, or is
            // the current month. dateString must be in the year-month form that YearMonth.parse
            // accepts, or it throws.
            checkedTextView.isEnabled = checkNotNull(item).count > 0 || item.isChecked ||
                YearMonth.parse(item.dateString) == YearMonth.now()
        }
    }
)
