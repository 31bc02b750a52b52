/*
 * Watches for this app's own hangs by scanning ActivityManager's error-state processes for
 * NOT_RESPONDING entries whose uid matches this process. For each match it captures the live
 * main-thread stack as a JSON array of frame strings. It passes that stack, with the entry's short
 * message, to InstrumentData, unless it repeats lastStack or ReportStore rejects the thread.
 * CrashShield wraps the work: a flagged object skips it, and any throwable goes to CrashShield.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import com.facebook.internal.instrument.InstrumentData
import crashshield.CrashShield
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import reports.ReportStore
import tasks.DetectorTask

object AnrDetector {

    /**
     * Each error-state entry's uid is compared with this value, so hangs of other apps are
     * ignored.
     */
    @JvmField
    val uid = Process.myUid()
    @JvmField
    val scheduler: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the stack string from the last report, so an unchanged stack seen on the next scan is
     * not reported twice.
     */
    @JvmField
    var lastStack = ""
    @JvmField
    val sampler = DetectorTask(1)

    @JvmStatic
    fun reportAnrStacks(am: ActivityManager) {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) {
            return
        }
        try {
            val processes = am.processesInErrorState
            // A null list means no process is in an error state, so the method returns at once.
            for (p in processes ?: return) {
                if (p.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING ||
                    p.uid != uid
                ) {
                    continue
                }
                val mainThread = Looper.getMainLooper().thread
                val stackTrace = mainThread.stackTrace

                // capture and save main thread stack trace
                val report = JSONArray()
                for (stack in stackTrace) {
                    report.put(stack.toString())
                }
                val stackTraceString = report.toString()
                if (stackTraceString == lastStack ||
                    !ReportStore.isRelevantThread(mainThread)
                ) {
                    continue
                }
                // Set only after both checks pass, so a stack skipped as irrelevant does not block
                // a later report of it.
                lastStack = stackTraceString
                InstrumentData(
                    p.shortMsg,
                    stackTraceString
                ).c()
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(AnrDetector::class.java, e)
        }
    }
}
