package com.kakao.adfit.exposure

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.kakao.adfit.config.ExposureConfig
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 광고 뷰가 일정 시간 동안 지정된 비율 이상 노출되었는지 추적하는 클래스입니다.
 *
 * 사용법:
 * ```kotlin
 * val tracker = ExposureTracker.Builder(name, view).apply {
 *     onExposed = { }
 *     onViewable = { }
 * }.build()
 * tracker.start()
 * ```
 */
class ExposureTracker private constructor(builder: Builder) {

    /**
     * [ExposureTracker]를 생성하는 빌더 클래스입니다.
     *
     * @param viewName 로그에 사용할 뷰 이름
     * @param targetView 노출 감지를 할 대상 뷰
     */
    class Builder(
        internal val viewName: String,
        internal val targetView: View
    ) {

        /**
         * 노출 감지를 위한 설정값 [ExposureConfig] 입니다.
         * 지정하지 않으면 기본 조건(durationMs=1000, ratio=0.5) 으로 동작합니다.
         */
        var config: ExposureConfig? = null

        /**
         * 가시 여부를 판단하기 위한 최소 너비
         *
         * 기본값은 [DisplayUtils.pxToDp]를 사용하여 200px로 계산한 값입니다.
         */
        var minWidth: Int = DisplayUtils.pxToDp(targetView.context, 200)

        /**
         * 가시 여부를 판단하기 위한 최소 높이
         *
         * 기본값은 [DisplayUtils.pxToDp]를 사용하여 50px로 계산한 값입니다.
         */
        var minHeight: Int = DisplayUtils.pxToDp(targetView.context, 50)

        /**
         * 가시 비율 계산에 전달되는 기본 노출 비율입니다.
         */
        internal val defaultRatio: Float = ExposureTracker.getDefaultRatio(targetView.context)

        /**
         * 노출이 감지되었을 때 실행할 콜백입니다.
         */
        lateinit var onExposed: () -> Unit

        /**
         * 유효 노출이 감지되었을 때 실행할 콜백입니다.
         */
        lateinit var onViewable: () -> Unit

        fun build() = ExposureTracker(this)
    }

    companion object {

        /**
         * 기기 성능에 따른 기본 노출 비율을 반환합니다.
         */
        fun getDefaultRatio(context: Context): Float =
            when (isLowEndDevice(context)) {
                true -> {
                    // 저사양 기기
                    0.72F
                }

                false -> {
                    0F
                }
            }

        /**
         * 저사양 기기 여부를 확인합니다.
         */
        private fun isLowEndDevice(context: Context): Boolean {
            return false
        }

        /**
         * 값을 0.0 ~ 1.0 사이로 제한합니다.
         *
         * @return 0.0 ~ 1.0 사이로 제한된 값
         */
        private fun Float.clampRatio(): Float {
            // NaN fails both tests below and so becomes 1f.
            return when {
                this in 0f..1f -> this
                this <= 0 -> 0f
                else -> 1f
            }
        }
    }

    private var job: Job? = null

    private val viewName = builder.viewName
    private val view: View = builder.targetView
    /**
     * A negative configured duration becomes 0. The view then counts as viewable on the second
     * qualifying check, because the first check only starts the timer.
     */
    private val minVisibleDurationMs: Long =
        builder.config?.durationMs?.toLong()?.coerceAtLeast(0L) ?: 1000L
    /**
     * An out-of-range configured ratio is clamped into 0..1. Without a config the threshold is
     * half the view.
     */
    private val visibleRatio: Float = builder.config?.ratio?.clampRatio() ?: 0.5f
    private val minWidth = builder.minWidth
    private val minHeight = builder.minHeight
    private val exposureRatio = builder.defaultRatio.clampRatio()
    private val onExposed = builder.onExposed
    private val onViewable = builder.onViewable
    /**
     * Polls at a fifth of the required duration but never faster than every 500 ms. With the
     * default 1000 ms the result is 500 ms; with 5000 ms it is 1000 ms.
     */
    private val checkIntervalMs: Long = kotlin.math.max(minVisibleDurationMs / 5, 500L)

    private var viewableSinceMs: Long = -1L
    private var lastRatio: Float = -1F


    /**
     * 노출 추적을 시작합니다.
     */
    fun start() {
        // Calling start while a run is active does nothing, so progress and timing are never reset
        // mid-run.
        if (job?.isActive() == true) {
            return
        }
        job?.cancel()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val newJob = Job()
        newJob.job = scope.launch {
            if (!newJob.isActive()) {
                return@launch
            }

            // Cleared at the start of every run, so a restarted tracker can report onExposed
            // again.
            viewableSinceMs = -1L
            lastRatio = -1F

            while (newJob.isActive()) {
                if (checkExposure()) {
                    break // 기준 충족 → 이벤트 보고 후 종료
                }
                delay(checkIntervalMs)
            }

            newJob.finish() // 콜백은 checkExposure()에서 처리됨
        }
        newJob.completableJob.complete()
        job = newJob
        if (job?.isActive() == false) {
            job = null
        }
    }

    /**
     * 노출 추적을 중지합니다.
     */
    fun stop() {
        job?.let {
            it.cancel()
            job = null
        }
    }

    /** * 광고 노출을 체크 합니다.
     *
     * @return 노출 기준을 만족했고 시간도 충족되었으면 true (루프 종료 신호)
     */
    private fun checkExposure(): Boolean {
        // 뷰에 윈도우 포커스가 없으면 노출 상태를 초기화합니다.
        if (!view.hasWindowFocus()) {
            // Losing focus discards both the timer and the last ratio. After focus returns,
            // onExposed fires again and the full duration must pass again.
            viewableSinceMs = -1L
            lastRatio = -1L.toFloat()
            return false
        }

        val ratio = ViewVisibilityCalculator.calculateVisibleRatio(view, minWidth, minHeight, exposureRatio)
        val previousRatio = lastRatio
        if (previousRatio != ratio) {
            lastRatio = ratio
            // 뷰의 가시성 비율이 변경되면 로그를 남깁니다.
            if (ratio > 0F) {
                Logger.d("$viewName is exposed: ratio = ${"%.2f%%".format(Locale.getDefault(), ratio * 100)}")
            } else {
                Logger.d("$viewName is not exposed")
            }
        }
        // onExposed 콜백은 비노출 상태에서 노출 상태로 바뀔 때 호출합니다.
        if (previousRatio <= 0F && ratio > 0F) {
            onExposed()
        }
        // 뷰의 가시성 비율이 가시 여부를 판단할 기준 미만이면 타이머를 초기화합니다.
        if (ratio < visibleRatio) {
            viewableSinceMs = -1L
            return false
        }

        val now = SystemClock.elapsedRealtime()
        // The first qualifying check only records a start time. With 1000 ms required and 500 ms
        // polling, onViewable fires on the third consecutive qualifying check.
        if (viewableSinceMs <= 0) {
            viewableSinceMs = now
            return false
        }

        return if (now - viewableSinceMs >= minVisibleDurationMs) {
            onViewable()
            return true
        } else {
            false
        }
    }
}
