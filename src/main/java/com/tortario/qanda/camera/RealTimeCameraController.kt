/*
 * Turns camera bitmaps into formula results from a remote recognizer and decides whether real-time
 * recognition may start automatically. Frames from submitBitmap pass through a one-slot shared
 * flow and are throttled, then submitted one at a time in order. Only results that have a formula
 * and items are emitted. Consecutive failures are counted in retryCount, and the fiftieth ends the
 * flow with RealTimeException.
 */
package com.tortario.qanda.camera

import android.graphics.Bitmap
import com.google.gson.Gson
import com.tortario.qanda.baseapp.camera.CameraState
import com.tortario.qanda.baseapp.util.throttleFirst
import analytics.CameraStatusFlow
import constant.ConstantRepository
import realtime.RealTimeRepository
import com.tortario.qanda.data.common.source.local.LocalStore
import user.UserRepository
import formula.FormulaResult
import logging.Logger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withTimeout

class RealTimeCameraController(
    private val localStore: LocalStore,
    private val realTimeRepository: RealTimeRepository<Bitmap>,
    private val constantRepository: ConstantRepository,
    private val meRepository: UserRepository,
    val realTimeFirebaseLogger: CameraStatusFlow,
    private val gson: Gson
) {
    companion object {
        // 유저 id를 백분율 구간으로 나누기 위한 모듈러 값
        const val REAL_TIME_USER_MODULAR = 100
    }

    /**
     * Read once at construction, so later changes to either store flag are not seen by this
     * instance.
     */
    val realTimeEnabled: Boolean = localStore.isCalculatorEnabled() || localStore.isRealTimeTargetEnabled()

    // bitmap & api call & static & error Flow
    private val bitmapFlow = MutableSharedFlow<Bitmap>(0, 1, BufferOverflow.DROP_OLDEST)
    val realTimeQalculators = bitmapFlow
        .throttleFirst(1000L)
        .flatMapConcat { bitmap ->
            flow {
                var result: FormulaResult? = null
                try {
                    // A timeout throws a cancellation exception, which the catch below counts as a
                    // failure like any other error.
                    withTimeout(4000L) {
                        realTimeRepository.submit(bitmap).run {
                            if (!this.isSuccessful) realTimeFirebaseLogger.logFailure(this.b())
                            else {
                                val body = requireNotNull(body()).string()
                                val data = gson.fromJson(body, FormulaResult::class.java)
                                // Responses lacking a formula or items are still logged as
                                // successes but emit nothing.
                                if (data.formula != null && data.items.isNullOrEmpty().not()) {
                                    result = data
                                }
                                realTimeFirebaseLogger.logSuccess(body, this.b())
                            }
                        }
                    }
                    // Only a completed call resets the count, so ending the flow takes 50 failures
                    // in a row.
                    retryCount = 0
                } catch (e: Exception) {
                    Logger.d(e)
                    retryCount++

                    if (retryCount == 50) {
                        // Zeroed before throwing, so a new collection starts counting from
                        // scratch.
                        retryCount = 0
                        throw  RealTimeException(e)
                    }
                }
                result?.let { emit(it) }
            }
        }
    private var retryCount = 0


    private val targetUserFlow = flow {
        try {
            val range = constantRepository.loadInteger("en_es_real_time_recognition_target_range").await()
            val me = meRepository.currentUser()
            // For example, id 1234 gives 34, which is a target when range is 50; a missing user
            // gives -1, below any non-negative range.
            val usingTarget = (me?.id ?: -1) % REAL_TIME_USER_MODULAR < range
            emit(usingTarget)
        } catch (e: Throwable) {
            Logger.d(e)
        }
    }

    /**
     * 실시간 대상 유저 여부
     */
    fun autoStartTargetUser(hasCameraPermission: Boolean, cameraState: CameraState) =
        targetUserFlow.map { target ->
            target && localStore.isRealTimeUser() && hasCameraPermission && realTimeEnabled &&
                    cameraState == CameraState.Start
        }

    fun submitBitmap(bitmap: Bitmap) {
        bitmapFlow.tryEmit(bitmap)
    }

    class RealTimeException(cause: Throwable) : Exception(cause)
}
