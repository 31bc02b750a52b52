package com.tortario.qanda.academy.nfc.ui

import i6.t_2

internal class AttendanceKeyProvider(private val adapter: AttendanceListAdapter?) : t_2<String>() {

    /**
     * Keys are lesson names, the same value the adapter uses for stable ids and diffing.
     */
    override fun a(position: Int): String? {
        return adapter?.currentList?.get(position)?.lessonName
    }

    // Without an adapter the position falls back to 0; an unknown key gives -1
    override fun b(key: String): Int {
        return adapter?.currentList?.indexOfFirst { it.lessonName == key } ?: 0
    }
}
