/*
 * Collects several unrelated callbacks in one class and picks behaviour from kind where a method
 * serves more than one purpose. It rebuilds objects from Bundles, reports the device form factor,
 * reacts to feature toggles, notifies analytics listeners of position discontinuities, supplies a
 * container extractor, returns class names and parses JSON. Apart from kind, the class holds no
 * fields, and no method keeps data between calls.
 */
package core

import adstate.AdScheduleState
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.JsonReader
import app.clicks2.ReportBatchCallback
import app.clicks2.SdkFeatures
import app.clicks2.SdkGlobals
import app.util.CommonUtils
import com.facebook.internal.FeatureManager
import com.naver.gfpsdk.internal.util.function.Function
import containers.ContainerExtractor
import crashshield.CrashShield
import deviceinfo.ContextValueReader
import exoevents.ListenerGroup
import extractor.ExtractorProvider
import extractor.MediaExtractor
import java.io.File
import java.util.ArrayList
import jsonparse.JsonParsers
import org.json.JSONArray
import reports.ReportStore
import restrictions.EventRestrictions
import sort.ReportEntry
import sort.ReportFileFilter
import sort.SortComparator
import validation.Checks
import videoformat.VideoDimensions
import worker.TaskRunner

/**
 * Several small callbacks share this class; [kind] selects the behaviour where it differs.
 */
class AppCallbackHandler(@JvmField val kind: Int) : ListenerGroup.EventDispatch, FeatureManager.a_2,
    ContextValueReader, com.google.android.exoplayer2.f_2.a_2, TaskRunner.ErrorListener,
    JsonParsers.ObjectReader, Function<Any?, Any?>, ExtractorProvider,
    tv.melsadex.android.exoplayer2.f_2.a_2 {

    // The position and event arguments are not kept.
    constructor(
        kind: Int,
        oldPosition: com.google.android.exoplayer2.x_2.d_2?,
        newPosition: com.google.android.exoplayer2.x_2.d_2?,
        eventInfo: PlaybackAnalyticsListener.EventInfo?
    ) : this(kind)

    /**
     * The uri and headers are ignored; each call gets a new array holding one ContainerExtractor.
     */
    override fun createExtractors(uri: Uri, headers: Map<*, *>): Array<MediaExtractor> {
        return createExtractors()
    }

    fun createExtractors(): Array<MediaExtractor> {
        return arrayOf<MediaExtractor>(ContainerExtractor())
    }

    override fun d_5(bundle: Bundle): com.google.android.exoplayer2.f_2 {
        // Kind 4 rebuilds from an optional float; any other kind reads four VideoDimensions
        // fields, with missing width, height and rotation read as 0 and a missing pixel ratio as
        // 1.0.
        return when (kind) {
            4 -> {
                // The value under key 0 must be 1; a missing key reads as -1 and so does not
                // match.
                Checks.checkArgument(bundle.getInt(0.toString(36), -1) == 1)
                val value = bundle.getFloat(1.toString(36), -1.0f)
                // -1.0f marks an absent value, so the no-argument constructor is used; a value
                // actually stored as -1.0f is treated the same way.
                if (value == -1.0f) {
                    com.google.android.exoplayer2.v_2()
                } else {
                    com.google.android.exoplayer2.v_2(value)
                }
            }
            else -> {
                val width = bundle.getInt(VideoDimensions.keyForField(0), 0)
                val height = bundle.getInt(VideoDimensions.keyForField(1), 0)
                val rotationDegrees = bundle.getInt(VideoDimensions.keyForField(2), 0)
                val pixelRatio = bundle.getFloat(VideoDimensions.keyForField(3), 1.0f)
                VideoDimensions(width, height, rotationDegrees, pixelRatio)
            }
        }
    }

    // Returns the device form factor, or an empty string for a regular device.
    override fun read(context: Context): String {
        val sdkInt = Build.VERSION.SDK_INT
        // Checks run in order, so a device reporting both television and watch features gives
        // "tv". Automotive is only checked from API 23 and embedded from API 26, so an automotive
        // device on API 22 gives the empty string.
        return when {
            context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
            context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
            sdkInt >= 23 && context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
            else -> ""
        }
    }

    override fun h(enabled: Boolean) {
        // Every branch acts only when enabled is true, so false does nothing for any kind.
        when (kind) {
            0 -> {
                if (enabled) {
                    SdkGlobals.featureEnabled = true
                }
            }
            1 -> {
                if (enabled) {
                    // Skipped once CrashShield marks EventRestrictions as crashing; a throw from
                    // initialize goes to CrashShield instead of the caller, and enabled stays
                    // true.
                    if (!CrashShield.isObjectCrashing(EventRestrictions::class.java)) {
                        try {
                            EventRestrictions.enabled = true
                            EventRestrictions.initialize()
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(EventRestrictions::class.java, e)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    if (SdkFeatures.isEnabled() && !com.facebook.internal.d0_2.y()) {
                        val reportDir = ReportStore.reportDirectory()
                        // With no report directory the list is empty, and sendReports is still
                        // called with an empty array.
                        val files: Array<File> = if (reportDir == null) {
                            emptyArray()
                        } else {
                            reportDir.listFiles(ReportFileFilter())
                        }
                        val reports = ArrayList<ReportEntry>()
                        for (file in files) {
                            val entry = ReportEntry(file)
                            // Files whose entry lacks an error message or a timestamp are dropped.
                            if (entry.errorMessage != null && entry.timestamp != null) {
                                reports.add(entry)
                            }
                        }
                        // The sort runs before truncation, so with 1500 reports the comparator's
                        // order decides which 1000 go into the array, while ReportBatchCallback
                        // still receives the full list of 1500.
                        CommonUtils.sortWith(reports, SortComparator(0))
                        // At most 1000 reports are sent at once
                        val array = JSONArray()
                        var i = 0
                        while (i < reports.size && i < 1000) {
                            array.put(reports[i])
                            i++
                        }
                        ReportStore.sendReports("error_reports", array, ReportBatchCallback(reports, 1))
                    }
                }
            }
        }
    }

    override fun invoke(listener: Any?) {
        // The cast throws ClassCastException for any other listener type; the listener hears of
        // the discontinuity twice, first with no argument and then with kind.
        val analyticsListener = listener as PlaybackAnalyticsListener
        analyticsListener.onPositionDiscontinuity()
        analyticsListener.onPositionDiscontinuity(kind)
    }

    override fun d(bundle: Bundle): tv.melsadex.android.exoplayer2.f_2 {
        // Each slot entry is cast to Bundle and rebuilt through
        // AdScheduleState.AdSlot.FROM_BUNDLE; a missing list gives no slots.
        val slotBundles = bundle.getParcelableArrayList<Parcelable>(1.toString(36))
        val adSlots: Array<AdScheduleState.AdSlot> = if (slotBundles == null) {
            emptyArray()
        } else {
            Array(slotBundles.size) { i ->
                AdScheduleState.AdSlot.FROM_BUNDLE.d(slotBundles[i] as Bundle) as AdScheduleState.AdSlot
            }
        }
        // Missing keys give 0 for the resume position and -9223372036854775807 for the duration;
        // the removed-slot count falls back to getInt's default of 0.
        val resumePosition = bundle.getLong(2.toString(36), 0L)
        val duration = bundle.getLong(3.toString(36), -9223372036854775807L)
        val removedSlotCount = bundle.getInt(4.toString(36))
        return AdScheduleState(adSlots, resumePosition, duration, removedSlotCount)
    }

    override fun apply(o: Any?): Any? {
        // Any argument that is not a Class throws ClassCastException.
        return (o as Class<*>).simpleName
    }

    // Errors are ignored.
    override fun onError(e: Exception) {}

    override fun readValue(reader: JsonReader): Any? {
        return JsonParsers.parse(reader)
    }
}
