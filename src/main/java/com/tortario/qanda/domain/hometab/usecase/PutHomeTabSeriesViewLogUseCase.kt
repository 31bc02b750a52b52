package com.tortario.qanda.domain.hometab.usecase

import com.tortario.qanda.data.contentplatform.source.remote.ContentPlatformRestApi
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/** A series page's view: the series, the screen it was opened from and its values (elapsed ...). */
data class SeriesViewLogRequest(val seriesId: String?, val fromScreen: String, val extras: Map<String, String>)

/**
 * Sends the series page's view (written from its caller, SeriesActivityViewModel) as the series' watch,
 * `PUT /series/<id>/watch/` with the extras and from_screen; a page without a series has nothing to send.
 */
class PutHomeTabSeriesViewLogUseCase @Inject constructor(
    private val seriesRestApi: ContentPlatformRestApi.SeriesRestApi
) {
    operator fun invoke(request: SeriesViewLogRequest): Completable = Completable.fromAction {
        val seriesId = request.seriesId ?: return@fromAction
        val body = HashMap(request.extras).apply { put("from_screen", request.fromScreen) }
        val response = seriesRestApi.putSeriesWatch(seriesId, body).execute()
        check(response.isSuccessful) { "series watch failed: ${response.code()}" }
    }
}
