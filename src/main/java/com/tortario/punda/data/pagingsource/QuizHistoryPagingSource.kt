/*
 * Loads quiz history from the quiz API page by page for Paging 3, using a page-number-to-key store
 * that each load adds to. The store starts with page 1 mapped to key 1, and the nextKey from each
 * response is recorded under the following page number. Later pages can then read back the key of
 * the page before them.
 */
package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaQuizApi
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.punda.entity.QuizHistory
import retrofit2.awaitResponse

class QuizHistoryPagingSource(
    private val pundaQuizApi: PundaQuizApi
) : QandaPagingSource<Int, QuizHistory>() {

    /**
     * Seeded with page 1 mapped to key 1, so the first load still gets a key when Paging passes
     * none.
     */
    private val pageKeyStore = QandaPagingKeySource<Int>(hashMapOf(1 to 1))

    override fun getKeySource(): QandaPagingKeySource<Int> = pageKeyStore
        private val pageKeys get() = pageKeyStore

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, QuizHistory> {
        // A null key marks the initial load, which falls back to the key stored for page 1.
        val pageNum = params.key ?: pageKeys.getKey(1)

        val result = try {
            if (pageNum == 1) {
                pundaQuizApi.getQuizHistoryPaging(1).awaitResponse()
            } else {
                pundaQuizApi.getQuizHistoryPaging(pageNum).awaitResponse()
            }
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }

        val page = result.body()
        val nextKey = page?.nextKey

        // Stores nextKey only if it is not yet mapped, so reloading a page adds nothing; for
        // example, loading page 1 that returns nextKey 2 stores page 2 mapped to key 2.
        if (pageKeys.findPage(nextKey) == null && nextKey != null) {
            val prevKey = pageKeys.findPage(pageNum) ?: throw IllegalArgumentException("Required value was null.")
            pageKeys.putKey(prevKey + 1, nextKey)
        }

        return try {
            // A missing body or list yields an empty page rather than an error.
            LoadResult.Page(
                data = result.body()?.list ?: listOf(),
                prevKey = if (pageNum != 1) {
                    // Any page after the first reads its previous key from the store filled in by
                    // earlier loads.
                    pageKeys.getKey(pageKeys.prevPage(pageNum))
                } else {
                    null
                },
                nextKey = nextKey
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }
}
