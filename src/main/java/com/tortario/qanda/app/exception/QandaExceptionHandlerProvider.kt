/*
 * Serves no data: Android creates content providers before Application.onCreate, and onCreate here
 * installs a CrashHandler as default uncaught exception handler and registers callbacks that keep
 * activityRef current. The query, type, insert, delete and update methods return null or 0.
 */
package com.tortario.qanda.app.exception

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import crash.CrashHandler
import java.lang.ref.WeakReference

class QandaExceptionHandlerProvider : ContentProvider() {
    companion object {
        const val placeholder = 0
    }

    /**
     * Written by QandaActivityLifecycleCallbacks; starts empty so get() returns null before any
     * activity exists.
     */
    var activityRef: WeakReference<Activity> = WeakReference(null)

    override fun onCreate(): Boolean {
        // Nothing is installed if context is null.
        context?.let {
            val applicationContext = it.applicationContext as Application

            // The previous default handler is read before replacement and passed to CrashHandler
            // along with this provider.
            Thread.setDefaultUncaughtExceptionHandler(
                CrashHandler(
                    this,
                    applicationContext,
                    Thread.getDefaultUncaughtExceptionHandler()
                )
            )

            val callbacks = QandaActivityLifecycleCallbacks(this)
            applicationContext.registerActivityLifecycleCallbacks(callbacks)
        }
        return false
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }
}
