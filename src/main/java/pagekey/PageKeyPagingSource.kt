package pagekey

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.data.common.util.paging.QandaPagingSource.Companion.getNextCursor
import retrofit2.Response

/**
 * A paging source whose pages are asked for by the server's cursor (Cursor-Next), the cursors kept by page number
 * (written from its callers, the teacher lists' paging sources).
 */
abstract class PageKeyPagingSource<K : Any, V : Any> : PagingSource<K, V>() {

    @Suppress("PropertyName")
    abstract val PageKeys: PageKeys<K>

    /** The next page's cursor the response names, null on the last page. */
    fun getNextKey(response: Response<*>): String? = response.getNextCursor()

    /** A refresh starts from the first page. */
    override fun getRefreshKey(state: PagingState<K, V>): K? = null
}
