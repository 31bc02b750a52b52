package com.tortario.qanda.data.common.util.paging

import androidx.paging.PagingSource
import f6.f0_2
import fw.s_2

abstract class QandaPagingSource<K : Any, V : Any> : PagingSource<K, V>() {

    abstract fun getKeySource(): QandaPagingKeySource<K>

    // Looks up the key of the page next to the one closest to the anchor position.
    final override fun getRefreshKey(state: f0_2<K, V>): K? =
        state.b?.let {
            // Prefer the page after the anchor page's prevKey, else fall back to the page before
            // its nextKey.
            getKeySource().getKey(
                getKeySource().nextPage(state.a(it)?.prevKey)
            ) ?: getKeySource().getKey(
                getKeySource().prevPage(state.a(it)?.nextKey)
            )
        }

    companion object {
        @JvmStatic
        fun s_2<*>.getNextCursor(): String? =
            a.f.b("Cursor-Next").let {
                // A "None" Cursor-Next value, in any letter case, is treated as no next cursor.
                if (it != null && it.equals(other = "None", ignoreCase = true)) null
                else it
            }
    }
}
