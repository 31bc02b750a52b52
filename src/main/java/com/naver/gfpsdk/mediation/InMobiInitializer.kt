/*
 * Runs InMobi SDK initialization through the shared BaseInitializer flow: initialize wraps the
 * context and account id in a Request and passes it with the listener to start, and initActual
 * calls InMobiSdk.init with this object as the completion callback.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import logging.Logger
import core.BaseInitializer
import core.InitializationListener

internal object InMobiInitializer : BaseInitializer<InMobiInitializer.Request>(), SdkInitializationListener {

    private const val LOG_TAG = "InMobiInitializer"

    @JvmStatic
    internal fun initialize(context: Context, accountId: String, listener: InitializationListener) {
        Logger.d(LOG_TAG, "Try to initialize accountId: $accountId")
        val request = Request(context, accountId)
        start(request, listener)
    }

    override fun initActual(request: Request) {
        InMobiSdk.init(request.context, request.accountId, null, this)
    }

    /**
     * A non-null error means failure; null means success.
     */
    override fun onInitializationComplete(error: Error?) {
        if (error != null) {
            notifyFailure(error)
        } else {
            notifySuccess()
        }
    }

    class Request(val context: Context, val accountId: String)
}
