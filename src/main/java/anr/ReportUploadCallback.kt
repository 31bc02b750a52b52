/*
 * Handles the upload reply for one batch. Only a reply with no error and a JSON "success" of true
 * deletes the batch's report files through ReportStore.
 */
package anr

import com.facebook.GraphRequest
import com.facebook.internal.instrument.InstrumentData
import crashshield.CrashShield
import graphapi.ServerResponse
import org.json.JSONException
import reports.ReportStore

class ReportUploadCallback(val reports: List<InstrumentData>) :
    GraphRequest.b_2 {

    override fun a(response: ServerResponse) {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) {
            return
        }
        try {
            if (response.error == null) {
                // A missing body counts as failure. A missing key makes getBoolean throw
                // JSONException, which is ignored, so the files stay on disk for a later send.
                val success = response.jsonObject?.getBoolean("success") ?: false
                if (success) {
                    for (report in reports) {
                        ReportStore.deleteReport(report.a)
                    }
                }
            }
        } catch (e: JSONException) {
            /* swallow */
        } catch (t: Throwable) {
            CrashShield.handleThrowable(AnrReporter::class.java, t)
        }
    }
}
