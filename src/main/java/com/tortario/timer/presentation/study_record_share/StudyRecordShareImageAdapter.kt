/*
 * Binds one page for each color in the submitted list. Each page shows the same study record and a
 * date label built from its requestDate, with the color as the container background. Items are
 * plain color ints, so DiffUtil compares them by value and treats two equal colors as the same
 * item.
 */
package com.tortario.timer.presentation.study_record_share

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tortario.timer.databinding.ViewStudyRecordShareImageBinding
import com.tortario.timer.domain.entity.study_record.StudyRecordEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Adapter that creates the pages for the ViewPager in [StudyRecordShareActivity].
 */
class StudyRecordShareImageAdapter(
    /**
     * Study record to be placed in the pages.
     */
    private val record: StudyRecordEntity?

) : ListAdapter<Int, StudyRecordShareImageViewHolder>(
    object : DiffUtil.ItemCallback<Int>() {
        /**
         * Each color serves as both identity and content.
         */
        override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    }
) {

    /**
     * String resource with the date format pattern; takes the day suffix as its argument.
     */
    private val labelFormatting = 2132017861

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): StudyRecordShareImageViewHolder {
        val binding = ViewStudyRecordShareImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StudyRecordShareImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StudyRecordShareImageViewHolder, position: Int) {
        // Every page receives the same record, which may be null.
        holder.binding.studyRecord = record

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // requestDate must be yyyy-MM-dd. A null record, a null date or a parse failure all give
        // null here.
        val requestDate = runCatching { sdf.parse(record?.requestDate) }.getOrNull()
        // Without a date the label is cleared, but the page still gets its background color.
        if (requestDate == null) {
            holder.binding.labelText.text = ""
            holder.binding.containerView.setBackgroundColor(getItem(position))
            return
        }
        val day = Calendar.getInstance().apply { time = requestDate }.get(Calendar.DAY_OF_MONTH)
        // English ordinal suffix wrapped in single quotes so SimpleDateFormat prints it as literal
        // text. For example, 22 gives nd, and 11 to 13 fall through to th.
        val numberIndicator = when (day) {
            1, 21, 31 -> "'st'"
            2, 22 -> "'nd'"
            3, 23 -> "'rd'"
            else -> "'th'"
        }

        val context = holder.itemView.context
        holder.binding.labelText.text = SimpleDateFormat(
            runCatching {
                // The resource string with the suffix filled in becomes the date pattern; if that
                // call fails, the raw resource string is used as the pattern.
                context.getString(labelFormatting, numberIndicator)
            }
                .getOrElse { context.getString(labelFormatting) }, Locale.ENGLISH
        ).format(requestDate)

        holder.binding.containerView.setBackgroundColor(getItem(position))
    }
}
