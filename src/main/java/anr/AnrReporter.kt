/*
 * Loads the report files in ReportStore's directory and keeps those whose b() check passes. It
 * sorts them with ReportComparator(0) and uploads at most MAX_REPORT_NUM of them under
 * "anr_reports". The callback receives the same leading slice, so only the reports actually sent
 * are deleted on success.
 */
package anr

import com.facebook.internal.d0_2
import com.facebook.internal.instrument.InstrumentData
import crashshield.CrashShield
import org.json.JSONArray
import reports.ReportFileFilter
import reports.ReportStore
import java.util.concurrent.atomic.AtomicBoolean

object AnrReporter {

    /**
     * With 8 valid reports, only the first 5 after sorting are sent, and the other 3 stay on disk.
     */
    private const val MAX_REPORT_NUM = 5

    @JvmField
    val sending = AtomicBoolean(false)

    @JvmStatic
    fun sendReports() {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) {
            return
        }
        try {
            if (d0_2.y()) {
                return
            }
            val reportDir = ReportStore.getReportDir()
            // A missing directory gives an empty array, so an empty batch still reaches
            // ReportStore.sendReports.
            val reportFiles = reportDir?.listFiles(ReportFileFilter(0)) ?: arrayOf()
            val reports: MutableList<InstrumentData> = ArrayList(reportFiles.size)
            for (i in reportFiles.indices) {
                reports.add(InstrumentData(reportFiles[i]))
            }
            var validReports = reports.filter { it.b() }

            // sortedWith is stable, so reports the comparator scores as equal keep their
            // file-listing order.
            validReports = validReports.sortedWith(ReportComparator(0))

            val reportsToSend = JSONArray()
            var i = 0
            while (i < MAX_REPORT_NUM && i < validReports.size) {
                reportsToSend.put(validReports[i])
                i++
            }
            ReportStore.sendReports(
                "anr_reports",
                reportsToSend,
                ReportUploadCallback(validReports.take(MAX_REPORT_NUM))
            )
        } catch (t: Throwable) {
            CrashShield.handleThrowable(AnrReporter::class.java, t)
        }
    }
}
