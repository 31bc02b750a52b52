/*
 * Writes a JSON crash report for uncaught exceptions whose stack passes through the SDK packages,
 * saving it as a file in the file store. Device and app data are captured once into appData at
 * construction. Each crash adds the exception, the stack, rotation, a background flag, free memory
 * and free storage read at crash time. Construction can install a CrashExceptionHandler that calls
 * reportCrash and then hands off to the handler that was the default before.
 */
package app.crash

import android.app.ActivityManager
import android.content.Context
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.view.Surface
import appdata.AppData
import com.squareup.moshi.Moshi
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import tv.melsadex.sdk.core.model.PlacementFormat
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.reporter.core.data.DataManager
import tv.melsadex.sdk.utils.reporter.core.data.crash.ScreenSize
import tv.melsadex.sdk.utils.reporter.core.data.crash.MelsadexCrashReport
import tv.melsadex.sdk.utils.reporter.core.file.FileStore

class CrashReporter(
    val collectorUrl: String,
    appId: Int,
    context: Context,
    reportCrashes: Int,
    samplingRate: Double,
    registerHandler: Boolean
): CrashExceptionHandler.CrashSink {

    private val fileStore = FileStore(context.filesDir.path)
    /**
     * Read during property initialisation, before the init block installs the new handler, so it
     * holds the earlier default and chaining never loops back here.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    private val dataManager = DataManager(context)

    /**
     * Values are fixed at construction except reported, which StoredReportsTask sets later.
     * Battery is level*100/scale, e.g. 45*100/50 = 90.
     */
    val appData = AppData(
        "${context.applicationContext.hashCode()}",
        appId,
        System.currentTimeMillis(),
        dataManager.f.value as String,
        dataManager.g.value as String,
        dataManager.e.value as String,
        dataManager.k.value as String?,
        dataManager.j.value as String,
        dataManager.i.value as String,
        dataManager.h.value as String,
        dataManager.n.value as Long,
        dataManager.o.value as Long,
        dataManager.l.value as ScreenSize,
        dataManager.m,
        dataManager.p.value as Boolean,
        ((dataManager.d!!.getIntExtra(
            BatteryManager.EXTRA_LEVEL,
            -1
        ) * 100).toFloat() / dataManager.d!!.getIntExtra(BatteryManager.EXTRA_SCALE, -1)).toInt(),
        samplingRate,
        reportCrashes
    )

    /**
     * StoredReportsTask sets this to 1 once a stored report was processed.
     */
    internal var reported: Int = 0
    /**
     * When null, the session's placement field is written as an empty string.
     */
    internal var placementFormat: PlacementFormat? = null

    init {
        val crashListener = CrashExceptionHandler(
            this,
            defaultHandler
        )
        // Without this flag, reports are written only when reportCrash is called directly.
        if (registerHandler) {
            Thread.setDefaultUncaughtExceptionHandler(crashListener)
        }
    }

    fun reportCrash(e: Throwable?) {

        // Only crashes passing through SDK code are reported
        if (!e!!.stackTrace.any { stackTrace ->
                sdkPackages.any { stackTrace.toString().contains(it) }
            })
            return

        val now = System.currentTimeMillis()

        // For example, now = 1234 gives crash-1234.json. Two crashes in the same millisecond share
        // a name.
        val fileName = "crash-$now.json"
        val stackTrace = e.stackTrace.map { it.toString() }.toTypedArray()

        // The filter above ensures at least one frame, so index 0 exists: the innermost frame,
        // where the throw happened.
        val crashedMethod = e.stackTrace[0]

        val crashReport = MelsadexCrashReport(
            MelsadexCrashReport.Device(
                appData.model,
                MelsadexCrashReport.Device.OS(
                    "Android",
                    appData.osVersionCode
                ),
                appData.appUpdateTime,
                appData.osVersionName,
                appData.deviceName,
                appData.screenSize,
                appData.appInstallTime
            ),
            MelsadexCrashReport.Application(
                appData.packageName,
                appData.appVersionName,
                appData.advertisingId
            ),
            MelsadexCrashReport.Session(
                appData.reported,
                appData.appId,
                appData.batteryLevel,
                appData.creationDate,
                appData.appVersionCode,
                appData.sampleRate,
                appData.reporting,
                appData.sessionId,
                placementFormat?.a() ?: ""
            ),
            MelsadexCrashReport.Crash(
                MelsadexCrashReport.Crash.CrashException(
                    crashedMethod.lineNumber,
                    e.message,
                    e.javaClass.name,
                    crashedMethod.fileName,
                    crashedMethod.methodName
                ),
                stackTrace,
                now,
                when (dataManager.c.rotation) {
                    // Rotation 0 or 180 is coded 1, 90 or 270 is coded 0, and any other value is
                    // -1.
                    Surface.ROTATION_0 -> 1
                    Surface.ROTATION_180 -> 1
                    Surface.ROTATION_90 -> 0
                    Surface.ROTATION_270 -> 0
                    else -> -1
                },
                (ActivityManager.RunningAppProcessInfo().also {
                    // The flag is true for any importance other than foreground.
                    ActivityManager.getMyMemoryState(
                        it
                    )
                }).importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
                ActivityManager.MemoryInfo().apply {
                    dataManager.b
                        .getMemoryInfo(this)
                }.availMem,
                StatFs(Environment.getDataDirectory().path).let {
                    // Free bytes, e.g. 4096-byte blocks × 1000 free = 4,096,000.
                    it.blockSizeLong * it.availableBlocksLong
                }
            )
        )

        // If creation throws IOException, file stays null and the write step rebuilds the same
        // path for FileOutputStream.
        var file =
            try {
                File(fileStore.a(), fileName).apply {
                    createNewFile()
                }
            } catch (e: IOException) {
                MelsadexLog.e(
                    "CrashReportFile",
                    "Error creating file: $fileName",
                    e
                )
                null
            }
        try {
            val moshi = Moshi.Builder().build()

            val json = moshi.adapter(MelsadexCrashReport::class.java).toJson(crashReport)

            file = file ?: File(fileStore.a(), fileName)

            // Both streams close even if write throws. Only IOException is caught, so any other
            // exception reaches the caller.
            FileOutputStream(file).use { stream ->
                OutputStreamWriter(stream).use {
                    it.write(json)
                }
            }
        } catch (e: IOException) {
            MelsadexLog.e(
                "CrashReportFile",
                "Error writing file: $fileName",
                e
            )
        }
    }

    companion object {
        /**
         * Matched as substrings of each frame's text, e.g. tv.melsadex.sdk.Foo.bar(Foo.kt:10).
         */
        private val sdkPackages = arrayOf(
            "tv.melsadex.adapter",
            "tv.melsadex.sdk"
        )
    }

}
