/*
 * Collects device, locale, display, network, location and root facts as stateless static helpers
 * over a Context that may be null. Nullable lookups return null or UNKNOWN when the context, a
 * system service or a permission is missing, and exceptions from platform calls are logged or
 * swallowed rather than thrown. Network detection runs in two steps: getConnectionType picks the
 * transport, and getNetworkType refines a cellular result through getCellularNetworkType, which
 * reads telephony data only when the API level and permissions allow. All unit conversions go
 * through the context's DisplayMetrics, and the build-derived fields are computed once when the
 * object is first loaded.
 */
package com.naver.gfpsdk.internal.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.Keep
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.GfpLogger
import java.io.File
import java.util.Locale

@Keep
object DeviceUtils {

    const val OS_NAME: String = "Android"
    private const val LOG_TAG: String = "DeviceUtils"
    private const val ROOT_CHECKING_BINARY_NAME: String = "su"

    @JvmField
    val OS_VERSION: String = Build.VERSION.RELEASE
    @JvmField
    val MANUFACTURER: String = Build.MANUFACTURER
    @JvmField
    val MODEL: String = Build.MODEL
    /**
     * True when any one of the listed fingerprint, model, manufacturer, brand and device, or
     * product checks matches; a single match is enough.
     */
    @JvmField
    val IS_EMULATOR: Boolean =
            Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || MODEL.contains("google_sdk")
                    || MODEL.contains("Emulator")
                    || MODEL.contains("Android SDK built for x86")
                    || MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk" == Build.PRODUCT

    @JvmStatic
    fun dpToPixels(context: Context, dp: Float): Int {
        return dpToPixelsAsFloat(context, dp).toInt()
    }

    @JvmStatic
    fun dpToPixelsAsFloat(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context))
    }

    @JvmStatic
    fun getConnectionType(context: Context?): NetworkType {
        // A null context or a missing connectivity service yields UNKNOWN without logging.
        val connectivityManager = getConnectivityManager(context) ?: return NetworkType.UNKNOWN
        return runCatching {
            // Below API 23 the legacy NetworkInfo type is used, and WiMAX is reported as WIFI.
            if (Build.VERSION.SDK_INT < 23) {
                connectivityManager.activeNetworkInfo?.let { activeNetworkInfo ->
                    when (activeNetworkInfo.type) {
                        ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR_UNKNOWN
                        ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX -> NetworkType.WIFI
                        ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
                        else -> NetworkType.UNKNOWN
                    }
                }
            } else {
                // A missing active network or missing capabilities gives null, which the final
                // elvis turns into UNKNOWN.
                connectivityManager.activeNetwork?.let { nw ->
                    connectivityManager.getNetworkCapabilities(nw)?.run {
                        when {
                            // Wi-Fi is tested first, so a network reporting both Wi-Fi and
                            // cellular transports counts as WIFI; cellular is only
                            // CELLULAR_UNKNOWN here, and getNetworkType resolves the generation.
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR_UNKNOWN
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                            else -> NetworkType.UNKNOWN
                        }
                    }
                }
            }
        }.onFailure {
            // Any exception from the connectivity calls is logged and mapped to UNKNOWN.
            GfpLogger.w(LOG_TAG, "Failed to retrieve network type. $it")
        }.getOrNull() ?: NetworkType.UNKNOWN
    }

    @JvmStatic
    fun getCountry(context: Context?): String? {
        return getLocale(context)?.country
    }

    @JvmStatic
    fun getDisplayMetricsDensity(context: Context?): Float? {
        return getNullableDisplayMetrics(context)?.density
    }

    @JvmStatic
    fun getLanguage(context: Context?): String? {
        return getLocale(context)?.language
    }

    @JvmStatic
    fun getLocale(context: Context?): Locale? {
        if (context == null) {
            return null
        }
        val config = getResources(context).configuration
        // On API 24 and later the first entry of the locale list is the primary locale; older
        // releases expose a single locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.locales[0]
        } else {
            config.locale
        }
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getLocation(context: Context?): Location? {
        // Without location permission nothing is queried and null is returned.
        if (!Validate.hasLocationPermission(context)) {
            return null
        }

        return try {
            val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return null
            // GPS is preferred over the network provider when both are enabled; the result is the
            // cached last fix, which can itself be null, and no new fix is requested.
            when {
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                else -> null
            }
        } catch (e: Throwable) {
            GfpLogger.w(LOG_TAG, "Failed to retrieve location. $e")
            null
        }
    }

    @JvmStatic
    fun getNetworkCarrierName(context: Context?): String? {
        return getTelephonyManager(context)?.networkOperatorName
    }

    @JvmStatic
    fun getNetworkCountryIso1(context: Context?): String? {
        return getTelephonyManager(context)?.networkCountryIso
    }

    @JvmStatic
    fun getNetworkType(context: Context?): NetworkType {
        // Only CELLULAR_UNKNOWN triggers the telephony lookup; WIFI, ETHERNET and UNKNOWN are
        // returned unchanged.
        return getConnectionType(context).let { networkType ->
            if (networkType == NetworkType.CELLULAR_UNKNOWN) {
                getCellularNetworkType(context)
            } else {
                networkType
            }
        }
    }

    @JvmStatic
    fun getScreenDensityDpi(context: Context?): Int? {
        return getNullableDisplayMetrics(context)?.densityDpi
    }

    @JvmStatic
    fun getScreenHeight(context: Context?): Int? {
        // Converts the pixel height to dp through pixelsToDp, e.g. 2400 px at density 3.0 gives
        // 800 + 0.5 = 800.5 and then 800.
        return context?.let {
            getScreenHeightInPixels(it)?.let { heightInPixels ->
                pixelsToDp(it, heightInPixels.toFloat())
            }
        }
    }

    @JvmStatic
    fun getScreenHeightInPixels(context: Context?): Int? {
        return getNullableDisplayMetrics(context)?.heightPixels
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int? {
        return context?.let {
            getScreenWidthInPixels(it)?.let { widthInPixels ->
                pixelsToDp(it, widthInPixels.toFloat())
            }
        }
    }

    @JvmStatic
    fun getScreenWidthInPixels(context: Context?): Int? {
        return getNullableDisplayMetrics(context)?.widthPixels
    }

    @JvmStatic
    fun isDarkMode(context: Context?, theme: GfpTheme = GfpTheme.LIGHT): Boolean {
        // With the default LIGHT theme callers always get false; only SYSTEM reads the night bits
        // of the configuration's uiMode, and a null context gives false.
        return when (theme) {
            GfpTheme.LIGHT -> false
            GfpTheme.DARK -> true
            GfpTheme.SYSTEM -> context?.resources?.configuration?.let { (it.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES } ?: false
        }
    }

    @JvmStatic
    fun isRootAvailable(): Boolean {
        // The fixed directories end with a slash, so the binary name is appended directly, e.g.
        // "/system/xbin/su".
        for (pathDir in PLACES) {
            if (hasFile(pathDir + ROOT_CHECKING_BINARY_NAME)) {
                return true
            }
        }

        // Each PATH directory is then probed with a slash inserted; an empty list returns false at
        // once and blank entries are skipped.
        val systemPaths = getSystemPath().takeIf { it.isNotEmpty() } ?: return false
        for (pathDir in systemPaths) {
            if (pathDir.isBlank()) {
                continue
            }

            if (hasFile("$pathDir/$ROOT_CHECKING_BINARY_NAME")) {
                return true
            }
        }

        return false
    }

    @JvmStatic
    fun measureScreenSize(context: Context, withoutNavigationBar: Boolean): Pair<Int, Int> {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Below API 30 the Display sizes are used: getSize excludes system decorations,
        // getRealSize covers the full display.
        return if (Build.VERSION.SDK_INT < 30) {
            val p = Point()
            with(windowManager.defaultDisplay) {
                if (withoutNavigationBar) {
                    getSize(p)
                } else {
                    getRealSize(p)
                }
            }
            Pair(p.x, p.y)
        } else {
            var navigationBarsWidth = 0
            var navigationBarsHeight = 0
            val metrics = windowManager.currentWindowMetrics
            // On API 30 and later the window bounds are reduced by all system bar insets, status
            // bar included, and hidden bars still count; bounds 1080x2400 with top 80 and bottom
            // 130 insets give 1080x2190.
            if (withoutNavigationBar) {
                val insets = metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                navigationBarsWidth = insets.left + insets.right
                navigationBarsHeight = insets.top + insets.bottom
            }

            metrics.bounds.run {
                // The pair is (width, height) in pixels, matching the pre-30 branch.
                Pair(
                    width() - navigationBarsWidth,
                    height() - navigationBarsHeight
                )
            }
        }
    }

    @JvmStatic
    fun pixelsToDp(context: Context, px: Float): Int {
        return pixelsToDpAsFloat(context, px).toInt()
    }

    @JvmStatic
    fun pixelsToDpAsFloat(context: Context, px: Float): Float {
        // Adds 0.5 so the truncation in pixelsToDp rounds to nearest: 301 px at density 2.0 is
        // 150.5 + 0.5 = 151.0, giving 151, while 299 px gives 149.5 + 0.5 = 150.0, giving 150.
        return px / getDisplayMetrics(context).density + 0.5f
    }

    @SuppressLint("MissingPermission")
    internal fun getCellularNetworkType(context: Context?): NetworkType {
        // dataNetworkType is read only on API 24 and later with phone-state permission or carrier
        // privileges; the privilege check runs only when the permission is absent.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && (Validate.hasReadPhonePermission(context)
                    || getTelephonyManager(context)?.hasCarrierPrivileges() == true)) {
            getTelephonyManager(context)?.dataNetworkType
        } else {
            // Otherwise, below API 29 the legacy NetworkInfo subtype is used; from API 29 no
            // subtype is read and the result falls to CELLULAR_UNKNOWN.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                getConnectivityManager(context)?.activeNetworkInfo?.subtype
            } else {
                null
            }
        }

        // Every branch yields a cellular value, never UNKNOWN; IWLAN counts as 4G, while NR,
        // unknown, null and unlisted codes all map to CELLULAR_UNKNOWN.
        return when (type) {
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.CELLULAR_4G
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA,
            TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_EHRPD -> NetworkType.CELLULAR_3G
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_GSM -> NetworkType.CELLULAR_2G
            TelephonyManager.NETWORK_TYPE_NR -> NetworkType.CELLULAR_UNKNOWN
            TelephonyManager.NETWORK_TYPE_UNKNOWN, null -> NetworkType.CELLULAR_UNKNOWN
            else -> NetworkType.CELLULAR_UNKNOWN
        }
    }

    internal fun getConnectivityManager(context: Context?): ConnectivityManager? {
        // The as? cast gives null instead of throwing when the context is null or the service has
        // another type.
        return context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    /**
     * Non-null variant for callers that always hold a Context; getNullableDisplayMetrics below is
     * the null-propagating counterpart.
     */
    internal fun getDisplayMetrics(context: Context): DisplayMetrics {
        return getResources(context).displayMetrics
    }

    internal fun getNullableDisplayMetrics(context: Context?): DisplayMetrics? {
        return getNullableResources(context)?.displayMetrics
    }

    internal fun getNullableResources(context: Context?): Resources? {
        return context?.resources
    }

    internal fun getResources(context: Context): Resources {
        return context.resources
    }

    internal fun getTelephonyManager(context: Context?): TelephonyManager? {
        return context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    private fun getSystemPath(): List<String> {
        // Any exception while splitting PATH yields an empty list, which makes the PATH probe in
        // isRootAvailable return false.
        return try {
            StringUtils.split(System.getenv("PATH"), ":")
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Each entry ends with a slash because isRootAvailable concatenates the binary name without a
     * separator.
     */
    private val PLACES: Array<String> = arrayOf(
        "/sbin/",
        "/system/bin/",
        "/system/xbin/",
        "/data/local/xbin/",
        "/data/local/bin/",
        "/system/sd/xbin/",
        "/system/bin/failsafe/",
        "/data/local/"
    )

    private fun hasFile(filePath: String): Boolean {
        return try {
            // exists() can throw, e.g. a SecurityException; that case counts as not found.
            File(filePath).exists()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * code is a numeric id exposed only through getCode; label groups all cellular generations
     * under one value and is null for UNKNOWN.
     */
    enum class NetworkType(private val code: Int, val label: String?) {
        UNKNOWN(0, null),
        ETHERNET(1, "ETHERNET"),
        WIFI(2, "WIFI"),
        CELLULAR_UNKNOWN(3, "CELLULAR"),
        CELLULAR_2G(4, "CELLULAR"),
        CELLULAR_3G(5, "CELLULAR"),
        CELLULAR_4G(6, "CELLULAR");

        fun getCode(): Int {
            return code
        }
    }
}
