/*
 * A Drawable that is also a Drawable.Callback, so a child drawable that has this as its callback
 * gets its scheduling and invalidation requests passed on to this drawable's own callback.
 */
package com.tortario.qanda.design.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

class RotateAnimationDrawable() : Drawable(), Drawable.Callback, Animatable {
    override fun draw(canvas: Canvas) {
        throw NullPointerException()
    }

    override fun setAlpha(alpha: Int) {
        throw NullPointerException()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        throw NullPointerException()
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        super.setVisible(visible, restart)
        if (visible) {
            throw NullPointerException()
        } else {
            throw NullPointerException()
        }
    }

    override fun getAlpha(): Int {
        throw NullPointerException()
    }

    override fun getIntrinsicWidth(): Int {
        throw NullPointerException()
    }

    override fun getIntrinsicHeight(): Int {
        throw NullPointerException()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        // The who argument is dropped, so the request reaches this drawable's callback as if this
        // drawable made it; scheduleSelf does nothing when no callback is set.
        scheduleSelf(what, `when`)
    }

    override fun invalidateDrawable(who: Drawable) {
        // Any child's invalidation becomes an invalidation of this drawable, so its host redraws
        // it.
        invalidateSelf()
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

    override fun getOpacity(): Int {
        throw NullPointerException()
    }

    override fun onBoundsChange(bounds: Rect) {
        throw NullPointerException()
    }

    override fun isRunning(): Boolean {
        throw NullPointerException()
    }

    override fun start() {
        throw NullPointerException()
    }

    override fun stop() {
        throw NullPointerException()
    }

    companion object
}
