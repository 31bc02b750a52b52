/*
 * Pages notifications from the REST API for the Paging library, using a key source that maps page
 * numbers to cursors, with page 1 mapped to the "START" marker. The first load uses initLoad to
 * fetch the first page and the in-house ad flow's first item at the same time, then puts the ad at
 * the front of that page. Each later load fetches by cursor and stores the response's next cursor
 * under the following page number. Request failures and missing bodies become LoadResult.Error.
 */
package com.tortario.qanda.notification.ui

import androidx.paging.PagingSource
import com.tortario.qanda.core.coroutines.awaitPair
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.data.notification.model.NotificationDto
import com.tortario.qanda.data.notification.model.toDomainNotification
import com.tortario.qanda.data.notification.source.remote.NotificationRestApi
import com.tortario.qanda.domain.notification.model.Notification
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import retrofit2.Response
import retrofit2.awaitResponse
import timber.log.Timber

class NotificationPagingSource(
    private val notificationRestApi: NotificationRestApi,
    private val notificationInHouseAdFlow: Flow<Notification>
) : QandaPagingSource<String, Notification>() {
    /**
     * Each initLoad run overwrites this, with null if the ad flow ends without emitting; it is
     * read only when building the "START" page.
     */
    private var headerItem: Notification? = null

    /**
     * Seeded so that page 1 resolves to "START", which load treats as the first-page marker rather
     * than a real cursor.
     */
    private val keySource: QandaPagingKeySource<String> = QandaPagingKeySource(
        hashMapOf(1 to "START")
    )

    override fun getKeySource(): QandaPagingKeySource<String> = keySource

    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, Notification> {
        // When Paging passes no key, as on the first load or a refresh, this falls back to page
        // 1's key, "START".
        val page = params.key ?: keySource.getKey(1)
        val response = try {
            if (page == "START") {
                initLoad()
            } else {
                requireNotNull(page) { "Required value was null." }
                notificationRestApi.getNotifications(page).awaitResponse()
            }
        } catch (e: Throwable) {
            Timber.d(e)
            return PagingSource.LoadResult.Error(e)
        }
        // The ad is added at index 0 only on the first page and only if one arrived; a null body
        // gives null items, so no ad is added.
        var items = if (page == "START" && headerItem != null) {
            response.body()?.map { it.toDomainNotification() }?.toMutableList<Notification>()?.apply {
                add(
                    element = headerItem ?: error("Required value was null."),
                    index = 0
                )
            }
        } else {
            response.body()?.map { it.toDomainNotification() }?.toMutableList()
        }
        var nextCursor = response.getNextCursor()

        // An empty or missing page ends paging, so no next key is stored or returned.
        if (items.isNullOrEmpty()) {
            nextCursor = null
        }

        // A cursor is stored only if the key source does not already hold it, under the page after
        // the current one. For example, loading "START" (page 1) with next cursor "abc" stores
        // page 2 → "abc".
        if (keySource.findPage(nextCursor) == null && nextCursor != null) {
            val nextPage = keySource.nextPage(key = page)
            requireNotNull(nextPage) { "Required value was null." }
            keySource.putKey(page = nextPage, key = nextCursor)
        }

        return try {
            // A null body turns into an Error result here rather than an empty page.
            checkNotNull(items) { "Required value was null." }
            val prevKey = if (page == "START")
                null
            else
                keySource.getKey(keySource.prevPage(page))

            PagingSource.LoadResult.Page(
                data = items,
                prevKey = prevKey,
                nextKey = nextCursor
            )
        } catch (e: Throwable) {
            PagingSource.LoadResult.Error(e)
        }
    }

    // Loads the first page and the in-house ad in parallel; the ad becomes the first page's header item.
    private suspend fun initLoad(): Response<List<NotificationDto>> {
        // Inside coroutineScope, a failure in either request cancels the other and rethrows into
        // load's catch.
        val (notificationsResponse, headerItem) = coroutineScope {
            val deferredNotifications = async { notificationRestApi.getNotifications(cursor = null).awaitResponse() }
            val deferredHeaderItem = async { notificationInHouseAdFlow.firstOrNull() }
            return@coroutineScope awaitPair(deferredNotifications, deferredHeaderItem)
        }
        this.headerItem = headerItem
        return notificationsResponse
    }
}
