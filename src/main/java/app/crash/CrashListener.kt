/*
 * Holds the reporter and context that StoredReportsTask updates after uploads.
 */
package app.crash

import android.content.Context

class CrashListener(
    val controller: CrashReporter,
    val context: Context
) : StoredReportsTask.ReportListener
