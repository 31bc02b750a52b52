/*
 * Binds one attendance row: a title built from text and the formatted start time, and a checkbox
 * that follows the selection tracker. It also exposes itemDetails keyed by lessonId, so the
 * selection library can map a row to its key.
 */
package com.tortario.qanda.study.academy.nfc.ui

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.data.common.util.formatDateTime
import com.tortario.qanda.study.R
import com.tortario.qanda.study.databinding.ViewholderNfcAcademyItemBinding
import java.time.format.DateTimeFormatter
import ms.OffsetDateTime
import n5.ItemDetailsLookup
import n5.SelectionTracker

class AttendanceViewHolder(
	private val binding: ViewholderNfcAcademyItemBinding,
	private val selectionTracker: SelectionTracker<String>?
) : RecyclerView.ViewHolder(binding.root) {

	private var lessonId: String = ""

	fun bind(lessonId: String, text: String, startTime: OffsetDateTime) {
		this.lessonId = lessonId

		// Chooses the pattern by the minute: 14:00 uses the short-format resource, while 14:30
		// uses the full one.
		val dateTimeFormatter = DateTimeFormatter.ofPattern(
			binding.root.context.getString(
					if (startTime.time.minute == 0) R.string.nfc_lecture_date_short_format
					else R.string.nfc_lecture_date_format
			)
		)

		binding.title.text = "$text / " + formatDateTime(dateTimeFormatter, startTime)

		// With no tracker the checkbox is unchecked.
		binding.checkbox.isChecked = selectionTracker?.isSelected(lessonId) ?: false
	}

	/**
	 * Created once per holder, yet the position and the key are read on each call, so the details
	 * stay correct after the holder is rebound to another lesson.
	 */
	val itemDetails: ItemDetailsLookup.ItemDetails<String> by lazy {
		object : ItemDetailsLookup.ItemDetails<String>() {
			override fun getPosition(): Int =
				this@AttendanceViewHolder.bindingAdapterPosition

			override fun getSelectionKey(): String {
				return lessonId
			}
		}
	}

}
