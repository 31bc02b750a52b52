package app.util2

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.util.ViewExtensions

fun ViewExtensions.getMeasuredWidthCompat(view: View) =
    if (view.visibility == View.GONE) 0 else view.measuredWidth

fun ViewExtensions.getMeasuredHeightCompat(view: View) =
    if (view.visibility == View.GONE) 0 else view.measuredHeight

@Keep
fun ViewExtensions.pixelsToDpAsFloatCompat(view: View, px: Float) =
    px / view.displayMetricsCompat.density

@Keep
fun ViewExtensions.pixelsToDpCompat(view: View, px: Float) =
    (view.pixelsToDpAsFloatCompat(px) + 0.5f).toInt()

@Keep
fun ViewExtensions.dpToPixelsAsFloatCompat(view: View, dip: Float) =
    Math.floor(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dip,
            view.displayMetricsCompat
        ).toDouble()
    ).toFloat()

@Keep
fun ViewExtensions.dpToPixelsCompat(view: View, dip: Float) =
    dpToPixelsAsFloatCompat(view, dip).toInt()

fun ViewExtensions.getDisplayMetricsCompat(view: View): DisplayMetrics =
    view.context.resources.displayMetrics

fun ViewExtensions.screenWidthInPixelsCompat(view: View) =
    view.displayMetricsCompat.widthPixels

fun ViewExtensions.screenWidthInDpCompat(view: View) =
    view.pixelsToDpAsFloatCompat(view.screenWidthInPixelsCompat.toFloat())

@Keep
fun ViewExtensions.layoutCompat(view: View, l: Int, t: Int) {
    view.layout(l, t, l + view.measuredWidthCompat, t + view.measuredHeightCompat)
}

@Keep
fun ViewExtensions.getColorCompat(view: View, id: Int): Int {
    return i4.b_2.getColor(view.context, id)
}

@Keep
fun ViewExtensions.getDimensionPixelSizeCompat(view: View, id: Int): Int {
    return view.context.resources.getDimensionPixelSize(id)
}

@Keep
fun ViewExtensions.getDrawableCompat(view: View, id: Int): Drawable? {
    return i4.b_2.getDrawable(view.context, id)
}

@Keep
fun ViewExtensions.getStringCompat(view: View, id: Int): String {
    return view.context.getString(id)
}
