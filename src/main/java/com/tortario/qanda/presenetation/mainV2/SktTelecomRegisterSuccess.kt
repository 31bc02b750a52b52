/*
 * On register success, publishes a SUCCESS resource with Unit as data and no error on the refresh
 * event.
 */
package com.tortario.qanda.presenetation.mainV2

import app.core.base.livedata.Resource
import com.tortario.baseapp.baseV3.NetworkStatus

class SktTelecomRegisterSuccess(
    private val viewModel: MainActivityV2ViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.refreshEvent.value = Resource(NetworkStatus.SUCCESS, Unit, null)
    }
}
