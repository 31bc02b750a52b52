package com.tortario.qanda.academy.nfc.ui

import androidx.recyclerview.selection.ItemKeyProvider

internal class AttendanceKeyProvider(private val adapter: AttendanceListAdapter?) : ItemKeyProvider<String>(SCOPE_MAPPED) {

    /**
     * Keys are lesson names, the same value the adapter uses for stable ids and diffing.
     */
    override fun getKey(position: Int): String? {
        return adapter?.currentList?.get(position)?.lessonName
    }

    // Without an adapter the position falls back to 0; an unknown key gives -1
    override fun getPosition(key: String): Int {
        return adapter?.currentList?.indexOfFirst { it.lessonName == key } ?: 0
    }
}
