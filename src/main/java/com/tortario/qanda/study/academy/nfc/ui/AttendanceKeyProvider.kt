package com.tortario.qanda.study.academy.nfc.ui

import n5.ItemKeyProvider

/**
 * Selection keys are lesson ids, matching AttendanceViewHolder's selection key.
 */
class AttendanceKeyProvider(
	private val adapter: AttendanceListAdapter?
) : ItemKeyProvider<String>() {
	override fun getKey(position: Int): String? {
		return adapter?.currentList?.get(position)?.lessonId
	}

	// Falls back to the first position when no list is available
	override fun getPosition(key: String): Int {
		// indexOfFirst returns -1 when no item has the key.
		return adapter?.currentList
			?.indexOfFirst { it.lessonId == key }
			?: 0
	}
}
