/*
 * Maps list positions to note ids and back by searching the adapter's current snapshot of items. A
 * missing adapter or note gives key 0.
 */
package com.tortario.scrapnote.ui.adapter

import androidx.recyclerview.selection.ItemKeyProvider

class SimpleKeyProvider(
    private val adapter: ScrapNoteListAdapter?
) : ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_MAPPED) {
    override fun getKey(position: Int): Long {
        val items = adapter?.snapshot()?.items
        return items?.get(position)?.note?.id ?: 0L
    }

    override fun getPosition(key: Long): Int {
        return adapter?.snapshot()?.items?.indexOfFirst { it.note?.id == key } ?: 0
    }
}
