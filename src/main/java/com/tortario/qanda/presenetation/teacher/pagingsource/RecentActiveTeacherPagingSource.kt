/*
 * Pages through recently active teachers using server cursors. Page 1 uses the key "START", which
 * is sent as a null cursor. Each new cursor is recorded under a page number in the key store, so
 * the previous key can be found by stepping back one page number. getKeySource returns the same
 * store, and failures are returned as LoadResult.Error instead of being thrown.
 */
package com.tortario.qanda.presenetation.teacher.pagingsource

import androidx.paging.PagingSource
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.data.teacher.model.toTeacher
import com.tortario.qanda.data.teacher.source.remote.TeacherRestApi
import com.tortario.qanda.teacher.ui.TeacherListItem
import retrofit2.awaitResponse

class RecentActiveTeacherPagingSource(
    private val teacherRestApi: TeacherRestApi
) : QandaPagingSource<String, TeacherListItem>() {
    // page 1 starts from the "START" key
    private val pageKeyStore = QandaPagingKeySource<String>(hashMapOf(1 to "START"))

    override fun getKeySource(): QandaPagingKeySource<String> = pageKeyStore

    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, TeacherListItem> {
        // On the initial load Paging passes no key, so the key stored for page 1, "START", is
        // used.
        val pageKey = params.key ?: pageKeyStore.getKey(1)
        val result = runCatching {
            if (pageKey == "START") {
                // A null cursor requests the first page.
                teacherRestApi.getRecentActiveTeachers(null).awaitResponse()
            } else {
                teacherRestApi.getRecentActiveTeachers(requireNotNull(pageKey)).awaitResponse()
            }
        }.getOrElse { return PagingSource.LoadResult.Error(it) }
        var nextPageKey = result.getNextCursor()
        val data = result.body()?.map {
            TeacherListItem.TeacherCard(it.toTeacher())
        }
        // an empty page has no next page
        if (result.body().isNullOrEmpty()) nextPageKey = null
        // Records the key under the next page's number only when it is new, so reloading a
        // page adds no duplicate.
        if (pageKeyStore.findPage(nextPageKey) == null && nextPageKey != null) {
            // The new cursor is stored under the number that nextPage returns for the current key.
            pageKeyStore.putKey(requireNotNull(pageKeyStore.nextPage(pageKey)), nextPageKey)
        }
        return runCatching {
            // A null body leaves data null, so the cast throws and runCatching turns it into
            // LoadResult.Error.
            PagingSource.LoadResult.Page(
                data = data as List<TeacherListItem>,
                prevKey = if (pageKey == "START") null else pageKeyStore.getKey(pageKeyStore.prevPage(pageKey)),
                nextKey = nextPageKey
            )
        }.getOrElse { PagingSource.LoadResult.Error(it) }
    }
}
