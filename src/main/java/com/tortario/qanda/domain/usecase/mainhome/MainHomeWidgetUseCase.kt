/*
 * Provides the home widget list by combining the locally cached widgets with a list pushed through
 * a private shared flow, and refreshes that list from the remote repository. requestHomeData
 * pushes an empty list, fetches the widgets, and then either saves them to the local cache with
 * their data stored as JSON or pushes one error placeholder. An error in the combined flow
 * produces an empty list.
 */
package com.tortario.qanda.domain.usecase.mainhome

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lib.app.data.local.home.entity.MainHomeWidget
import lib.app.data.local.home.repository.LocalHomeRepository
import lib.app.domain.repository.RemoteHomeRepository

class MainHomeWidgetUseCase(
    private val localHomeRepository: LocalHomeRepository,
    private val remoteHomeRepository: RemoteHomeRepository,
) {

    /**
     * With no replay, a value pushed while homeWidgets has no collector is dropped. combine also
     * waits for a first push before it emits anything.
     */
    private val homeWidgetsChannel = MutableSharedFlow<List<MainHomeWidget>>()

    // The pushed list wins only while nothing is cached and it is not empty.
    val homeWidgets = combine(
        localHomeRepository.cachedWidgets(),
        homeWidgetsChannel
    ) { cache, response ->
        if (cache.isNullOrEmpty() && response.isNotEmpty()) {
            response
        } else {
            cache
        }
    }.flowOn(Dispatchers.IO).catch { emit(emptyList()) }.distinctUntilChanged()

    private fun getHomeMessage() = flow {
        emit(remoteHomeRepository.getHomeMessage().message)
    }

    suspend fun requestHomeData() {
        // This gives combine its first value and clears any earlier error placeholder, so the
        // cache alone decides what is shown until the request ends.
        homeWidgetsChannel.emit(emptyList())
        // A thrown exception becomes null and leads to the error branch.
        val apiWidgets = runCatching { remoteHomeRepository.getHomeWidgets() }.getOrNull()

        if (apiWidgets != null) {
            val sortedWidgets =  apiWidgets.data.widgets.map {
                MainHomeWidget(
                    viewType = it.viewType,
                    actionType = it.actionType,
                    priority = it.priority,
                    data = Gson().toJson(it.data)
                )
            }
            // Saved widgets reach homeWidgets through the cached flow, not through the channel.
            localHomeRepository.save(sortedWidgets)
        } else {
            // Placeholder entry signalling that the widgets could not be loaded.
            homeWidgetsChannel.emit(
                listOf(
                    MainHomeWidget(
                        viewType = "error",
                        actionType = "error",
                        priority = "2147483646",
                        data = ""
                    )
                )
            )
        }
    }
}
