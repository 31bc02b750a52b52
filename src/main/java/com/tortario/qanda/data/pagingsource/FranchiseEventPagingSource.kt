/*
 * Loads pages of Wi-Fi event notices from NoticeEventRestApi for the Paging library, using string
 * cursor keys. A START key calls the API with no cursor, and any other key is passed as the
 * cursor. New next-page cursors go into the PagingKeyStore shared with prevKey lookups and
 * keyStore.
 */
package com.tortario.qanda.data.pagingsource

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.shared.data.paging.base.BasePagingSource
import app.shared.data.paging.base.PagingKeyStore
import com.tortario.domain.entity.EventNotice
import com.tortario.qanda.data.network.NoticeEventRestApi
import retrofit2.awaitResponse

class FranchiseEventPagingSource(
    private val noticeEventRestApi: NoticeEventRestApi,
) : BasePagingSource<String, EventNotice>() {

    private val keys = PagingKeyStore<String>(hashMapOf(1 to "START"))

    override suspend fun load(params: LoadParams<String>): LoadResult<String, EventNotice> {
        val key = params.key ?: keys.keyMap[1]

        val result = runCatching {
            if (key == "START") {
                noticeEventRestApi.getStudentWifiEventNoticesFlow().awaitResponse()
            } else {
                noticeEventRestApi.getStudentWifiEventNoticesFlow(requireNotNull(key)).awaitResponse()
            }
        }
        val response = result.getOrElse { return LoadResult.Error(it) }

        var nextKey = nextKeyOf(response)
        if (response.body().isNullOrEmpty()) nextKey = null

        if (keys.find(nextKey) == null && nextKey != null) {
            keys.store(requireNotNull(keys.idOf(key)).toInt(), nextKey)
        }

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
