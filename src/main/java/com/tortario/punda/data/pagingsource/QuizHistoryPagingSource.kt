package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaQuizApi
import pagingsupport.KeyedPagingSource
import pagingsupport.PageKeyStore
import quiz.QuizHistory
import retrofit2.awaitResponse

class QuizHistoryPagingSource(
    private val pundaQuizApi: PundaQuizApi
) : KeyedPagingSource<Int, QuizHistory>() {

    /**
     * Seeded so a load with no key starts at page 1, stored at index 1.
     */
    private val pageKeyStore = PageKeyStore<Int>(hashMapOf(1 to 1))

    override val pageKeys: PageKeyStore<Int>
        get() = pageKeyStore

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, QuizHistory> {
        val pageNum = params.key ?: pageKeys.keyAt(1)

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

        // A next page is recorded only once, so reloading a page adds no duplicate entry.
        if (pageKeys.findIndex(nextKey) == null && nextKey != null) {
            // The current page must already be stored; this throw is outside any try, so it
            // escapes load instead of becoming an Error.
            val prevKey = pageKeys.indexOf(pageNum) ?: throw IllegalArgumentException("Required value was null.")
            pageKeys.putNextKey(prevKey, nextKey)
        }

        return try {
            LoadResult.Page(
                data = result.body()?.list ?: listOf(),
                prevKey = if (pageNum != 1) {
                    pageKeys.keyAt(pageKeys.previousIndex(pageNum))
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
