/*
 * Translates between list positions and note ids for the selection library, reading the current
 * paging snapshot of ReviewNoteListAdapter on every call. getKey falls back to 0L when the
 * adapter, the item or its note content is missing.
 */
package com.tortario.reviewnote.ui.adapter

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView

internal class SimpleKeyProvider(
    private val adapter: ReviewNoteListAdapter?
) : ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_CACHED) {

    override fun getKey(position: Int): Long? {
        return adapter?.snapshot()?.items?.get(position)?.noteContent?.id ?: 0L
    }

    /**
     * Scans the snapshot linearly, returning 0 when there is no adapter and NO_POSITION when no
     * note has the key.
     */
    override fun getPosition(key: Long): Int {
        if (adapter == null) return 0
        adapter.snapshot().items.forEachIndexed { index, result ->
            if(result.noteContent?.id == key){
                return index
            }
        }
        return RecyclerView.NO_POSITION
    }
}
