/*
 * Collects feed-item exposure records in a shared list and reports each one through ViewLogger
 * once it has an end time. Callers add TrackData to tracks and set endAt. After startTick, a
 * once-per-second loop on the IO dispatcher sweeps out ended records, while trackAllNow closes and
 * flushes every record at once. Both paths remove a record from tracks before logging it, so a
 * record seen by both is logged only by whichever removes it first.
 */
package com.tortario.qanda.community.util

import com.tortario.qanda.community.model.AdAttribute
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.logger.CommunityLogMetaData
import com.tortario.qanda.log.screen.ScreenName
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FeedTracker(
    private val viewLogger: ViewLogger,
) {
    /**
     * Shared between callers and background coroutines. Copy-on-write iteration works on a
     * snapshot, so records can be removed while the list is being iterated.
     */
    val tracks = CopyOnWriteArrayList<FeedTracker.TrackData>()
    private var job: Job? = null

    data class TrackData(
        val postId: String,
        val screenName: ScreenName,
        val createAt: Long,
        var endAt: String? = null,
        var elapsedTime: String? = null,
        var adAttribute: AdAttribute?,
        var position: String,
        var entryPoint: String?,
        var communityLogMetaData: CommunityLogMetaData,
    )

    fun startTick() {
        /**
         * Cancelling the previous job leaves a single ticking loop; sweeps already launched by
         * trackIfEnd run in their own scope and are not cancelled with it.
         */
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO)
            .launch {
                while (isActive) {
                    trackIfEnd()

                    delay(1000)
                }
            }
    }

    // Logs and removes every track that already has an end time.
    private fun trackIfEnd() {
        CoroutineScope(Dispatchers.IO)
            .launch {
                val endedTracks = tracks.filter { !it.endAt.isNullOrBlank() }

                endedTracks.forEach { data ->
                    delay(1)

                    // remove returns true only for the caller that actually took the record out,
                    // which prevents a second log when trackAllNow runs at the same time.
                    if (tracks.remove(data)) logTrack(data)
                }
            }
    }

    /**
     * Closes every open track at the current time, then removes and logs each track.
     */
    fun trackAllNow() {
        CoroutineScope(Dispatchers.IO)
            .launch {
                tracks.forEach { data ->
                    if (!tracks.remove(data)) return@forEach
                    // Records that already have an end time keep their values; only open ones are
                    // stamped with the current time here.
                    if (data.endAt == null) {
                        val endTime = System.currentTimeMillis()
                        data.endAt = formatTimestamp(endTime)
                        // Elapsed time is in whole seconds, truncated: createAt 1000 and endTime
                        // 3500 give "2".
                        data.elapsedTime = ((endTime - data.createAt) / 1000).toString()
                    }

                    delay(1)
                    logTrack(data)
                }
            }
    }

    private fun logTrack(data: FeedTracker.TrackData) {
        val adAttribute = data.adAttribute
        // Records without an ad attribute are logged as "post"; ad records are logged as "ad_post"
        // with the ad identifiers added.
        if (adAttribute == null) {
            viewLogger.logExpose(
                data.screenName,
                "post",
                "post_id" to data.postId,
                "elapsed_ms" to data.elapsedTime,
                "post_index" to data.position,
                "topic_id" to data.communityLogMetaData.topicId.get(),
                "subject_id" to data.communityLogMetaData.subjectId.get(),
                "grade" to data.communityLogMetaData.grade.get(),
                "tab_id" to data.communityLogMetaData.tabId,
                "tab_index" to data.communityLogMetaData.tabIndex,
            )
        } else {
            viewLogger.logExpose(
                data.screenName,
                "ad_post",
                "elapsed_ms" to data.elapsedTime,
                "ad_id" to adAttribute.adId,
                "request_uuid" to adAttribute.requestUuid,
                "ad_uuid" to adAttribute.adUuid,
                "post_index" to data.position,
                "post_id" to data.postId,
                "topic_id" to data.communityLogMetaData.topicId.get(),
                "subject_id" to data.communityLogMetaData.subjectId.get(),
                "grade" to data.communityLogMetaData.grade.get(),
                "tab_id" to data.communityLogMetaData.tabId,
                "tab_index" to data.communityLogMetaData.tabIndex,
            )
        }
    }
}
