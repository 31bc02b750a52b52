package statusbar

import android.app.Activity
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Colours an activity's status bar (written from the original screens, its callers). */
object StatusBarUtils {
    fun apply(activity: Activity, window: Window, @ColorRes color: Int) {
        window.statusBarColor = ContextCompat.getColor(activity, color)
    }
}

fun setStatusBarColor(activity: Activity, window: Window, @ColorRes color: Int) = StatusBarUtils.apply(activity, window, color)
