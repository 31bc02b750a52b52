package com.kakao.adfit.d

import android.graphics.drawable.Drawable
import android.view.Surface

/**
 * The a_2 states include ERROR, so callers of f() must handle failure as well as playback states.
 */
interface l_2 {

    /**
     * 광고 플레이어의 상태를 나타내는 열거형 목록입니다.
     */
    enum class a_2 {
        /**
         * 공전 상태입니다.
         */
        IDLE,

        /**
         * 초기화 상태입니다.
         */
        INITIALIZED,

        /**
         * 로딩 상태입니다.
         */
        LOADING,

        /**
         * 재생 상태입니다.
         */
        PLAYING,

        /**
         * 일시정지 상태입니다.
         */
        PAUSED,

        /**
         * 재생완료 상태입니다.
         */
        COMPLETED,

        /**
         * 에러 상태입니다.
         */
        ERROR,
    }

    fun a(): Int

    /**
     * 플레이어에 렌더링될 Surface로 설정합니다.
     */
    fun a(surface: Surface?)

    fun b()

    fun c()

    fun d(): Float

    fun e(): Int

    /**
     * 플레이어의 현재 상태를 반환합니다.
     */
    fun f(): a_2

    fun g(): Int

    fun h()

    fun i()

    fun k()

    fun l()

    fun m(): Int

    fun n(): Boolean

    /**
     * May return null, so callers must not assume a Drawable is present.
     */
    fun o(): Drawable?

    /**
     * 플레이어를 재생합니다.
     */
    fun play()

}
