package com.tortario.qanda.presenetation.teacher.pagingsource

import androidx.paging.PagingSource
import com.app.ui.common.paging.KeyedPagingSource
import com.app.ui.common.paging.PageKeyStore
import com.app.ui.screen.teacher.model.TeacherViewType
import com.tortario.qanda.data.account.network.TeacherRestApi
import retrofit2.awaitResponse

class RecentActiveTeacherPagingSource(
    private val teacherRestApi: TeacherRestApi
) : KeyedPagingSource<String, TeacherViewType>() {
    // page 1 starts from the "START" key
    private val pageKeyStore = PageKeyStore<String>(hashMapOf(1 to "START"))

    override val keyStore: PageKeyStore<String>
        get() = pageKeyStore

    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, TeacherViewType> {
        val pageKey = params.key ?: pageKeyStore.keys[1]
        val result = runCatching {
            if (pageKey == "START") {
                // "START" is sent to the API as a null cursor.
                teacherRestApi.getRecentActiveTeachersFlow(null).awaitResponse()
            } else {
                teacherRestApi.getRecentActiveTeachersFlow(requireNotNull(pageKey)).awaitResponse()
            }
        }.getOrElse { return PagingSource.LoadResult.Error(it) }
        var nextPageKey = getNextKey(result)
        // Each teacher is paired with its queue setting, fetched one request per teacher in order.
        val data = result.body()?.map {
            val settingResult =
                teacherRestApi.getTeacherQuestionQueueSettingFlow(it.id).awaitResponse()
            TeacherViewType.TeacherItem(it, settingResult.body())
        }
        // an empty page has no next page
        if (result.body().isNullOrEmpty()) nextPageKey = null
        // Records the key against the current page's number only when it is new, so reloading a
        // page adds no duplicate.
        if (pageKeyStore.findPage(nextPageKey) == null && nextPageKey != null) {
            pageKeyStore.putKey(requireNotNull(pageKeyStore.getPage(pageKey)), nextPageKey)
        }
        return runCatching {
            PagingSource.LoadResult.Page(
                data = data as List<TeacherViewType>,
                prevKey = if (pageKey == "START") null else pageKeyStore.getKey(pageKeyStore.getPrevPage(pageKey)),
                nextKey = nextPageKey
            )
        }.getOrElse { PagingSource.LoadResult.Error(it) }
    }
}
