/*
 * On a register failure, logs the throwable and publishes an ERROR resource carrying it, with no
 * data, on the refresh event.
 */
package com.tortario.qanda.presenetation.mainV2

import app.core.base.livedata.Resource
import com.tortario.baseapp.baseV3.NetworkStatus
import timber.log.Timber

class SktTelecomRegisterError(
    private val viewModel: MainActivityV2ViewModel
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
        throwable.printStackTrace()
        viewModel.refreshEvent.value = Resource(NetworkStatus.ERROR, null, throwable)
    }
}
