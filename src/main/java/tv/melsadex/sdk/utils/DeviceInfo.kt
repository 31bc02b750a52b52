package tv.melsadex.sdk.utils

/**
 * Data class storing all the information about the device.
 *
 * @property userAgent The full user-agent string (e.g. "com.publisher.app/1.0 Dalvik/2.1.0 (Linux; Android 12; Pixel 6)")
 * @property appId The id of the app that included the [tv.melsadex.sdk.Melsadex] SDK
 * @property appName The name of the app that included the [tv.melsadex.sdk.Melsadex] SDK
 * @property appVersion The version name of the app that included the [tv.melsadex.sdk.Melsadex] SDK
 * @property appBuild The version code of the app that included the [tv.melsadex.sdk.Melsadex] SDK
 * @property locale The current device's locale's iso 3166 country code (e.g. "US")
 * @property device The name of the physical device as a [String] (e.g. "Pixel 6")
 * @property deviceFamily The family of the physical device as a [String] (e.g. "google")
 * @property platformVersion The version of the SDK platform as a [String] (e.g. "31")
 * @property country The current device's locale's display country (e.g. "United States")
 * @property carrier The carrier of the Sim used (or the latest that was saved if there is no Sim)
 * @property networkType The type of network the device is connected to
 * @property uniqueVendorIdentifier The unique vendor identifier
 */

@Suppress("EmptyFunctionBlock")
internal data class DeviceInfo(
    val userAgent: String,
    val appId: String,
    val appName: String,
    val appVersion: String,
    val appBuild: String,
    val locale: String,
    val device: String,
    val deviceFamily: String,
    val platformVersion: String,
    val country: String,
    val carrier: String,
    val networkType: String,
    val uniqueVendorIdentifier: String
)
