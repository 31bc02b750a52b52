/*
 * Loads pages of recently active teachers for Paging 3, using string cursors from the server
 * instead of page numbers. Each load takes the key that Paging passes in, or the START marker on
 * the first load, and turns it into a request. It then reads the next cursor from the response
 * through getNextKey and records new cursors in PageKeys, so a later load can look up its previous
 * cursor there. Network failures and a missing body come back as LoadResult.Error instead of being
 * thrown.
 */
package com.tortario.qanda.data.teacher.source.remote

import com.tortario.domain.teacher.model.TeacherInfo
import pagekey.PageKeyPagingSource
import pagekey.PageKeys
import retrofit2.awaitResponse

class LastActiveTeacherPagingSource(
    private val teacherRestApi: TeacherRestApi,
    private val query: String?
) : PageKeyPagingSource<String, TeacherInfo>() {
    /**
     * Index 1 is seeded with the START marker, which load uses as the key of the first page.
     */
    private val pageKeys = PageKeys(
        HashMap<Int, String>().apply {
            this[KEY_LAST_ACTIVE_START] = START
        }
    )
    override val PageKeys: PageKeys<String>
        get() = pageKeys

    override suspend fun load(params: LoadParams<String>): LoadResult<String, TeacherInfo> {
        // Paging passes a null key on the initial load, so the key falls back to START.
        val nextPageNumber = params.key ?: pageKeys.get(KEY_LAST_ACTIVE_START)
        val response = try {
            // The first page is requested without a cursor, and later pages send one. A null query
            // is sent as an empty string.
            if (nextPageNumber == START) {
                teacherRestApi
                    .getLastActiveTeachersFlow(query ?: "")
                    .awaitResponse()
            } else {
                teacherRestApi
                    .getLastActiveTeachersFlow(query ?: "", requireNotNull(nextPageNumber))
                    .awaitResponse()
            }
        } catch (e: Throwable) {
            // awaitResponse throws only on transport or conversion failures. An HTTP error status
            // still returns a Response, which the null-body check below handles.
            return LoadResult.Error(e)
        }
        var nextKey: String? = getNextKey(response)
        // A null body evaluates as null != false, so both a null body and an empty one give a null
        // next key, and a null next key tells Paging there are no more pages. For example, a page
        // of 10 teachers keeps the cursor from getNextKey, while a page of 0 ends the list.
        nextKey = if (response.body()?.isEmpty() != false) null else nextKey // 빈 리스트일 경우 null page 로 변경
        // Records each cursor only once, under the index that keyOf returns for the current
        // cursor, so loading the same page again adds no second entry.
        if (PageKeys.findKey(nextKey) == null) { // 같은 key는 page를 추가하지 않는다.
            nextKey?.let {
                PageKeys.put(
                    pageKey = requireNotNull(PageKeys.keyOf(nextPageNumber)),
                    page = nextKey
                )
            } // page key 추가
        }
        return try {
            // A null body throws here and is caught below, so an HTTP error reply also ends as
            // LoadResult.Error.
            LoadResult.Page(
                data = response.body() ?: throw IllegalArgumentException("Response body is null"),
                prevKey =
                if (nextPageNumber != START) {
                    // For any page after the first, the previous key is looked up in PageKeys
                    // through nextKeyFor of the current cursor. The first page has no previous
                    // key.
                    PageKeys.get(PageKeys.nextKeyFor(nextPageNumber))
                } else {
                    null
                },
                nextKey = nextKey
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

    companion object {
        private const val KEY_LAST_ACTIVE_START = 1
        /**
         * The marker is only compared with the current key and is never sent, because the START
         * branch leaves the cursor out of the request.
         */
        private const val START = "START"
    }
}
