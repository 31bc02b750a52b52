/*
 * Two view helpers: one shows a view or hides it with GONE, so it takes no layout space; the other
 * returns the default display's height in pixels.
 */
@file:JvmName("ViewUtilsKt")

package com.tortario.qanda.tools

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

fun View.setVisibility(bool: Boolean) {
    this.visibility = when (bool) {
        true -> View.VISIBLE
        false -> View.GONE
    }
}

fun getScreenHeight(context: Context): Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // getMetrics overwrites this metrics object in place with the default display's values.
    val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
    wm.defaultDisplay.getMetrics(metrics)
    return metrics.heightPixels
}
