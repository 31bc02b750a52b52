/*
 * Helpers for finding the Activity behind a Context, comparing nullable values, and testing
 * rectangle containment with a margin.
 */
package com.tortario.baseapp.tooltip

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect

/**
 * Unwraps ContextWrapper layers recursively through baseContext until an Activity turns up; any
 * other context yields null.
 */
fun getActivity(cont: Context?): Activity? = if (cont == null) null
else (cont as? Activity)
    ?: if (cont is ContextWrapper) getActivity(cont.baseContext) else null

fun equals(a: Any?, b: Any?): Boolean = if (a == null) b == null else a == b

/**
 * Shrinks the child by t on each side first; child (-5,-5,105,105) with t=5 fits parent
 * (0,0,100,100).
 */
fun rectContainsRectWithTolerance(parentRect: Rect, childRect: Rect, t: Int): Boolean =
    parentRect.contains(
        childRect.left + t, childRect.top + t,
        childRect.right - t, childRect.bottom - t
    )
