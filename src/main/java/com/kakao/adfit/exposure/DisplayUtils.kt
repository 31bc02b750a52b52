package com.kakao.adfit.exposure

import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.view.Display

/**
 * 화면 관련 유틸리티 함수 모음
 */
object DisplayUtils {

    /**
     * 기본 디스플레이 객체를 가져옵니다.
     *
     * @param context 현재 [Context]
     * @return 디스플레이 [Display] 객체
     */
    @JvmStatic
    internal fun getDefaultDisplay(context: Context): Display {
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        return displayManager.getDisplay(Display.DEFAULT_DISPLAY)
    }

    /**
     * 해당 Display의 물리적 size를 가져옵니다.
     * Navigation Bar 등 시스템 영역을 포함한 크기입니다.
     *
     * @param display Display object
     * @param size Point
     */
    @JvmStatic
    @JvmOverloads
    internal fun getRealSize(display: Display, size: Point = Point()): Point {
        // Fills and returns the caller's Point, so one instance can be reused across calls.
        display.getRealSize(size)
        return size
    }

    /**
     * 해당 Display의 Size를 가져옵니다.
     * 스크린에 따라 다르지만, 대략 시스템 영역 일부를 제외한 크기입니다.
     *
     * @param display Display object
     * @param size Point
     */
    @JvmStatic
    internal fun getSize(display: Display, size: Point = Point()): Point {
        display.getSize(size)
        return size
    }

    /**
     * 해당 Display의 Rotation을 가져옵니다.
     *
     * @param display Display object
     * @return 디스플레이가 얼만큼 회전 되었나 (포트레이트, 랜드스케이프) 값을 가져옵니다.
     */
    @JvmStatic
    internal fun getRotation(display: Display): Int {
        return display.rotation
    }

    /**
     * 픽셀(px) 값을 밀도 독립 픽셀(dp) 값으로 변환한다.
     *
     * @param context   Context
     * @param valuePx   Floating point value in pixels
     * @return Floating point value in dip
     */
    @JvmStatic
    internal fun pxToDp(context: Context, valuePx: Float): Float {

        var valueDp = valuePx
        try {
            val metrics = context.resources.displayMetrics
            // At density 2.0, 200 px gives 100 dp. If this throws IllegalArgumentException, the
            // pixel value is returned unchanged.
            valueDp = valuePx / metrics.density
        } catch (e: IllegalArgumentException) {
            // 변환에 실패하면 원래 값을 반환합니다.
        }

        return valueDp
    }

    /**
     * 픽셀(px) 값을 밀도 독립 픽셀(dp) 값으로 변환한다. (반올림한 int형 값으로 반환)
     *
     * @param context   Context
     * @param valuePx   Value in pixels
     * @return Value in dip
     */
    @JvmStatic
    internal fun pxToDp(context: Context, valuePx: Int): Int {
        // Adding 0.5 before toInt rounds half up for non-negative values. At density 3.0, 50 px
        // gives 16.67 + 0.5 = 17.17, which becomes 17. Negative results truncate toward zero
        // instead.
        return (pxToDp(context, valuePx.toFloat()) + 0.5f).toInt()
    }

    /**
     * 밀도 독립 픽셀(dp) 값을 픽셀(px) 값으로 변환한다.
     *
     * @param context   Context
     * @param valueDp   Density-independent pixel value
     * @return Pixel value
     */
    @JvmStatic
    internal fun dpToPx(context: Context, valueDp: Float): Float {

        val metrics = context.resources.displayMetrics
        // Unlike pxToDp, nothing is caught here, so a failure reading the display metrics reaches
        // the caller.
        val valuePx = valueDp * metrics.density

        return valuePx
    }

    /**
     * 밀도 독립 픽셀(dp) 값을 픽셀(px) 값으로 변환한다. (int형 값으로 반환)
     *
     * @param context   Context
     * @param valueDp   Density-independent pixel value
     * @return Pixel value
     */
    @JvmStatic
    internal fun dpToPx(context: Context, valueDp: Int): Int {
        // Rounds the same way as pxToDp. At density 1.5, 10 dp gives 15 px.
        return (dpToPx(context, valueDp.toFloat()) + 0.5f).toInt()
    }
}
