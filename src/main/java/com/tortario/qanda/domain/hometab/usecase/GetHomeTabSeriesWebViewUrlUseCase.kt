package com.tortario.qanda.domain.hometab.usecase

import android.net.Uri
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** A series page's request: the series (none for the list) and the values the page is told (from_screen ...). */
data class SeriesTabWebUrlRequest(val seriesId: String?, val extras: Map<String, String>)

/**
 * The series web page's address (written from its caller, SeriesActivityViewModel): the remote configs' base
 * address `seriesWebViewUrl`, then `/series/<id>` and the extras as query parameters. A missing base fails the
 * Single.
 */
class GetHomeTabSeriesWebViewUrlUseCase @Inject constructor(
    private val remoteConfigsRepository: RemoteConfigsRepository
) {
    operator fun invoke(request: SeriesTabWebUrlRequest): Single<String> = Single.fromCallable {
        val base = remoteConfigsRepository.getString(REMOTE_CONFIG_KEY_SERIES_WEB_URL).trimEnd('/')
            .takeIf { it.isNotBlank() } ?: error("no series web address in the remote configs")
        val builder = Uri.parse(base + "/series" + (request.seriesId?.let { "/" + Uri.encode(it) } ?: ""))
            .buildUpon()
        request.extras.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        builder.build().toString()
    }

    companion object {
        private const val REMOTE_CONFIG_KEY_SERIES_WEB_URL = "seriesWebViewUrl"
    }
}
