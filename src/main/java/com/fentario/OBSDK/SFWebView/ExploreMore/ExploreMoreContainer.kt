/*
 * Shows an overlay over an activity, detaches a view from its parent, and hides the container
 * after a timer delay. ShowContainerAction pads the overlay below the status and title bars, then
 * adds it on top of the window's content. AutoHideTask suspends, calls container.hide(), then
 * cancels and clears container.job.
 */
package com.fentario.OBSDK.SFWebView.ExploreMore

import android.app.Activity
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup

import kotlin.math.abs

import kotlinx.coroutines.delay

internal class ShowContainerAction(
    private val container: ExploreMoreContainer,
    private val activity: Activity,
    private val overlay: View
) {
    fun run() {
        // 获取状态栏高度
        val rect = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val statusBarHeight = rect.top

        // 计算 actionBar 高度
        val contentViewTop = window.findViewById<View>(android.R.id.content).top
        // The gap between the visible frame top and the content view top, e.g. a frame top of 63
        // and a content top of 210 gives a 147 px top padding.
        val titleBarHeight = abs(contentViewTop - statusBarHeight)

        // 设置上边距，避免被状态栏和标题栏遮挡
        overlay.setPadding(0, titleBarHeight, 0, 0)

        // MATCH_PARENT lets the overlay cover the whole window above the existing content.
        activity.window.addContentView(
            overlay,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        Log.d("ExploreMoreContainer", "Explore More shown")
    }
}

internal class RemoveViewAction(private val view: View) {
    fun remove() {
        val parent = view.parent
        // An unattached view has no parent, so a second call does nothing.
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
    }
}

internal class AutoHideTask(private val container: ExploreMoreContainer) {
    suspend fun run() {
        // 等待计时器的时间
        delay(container.timer!!.delaySeconds() * 1000)

        // 执行隐藏操作
        container.hide()

        // 隐藏后取消任务
        container.job?.cancel()
        // Clearing the field stops the container from keeping the finished job.
        container.job = null
    }
}
