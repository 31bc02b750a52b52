/*
 * Gathers Android helpers used across the app: walking a Context to its Activity, reading theme
 * attributes and colors, measuring the display, building thumbnail URLs, formatting styled
 * strings, opening links, filling Intent extras, writing bitmaps to the cache directory, deleting
 * directory trees, styling system bars and starting services. Each function stands alone and keeps
 * no shared state. Link opening hands custom-scheme links to openDeepLink and opens web links in
 * an external viewer. Several helpers catch and log failures through Timber rather than rethrowing
 * them.
 */
package com.tortario.qanda.baseapp.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.tortario.qanda.baseapp.R
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.model.fromLanguageCode
import timber.log.Timber

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Walks the ContextWrapper chain until it finds an Activity; returns null when it reaches a
 * non-wrapper context or a null base context.
 */
fun Context.getActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext ?: return null
    }
    return null
}

fun Context.getThemeValue(styleableRes: Int): Int {
    val typedValue = TypedValue()
    val theme = theme

    // resolveRefs is true, so a reference attribute is followed to its final value; for a color
    // attribute, data then holds the packed ARGB int.
    theme.resolveAttribute(styleableRes, typedValue, true)
    return typedValue.data
}


fun Context.getThemeResourceId(styleableRes: Int): Int {
    val outValue = TypedValue()
    theme.resolveAttribute(styleableRes, outValue, true)
    // resourceId is 0 when the resolved value does not come from a resource.
    return outValue.resourceId
}

fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Fragment.getFragmentColor(colorRes: Int) =
    context?.getColorCompat(colorRes) ?: resources.getColor(colorRes)

fun Context.getThemeColorStateList(colorRes: Int): ColorStateList {
    val outValue = TypedValue()
    theme.resolveAttribute(colorRes, outValue, true)
    // The !! throws NullPointerException if the attribute's resource id yields no ColorStateList.
    return ContextCompat.getColorStateList(this, outValue.resourceId)!!
}

fun Context.getRealScreenSize(): Point {
    val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // getRealSize includes the system decoration areas, unlike getSize in getScreenSize below.
    return Point().also { windowManager.defaultDisplay.getRealSize(it) }
}

fun Context.getScreenSize() = with(
    this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
) {
    Point().also { defaultDisplay.getSize(it) }
}

val Context.screenWidth: Int
    /**
     * The JVM name keeps this getter from clashing with the top-level getScreenWidth(Context),
     * which has the same JVM signature.
     */
    @JvmName("screenWidthOf") get() = getScreenWidth(this)

fun getScreenWidth(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // Writes the default display's metrics into the DisplayMetrics object from
    // Resources.getSystem(), then reads its width.
    return Resources.getSystem().displayMetrics.apply { windowManager.defaultDisplay.getMetrics(this) }.widthPixels
}

fun getScreenHeight(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return Resources.getSystem().displayMetrics.apply { windowManager.defaultDisplay.getMetrics(this) }.heightPixels
}

/**
 * A null url makes the condition false and returns null; a url already starting with "http" is
 * returned unchanged. Otherwise, for "abc" on a 1080px-wide screen, the result is the locale's
 * base followed by "abc.jpg?width=1080".
 */
fun Context.getThumbnailUrl(url: String?): String? =
    if ((url?.startsWith("http") == false)) {
        val language = Locale.getDefault().language
        // Only the Korean locale gets the first base; every other language gets the second.
        when (language.fromLanguageCode()) {
            AppLocale.KOREAN -> "https://thumb.images.example/storage/"
            else -> "http://thumb-fl.images.example/storage/"
        } + url + ".jpg?width=${getScreenWidth(this)}"
    } else url

/**
 * getString first formats with each argument's toString, which drops spans. The loop then finds
 * each argument's text in order and, for CharSequence arguments, puts the original styled value
 * back in its place.
 */
fun Context.formatSpannableString(stringRes: Int, vararg formatArgs: Any): SpannableStringBuilder {
    var spannableStringBuilder=SpannableStringBuilder(this.getString(stringRes, *formatArgs))
    var lastIndex = 0
    formatArgs.forEach {
        val text = it.toString()
        // The search starts after the previous match, so equal texts map to successive
        // occurrences. For "%1$s and %2$s" with "A" and "B", "A" is found at 0, lastIndex becomes
        // 1, and "B" is found at 6.
        lastIndex = spannableStringBuilder.indexOf(text, lastIndex)
        if(lastIndex!=-1){
            (it as? CharSequence)?.let { it1->
                spannableStringBuilder
                    .replace(lastIndex, lastIndex + text.length, it1)
            }
            lastIndex+=text.length
        }
    }
    return spannableStringBuilder
}

fun EditText.hideKeyboard() {
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

fun Context.isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

// Falls back to true when the setting cannot be read.
fun Context.isAutoTimeEnabled(): Boolean {
    return kotlin.runCatching {
        Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME, 0) == 0
    }.onFailure { Timber.e(it) }
        .getOrDefault(true)
}

fun Context.openLink(link: String) {
    // Links with any other scheme match neither check and are ignored.
    val isDeepLinkUrl = link.startsWith("qandadir://") || link.startsWith("qanda://")
    val isOpenLink = link.startsWith("https://") || link.startsWith("http://")

    if (isDeepLinkUrl) {
        openDeepLink(link)
    } else if (isOpenLink) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // NEW_TASK is needed because this Context may not be an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }
}

fun Intent.putExtras(vararg pair: Pair<String, *>) {
    pair.forEach {
        val (key, value) = it
        // Branch order matters: String, Parcelable and the boxed primitives are tested before the
        // broader Serializable check. Null values and unlisted types such as Float are skipped.
        when (value) {
            is String -> putExtra(key, value)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            else -> {
            }
        }
    }
}

fun Context.saveBitmapsToCache(
    quality: Int,
    compressFormat: Bitmap.CompressFormat,
    vararg bitmaps: Bitmap?
): ArrayList<File> {
    Timber.d("cacheDir.absolutePath : ${cacheDir.absolutePath}")

    // Any format other than JPEG or PNG throws before any file is written.
    val extension = when (compressFormat) {
        Bitmap.CompressFormat.JPEG -> "jpg"
        Bitmap.CompressFormat.PNG -> "png"
        else -> throw IllegalArgumentException("do not supported $compressFormat")
    }

    val filesSaved = ArrayList<File>()
    var count = 0

    try {
        bitmaps.forEach {
            // The counter makes names unique when several bitmaps share the same millisecond. It
            // also advances for null bitmaps, which still leave an empty file in the list.
            val fileName =
                "IMG_${
                    SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(
                        Date()
                    )
                }_${count++}.${extension}"

            val directory = File(cacheDir, "IMG").also { dir ->
                if (dir.exists().not()) {
                    dir.mkdirs()
                }
            }

            val file = File(directory, fileName).also { file ->
                file.createNewFile()
                file.outputStream().use { stream ->
                    it?.compress(compressFormat, quality, stream)
                }
            }

            filesSaved.add(file)
        }
    } catch (e: FileNotFoundException) {
        Timber.e(e)
    } catch (e: IOException) {
        Timber.e(e)
    }

    return filesSaved
}

/**
 * Deletes depth-first and stops at the first child that fails, leaving its remaining siblings in
 * place. When list() returns null, only the directory itself is deleted.
 */
fun deleteRecursively(directory: File): Boolean {
    if (directory.isDirectory) {
        directory.list()?.forEach {
            if (!deleteRecursively(File(directory, it))) {
                return false
            }
        }
    }
    return directory.delete()
}

fun FragmentActivity.setStatusBarAppearance(isLight: Boolean, color: Int) {
    // The compat controller picks its implementation for the running API level.
    val insetsController = WindowInsetsControllerCompat(window, window.decorView)
    if (isLight) {
        // In light mode the passed color is ignored in favor of the theme's background color.
        window.statusBarColor = getThemeValue(R.attr.colorBackground)
    } else {
        window.statusBarColor = color
    }
    // True requests dark status bar icons for a light background.
    insetsController.isAppearanceLightStatusBars = isLight
}

fun FragmentActivity.setNavigationBarAppearance(isLight: Boolean) {
    // The compat controller picks its implementation for the running API level.
    val insetsController = WindowInsetsControllerCompat(window, window.decorView)
    if (isLight) {
        window.navigationBarColor = getThemeValue(R.attr.colorSurface)
    } else {
        window.navigationBarColor = Color.BLACK
    }
    insetsController.isAppearanceLightNavigationBars = isLight
}

/**
 * Scales by the display density: 16dp at density 2.0 gives 32f.
 */
fun dpToPx(dp: Int, context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    )
}

fun Context.startServiceCompat(intent: Intent) {
    // From API 26 the intent goes through ForegroundServiceUtil, and any exception is logged and
    // shown to the user as a toast; older versions use a plain startService.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
            ForegroundServiceUtil.startForegroundService(this, intent)
        } catch (e: Exception) {
            Timber.e(e)
            showToast(R.string.snackbar_camera_permission, this)
        }
    } else {
        startService(intent)
    }
}
