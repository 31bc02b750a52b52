package com.tortario.qanda.baseapp.util

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Colour of a theme attribute. An attribute that points at a colour resource is resolved through
 * that resource; a raw colour value is returned as it is. Unknown attributes give 0.
 */
@ColorInt
fun Context.getColorFromAttr(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    if (!theme.resolveAttribute(attr, typedValue, true)) return 0
    return if (typedValue.resourceId != 0) ContextCompat.getColor(this, typedValue.resourceId) else typedValue.data
}

@ColorInt
fun getColorFromAttr(@AttrRes attr: Int, context: Context): Int = context.getColorFromAttr(attr)

@ColorInt
fun Context.getThemeColor(@AttrRes attr: Int): Int = getColorFromAttr(attr)

/**
 * The resource a theme attribute points at (for example the colour resource behind
 * colorPrimary), or 0 when the attribute is unknown or holds a raw value.
 */
fun resolveAttrResId(context: Context, @AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    return if (context.theme.resolveAttribute(attr, typedValue, true)) typedValue.resourceId else 0
}

/**
 * Same as [resolveAttrResId], for callers holding the context (e.g. a row background taken from
 * selectableItemBackground).
 */
fun Context.resolveAttribute(@AttrRes attr: Int): Int = resolveAttrResId(this, attr)

/**
 * Same as [resolveAttrResId]: the resource behind a theme attribute, e.g. the colour state list
 * behind colorOnSurface.
 */
fun resolveThemeAttr(context: Context, @AttrRes attr: Int): Int = resolveAttrResId(context, attr)

@ColorInt
fun getThemeColor(@AttrRes attr: Int, context: Context): Int = context.getColorFromAttr(attr)

/**
 * The theme's primary colour as "#RRGGBB", for highlighting words inside HTML strings.
 */
fun Context.getHighlightColorHex(): String =
    String.format("#%06X", 0xFFFFFF and getColorFromAttr(androidx.appcompat.R.attr.colorPrimary))

/**
 * The colour state list behind a theme attribute (a colour resource or a raw colour); a transparent one when the
 * theme lacks the attribute.
 */
fun colorStateListFromAttr(@AttrRes attr: Int, context: Context): ColorStateList {
    val resId = resolveAttrResId(context, attr)
    return if (resId != 0) ContextCompat.getColorStateList(context, resId)!! else ColorStateList.valueOf(context.getColorFromAttr(attr))
}

/**
 * The colour a theme attribute resolves to (references followed), or 0 when the theme lacks it or it is no colour
 * (e.g. a style).
 */
@ColorInt
fun Context.resolveColorAttr(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    if (!theme.resolveAttribute(attr, typedValue, true)) return 0
    return if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else 0
}
