package com.tortario.camera

import android.content.Context
import androidx.core.util.Supplier
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.log.model.AppsFlyerEvent
import com.tortario.qanda.log.tracker.Tracker

/**
 * The suppliers are kept as Supplier types. onFinish and onResult may be null, so no callback is
 * guaranteed.
 */
class QandaCameraResultLauncher(
    @AppsFlyerEvent val appsFlyerTracker: Tracker,
    localStoreSupplier: () -> LocalStore,
    context: Context,
    val onFinish: (() -> Unit)?,
    onResult: (() -> Unit)?
) {
    val contextReference: Supplier<Context> = Supplier { context }
    val localStoreProvider: Supplier<LocalStore> = Supplier(localStoreSupplier)
    private val onResult = onResult
}
