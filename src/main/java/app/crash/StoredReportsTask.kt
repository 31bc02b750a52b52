/*
 * Uploads stored crash report files on a background thread, deletes them, and then marks the
 * reporter as having reported. Each file from the first given store is read, parsed and
 * re-serialised to JSON. It is then posted asynchronously to the reporter's collector URL, with
 * StoredReportCallback handling the result. The returned count decides in onPostExecute whether
 * the flags and shared preferences are updated.
 */
package app.crash

import android.content.Context
import android.os.AsyncTask
import io.TypedAdapter
import network.RequestHelper
import java.io.File
import java.io.FileReader
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.reporter.core.file.FileStore

class StoredReportsTask(
    private val controller: CrashReporter,
    listener: CrashListener
) : AsyncTask<FileStore, Any, Int>() {

    private val listener: ReportListener = listener
    private val helper = RequestHelper()
    private val client = helper.networkClient()!!

    override fun doInBackground(vararg fileStores: FileStore): Int {
        val store = fileStores[0]
        val files = store.a()?.listFiles()

        var count = 0

        val request = helper.requestBuilder()
        // One builder is reused: the URL is set once, and each file only swaps the body before
        // build.
        request.url(controller.collectorUrl)

        files?.forEach {
            val json =
                try {
                    TypedAdapter(store.a.value.adapter(Any::class.java))
                        .fromJson(FileReader(File(store.a(), it.name)).use { reader -> reader.readText() })!!
                        .let { store.a.value.adapter(Any::class.java).toJson(it) }

                } catch (e: Exception) {
                    MelsadexLog.e(
                        "CrashReportFile",
                        "Could not read crash report properly",
                        e
                    )
                    null
                }

            json?.apply {
                client.newCall(request.body(this).build()).enqueue(StoredReportCallback())
            }
            // Deletion runs whether parsing failed or not, before the enqueued upload completes.
            // count rises for every file, read or not.
            File(store.a(), it.name).delete()

            count++
        }
        return count
    }

    override fun onPostExecute(result: Int) {
        super.onPostExecute(result)

        val crashListener = listener as CrashListener
        // When no files were found, all flags stay untouched.
        if (result > 0) {
            crashListener.controller.reported = 1
            crashListener.controller.appData.reported = 1
            crashListener.context.getSharedPreferences(
                "SharedPreferences.1",
                Context.MODE_PRIVATE
            ).edit().putInt("AD_INSTANCE_COUNTER", 1).apply()

            MelsadexLog.i(
                "MelsadexCrashController",
                "$result application crashes were reported to Melsadex"
            )
        }
    }

    interface ReportListener
}
