/*
 * Installs process-wide crash handling when the provider is created and serves no data otherwise.
 * onCreate wraps the previously installed default uncaught exception handler in a CrashHandler and
 * registers ActivityCallbacks on the Application. Both are handed this provider instance.
 */
package com.tortario.qanda.tools.utils

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.common.tools.utils.helpers.ActivityCallbacks
import app.common.tools.utils.helpers.CrashHandler
import java.lang.ref.WeakReference

class QandaExceptionHandlerProvider : ContentProvider() {

    companion object {
        const val zeroValue: Int = 0
    }

    /**
     * Holds an Activity without keeping it from being garbage-collected. It starts out empty, so
     * any get() may return null.
     */
    var activityRef = WeakReference<Activity>(null)

    override fun onCreate(): Boolean {
        // If the provider has no context yet, neither the handler nor the lifecycle callbacks are
        // installed.
        context?.apply {
            val application = applicationContext as Application
            // Read before the replacement, so CrashHandler receives the handler that was in place
            // before it rather than itself.
            val systemExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

            Thread.setDefaultUncaughtExceptionHandler(
                CrashHandler(this@QandaExceptionHandlerProvider, application, systemExceptionHandler)
            )
            application.registerActivityLifecycleCallbacks(ActivityCallbacks(this@QandaExceptionHandlerProvider))
        }

        return false
    }

    /**
     * All data operations are inert: insert, query and getType give null, and update and delete
     * report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = zeroValue


    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = zeroValue

    override fun getType(uri: Uri): String? = null

}
