/*
 * Base Paging source that recovers its refresh key through a page-number key store, with a helper
 * that reads the next cursor from a Retrofit response header.
 */
package com.tortario.qanda.data.common.util.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import retrofit2.Response

abstract class QandaPagingSource<K : Any, V : Any> : PagingSource<K, V>() {

    abstract fun getKeySource(): QandaPagingKeySource<K>

    // Looks up the key of the page next to the one closest to the anchor position.
    final override fun getRefreshKey(state: PagingState<K, V>): K? =
        state.anchorPosition?.let {
            // Example: with the store 0→a and 1→b, a closest page whose prevKey is a gives page
            // 0+1 and so key b; otherwise its nextKey's page minus one is tried.
            getKeySource().getKey(
                getKeySource().nextPage(state.closestPageToPosition(it)?.prevKey)
            ) ?: getKeySource().getKey(
                getKeySource().prevPage(state.closestPageToPosition(it)?.nextKey)
            )
        }

    companion object {
        @JvmStatic
        fun Response<*>.getNextCursor(): String? =
            headers().get("Cursor-Next").let {
                // A header value of None, in any letter case, means there is no next cursor.
                if (it != null && it.equals(other = "None", ignoreCase = true)) null
                else it
            }
    }
}
