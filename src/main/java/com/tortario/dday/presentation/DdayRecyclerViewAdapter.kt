/*
 * Binds paged D-Day models into list rows. Each row shows the name, the date as a numeric date
 * with year, a D-label built from remainingDays, and a progress bar scaled by maxDays. Clicking a
 * row passes its model to the constructor's callback, which each view holder carries. A null item
 * from getItem leaves the row's previous content in place.
 */
package com.tortario.dday.presentation

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.qanda.domain.dday.model.DdayModel
import com.tortario.setting.databinding.ItemDdayBinding
import kotlin.math.abs
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

class DdayRecyclerViewAdapter(private val moveToDetailPage: (DdayModel) -> Unit) :
    BasePagingAdapter<DdayModel, DdayRecyclerViewAdapter.DdayViewHolder>(
        DIFF_ITEM_CALLBACK
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DdayViewHolder {
        val binding = ItemDdayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DdayViewHolder(binding, moveToDetailPage)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DdayViewHolder, position: Int) {

        val item = getItem(position) ?: return

        with(holder.binding) {
            title.text = item.name
            // The date becomes the start of that day in the device time zone, as epoch
            // milliseconds, which is what DateUtils formats.
            date.text = DateUtils.formatDateTime(
                holder.itemView.context,
                item.date.atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds(),
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE
            )
            // For example, 3 gives "D+3", 0 gives "D-DAY" and -5 gives "D-5", since the minus sign
            // is kept. A null value leaves the text empty.
            dday.text = item.remainingDays?.let {
                if (it > 0) {
                    "D+$it"
                } else if (it == 0) {
                    "D-DAY"
                } else {
                    "D$it"
                }
            }.orEmpty()
            progress.max = abs(item.maxDays)
            // With maxDays 30, remaining -10 gives 20 of 30, while remaining 5 fills the bar. A
            // null remaining value is treated as 0, so the bar is also full.
            progress.progress = if (item.remainingDays ?: 0 > 0) {
                abs(item.maxDays)
            } else {
                abs(item.maxDays) - abs(item.remainingDays ?: 0)
            }

            // Ignore repeated clicks within two seconds
            var mLastClickTime: Long = 0
            // The timestamp lives only in this binding and is updated only when a click goes
            // through. A click at 1500 ms after an accepted one is dropped, and one at 2000 ms
            // passes.
            root.setOnClickListener {
                val clickTime = System.currentTimeMillis()
                if (clickTime - mLastClickTime < 2000) {
                    return@setOnClickListener
                }
                holder.moveToDetailPage(item)
                mLastClickTime = clickTime

            }
        }
    }

    /**
     * Holds the inflated binding for onBindViewHolder and the click callback for each row.
     */
    class DdayViewHolder(
        val binding: ItemDdayBinding,
        val moveToDetailPage: (DdayModel) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)
}
