package com.tortario.camera

import android.content.Context
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.log.model.AppsFlyerEvent
import com.tortario.qanda.log.tracker.Tracker
import h.b_2
import app.callbacks.z_2
import u4.h_2
import app.callback.c_2

/**
 * The suppliers are kept under their h_2 types. onResult may be null, so no callback is
 * guaranteed.
 */
class QandaCameraResultLauncher(
    @AppsFlyerEvent private val appsFlyerTracker: Tracker,
    contextSupplier: c_2,
    activityResultCaller: b_2,
    localStoreSupplier: z_2,
    onResult: (() -> Unit)?
) {
    private val contextSupplier: h_2<Context> = contextSupplier
    private val localStoreSupplier: h_2<LocalStore> = localStoreSupplier
    private val onResult = onResult
}
