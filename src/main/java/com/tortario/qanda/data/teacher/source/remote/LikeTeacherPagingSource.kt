/*
 * Pages the teachers the student has liked, filtered by a query, with the same cursor scheme as
 * LastActiveTeacherPagingSource. START marks the first page, getNextKey supplies each following
 * cursor, and an empty or missing body ends paging.
 */
package com.tortario.qanda.data.teacher.source.remote

import com.tortario.domain.teacher.model.TeacherInfo
import pagekey.PageKeyPagingSource
import pagekey.PageKeys
import retrofit2.awaitResponse

class LikeTeacherPagingSource(
    private val selectTeacherRestApi: SelectTeacherRestApi,
    private val query: String?
) : PageKeyPagingSource<String, TeacherInfo>() {

    private val pageKeys = PageKeys(
        HashMap<Int, String>().apply {
            // The seed lets the first load find START under index 1.
            this[KEY_LIKE_TEACHER_START] = START
        }
    )
    override val PageKeys: PageKeys<String>
        get() = pageKeys

    override suspend fun load(params: LoadParams<String>): LoadResult<String, TeacherInfo> {
        val nextPageNumber = params.key ?: pageKeys.get(KEY_LIKE_TEACHER_START)
        val response = try {
            if (nextPageNumber == START) {
                // The first page sends only the query, with null turned into an empty string.
                selectTeacherRestApi.getLikeTeacherFlowList(query ?: "").awaitResponse()
            } else {
                // requireNotNull sits inside the try, so a null cursor is reported as
                // LoadResult.Error.
                selectTeacherRestApi.getLikeTeacherFlowList(query ?: "", requireNotNull(nextPageNumber)).awaitResponse()
            }
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
        var nextKey: String? = getNextKey(response)
        // A null body or zero items gives a null next key, and Paging then stops requesting.
        nextKey = if (response.body()?.isEmpty() != false) null else nextKey // 빈 리스트일 경우 null page 로 변경
        // Skips storing a cursor that PageKeys already holds.
        if (PageKeys.findKey(nextKey) == null) { // 같은 key는 page를 추가하지 않는다.
            nextKey?.let {
                PageKeys.put(pageKey = requireNotNull(PageKeys.keyOf(nextPageNumber)), page = nextKey)
            } // page key 추가
        }
        return try {
            LoadResult.Page(
                data = response.body() ?: throw IllegalArgumentException("Response body is null"),
                prevKey = if (nextPageNumber != START) PageKeys.get(PageKeys.nextKeyFor(nextPageNumber))else null,
                nextKey = nextKey
            )
        } catch (e: Throwable) {
            // Reached when the body is null, for example after an HTTP error status.
            LoadResult.Error(e)
        }
    }
    companion object {
        private const val KEY_LIKE_TEACHER_START = 1
        private const val START = "START"
    }
}
