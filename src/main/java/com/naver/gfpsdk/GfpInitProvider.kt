/*
 * A ContentProvider used only as a startup hook: the platform creates it with the app process and
 * calls onCreate, which starts InternalGfpSdk with the provider's context. attachInfo first
 * rejects a manifest whose authority is the unsubstituted default. All data methods return null or
 * 0, so it serves no content. Startup failures are logged at debug level, not thrown, so the app
 * keeps launching.
 */
package com.naver.gfpsdk

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.util.Validate

@Keep
class GfpInitProvider : ContentProvider() {

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        val providerInfo = Validate.checkNotNull(info, "GfpInitProvider ProviderInfo cannot be null.")
        // The authority equals this constant when it was left as the library's default rather than
        // given a per-app value.
        if (EMPTY_APPLICATION_ID_PROVIDER_AUTHORITY == providerInfo.authority) {
            throw IllegalStateException("Incorrect provider authority in manifest. Most likely due to a " +
                    "missing applicationId variable in application's build.gradle.")
        }
        // Runs only after the check passes; the platform's attachInfo is what goes on to call
        // onCreate.
        super.attachInfo(context, info)
    }

    override fun onCreate(): Boolean {
        try {
            val context = Validate.checkNotNull(context, "context is null.")
            InternalGfpSdk.startUp(context)
        } catch (e: Exception) {
            GfpLogger.d(LOG_TAG, "Failed to GfpInitProvider#onCreate " + e)
        }
        // Returns true even when startup failed, so the provider still counts as loaded.
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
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

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    companion object {
        private const val LOG_TAG = "GfpInitProvider"
        const val EMPTY_APPLICATION_ID_PROVIDER_AUTHORITY = "com.naver.gfpsdk.gfpinitprovider"
    }
}
