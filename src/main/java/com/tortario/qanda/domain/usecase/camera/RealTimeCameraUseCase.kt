/*
 * Throttles camera frames pushed into a shared flow, sends each passing frame to the repository
 * under a timeout, and emits parsed results that contain an expression and solutions. Failures are
 * logged and counted in one shared streak counter. targetUserFlow derives eligibility from a
 * remote range and the user id, and autoStartTargetUser gates such a flow by camera and preference
 * state.
 */
package com.tortario.qanda.domain.usecase.camera

import android.graphics.Bitmap
import app.modules.domain.account.MembershipUseCase
import app.modules.domain.model.RealTimeQalculator
import app.modules.domain.repository.ConstantRepository
import app.modules.domain.repository.RealTimeRepository
import app.modules.main.data.local.LocalStore
import app.modules.main.ui.camera.realtime.log.firebase.EventTracker
import com.google.gson.Gson
import com.tortario.baseapp.R
import com.tortario.baseapp.utils.throttleFist
import com.tortario.camera.CameraState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class RealTimeCameraUseCase(
    val localStore: LocalStore,
    val realTimeRepository: RealTimeRepository<Bitmap>,
    val constantRepository: ConstantRepository,
    val meRepository: MembershipUseCase,
    val realTimeFirebaseLogger: EventTracker,
    val gson: Gson
) {
    /**
     * Computed once at construction, so later store changes are not seen by this instance.
     */
    val realTimeEnabled: Boolean = localStore.isRealTimeAvailable() || localStore.isRealTimeDebugMode()
    /**
     * Keeps one frame beyond subscribers and drops the oldest when full, so emitting never
     * suspends.
     */
    val frameChannel = MutableSharedFlow<Bitmap>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * A newer throttled frame cancels the request still running for an older one.
     */
    val realTimeQalculators: Flow<RealTimeQalculator> = frameChannel.throttleFist(1000L).flatMapLatest { frame ->
        flow {
            var qalculator: RealTimeQalculator? = null
            try {
                // Exceeding 4000 ms throws TimeoutCancellationException, which is caught below and
                // counted as a failure.
                withTimeout(4_000) {
                    val response = realTimeRepository.request(frame)
                    if (response.isSuccessful) {
                        // A successful response with a null body throws here and counts as a
                        // failure.
                        val result = requireNotNull(response.body()).string()
                        gson.fromJson(result, RealTimeQalculator::class.java).let {
                            // Only results with an expression and at least one solution are emitted
                            if (it.expression != null && !it.results.isNullOrEmpty()) {
                                qalculator = it
                            }
                        }
                        R.style.logEvent(
                            realTimeFirebaseLogger.application,
                            "realtime",
                            "type" to "request_realtime_qalculator",
                            "solver_result" to result,
                            "error" to response.code()
                        )
                    } else {
                        R.style.logEvent(
                            realTimeFirebaseLogger.application,
                            "realtime",
                            "type" to "request_realtime_qalculator",
                            "error" to response.code()
                        )
                    }
                }
                // Unsuccessful HTTP codes do not throw, so they also reset the streak.
                consecutiveFailures = 0
            } catch (e: Exception) {
                // Other cancellation comes from flatMapLatest or the collector and must propagate
                // uncounted.
                if (e is CancellationException && e !is TimeoutCancellationException) throw e
                Timber.d(e)
                consecutiveFailures++

                // Give up after too many failures in a row
                if (consecutiveFailures == 50) {
                    // Resetting first lets a later collection count from zero; the 50th straight
                    // failure ends the flow with RealTimeException.
                    consecutiveFailures = 0
                    throw RealTimeException(e)
                }
            }
            // Nothing is emitted when the result was filtered out or the request failed.
            qalculator?.let { emit(it) }
        }
    }

    var consecutiveFailures = 0

    val targetUserFlow: Flow<Boolean> = flow {
        runCatching {
            // runCatching swallows any failure, so the flow may complete without emitting.
            val targetRange = constantRepository.loadInteger("en_es_real_time_recognition_target_range").await()
            // A user is targeted when the last two digits of the id fall below the configured range
            val targetUser = meRepository.currentUser()?.id
                ?.let { userId -> (userId % 100) < targetRange } ?: false
            // For example, id 1234 with range 30 gives 34 < 30, false; a missing user also gives
            // false.
            emit(targetUser)
        }
    }

    /**
     * The gate uses the isStarted and cameraState values passed to this call.
     */
    fun autoStartTargetUser(
        upstream: Flow<Boolean>,
        isStarted: Boolean,
        cameraState: CameraState
    ): Flow<Boolean> = AutoStartTargetUserFlow(upstream, this, isStarted, cameraState)

    class RealTimeException(cause: Throwable): Exception(cause)
}
