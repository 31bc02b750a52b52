/*
 * Loads pages of recently active teachers from TeacherRestApi for the Paging library, keyed by
 * string cursors. The first page is requested with the START marker and no cursor. Each later
 * cursor is kept in a PagingKeyStore so the page before the current one can be found by its
 * position.
 */
package com.tortario.qanda.data.pagingsource

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.shared.data.paging.base.BasePagingSource
import app.shared.data.paging.base.PagingKeyStore
import com.tortario.domain.accounts.TeacherInfo
import com.tortario.qanda.data.account.network.TeacherRestApi
import retrofit2.awaitResponse

class LastActiveTeacherPagingSource(
    private val teacherRestApi: TeacherRestApi,
    private val teacherId: String?,
) : BasePagingSource<String, TeacherInfo>() {

    private val keys = PagingKeyStore<String>(hashMapOf(1 to "START"))

    override suspend fun load(params: LoadParams<String>): LoadResult<String, TeacherInfo> {
        val key = params.key ?: keys.keyMap[1]

        val result = runCatching {
            if (key == "START") {
                // A null teacherId is sent as an empty string, here and in the cursor call.
                teacherRestApi.getLastActiveTeachersFlow(teacherId ?: "").awaitResponse()
            } else {
                teacherRestApi.getLastActiveTeachersFlow(
                    teacherId ?: "",
                    requireNotNull(key)
                ).awaitResponse()
            }
        }
        val response = result.getOrElse { return LoadResult.Error(it) }

        var nextKey = nextKeyOf(response)
        if (response.body().isNullOrEmpty()) nextKey = null

        // A cursor is stored only when it is non-null and the store cannot already find it.
        if (keys.find(nextKey) == null && nextKey != null) {
            keys.store(requireNotNull(keys.idOf(key)).toInt(), nextKey)
        }

        // The START page has no previous page; any other page gets its prevKey from the store,
        // based on the current key's position.
        return runCatching {
            val data = response.body() ?: throw IllegalArgumentException("Response body is null")
            LoadResult.Page(
                data = data,
                prevKey = if (key == "START") null else keys.keyAt(keys.position(key)),
                nextKey = nextKey
            )
        }.getOrElse { LoadResult.Error(it) }
    }

    override fun keyStore(): PagingKeyStore<String> {
        return keys
    }
}
