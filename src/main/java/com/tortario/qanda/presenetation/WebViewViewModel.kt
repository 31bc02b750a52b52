/*
 * Serializes the use case's device info into a JSON string with Gson and publishes it through the
 * deviceInfoJson LiveData for observers.
 */
package com.tortario.qanda.presenetation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tortario.baseapp.baseV3.BaseViewModelV2
import ow.GetDeviceInfoUseCase
import xs.toLiveData

class WebViewViewModel(
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase
) : BaseViewModelV2() {

    private val deviceInfoJsonData = MutableLiveData<String>()
    val deviceInfoJson: LiveData<String> = deviceInfoJsonData.toLiveData()

    fun publishDeviceInfo() {
        // Setting LiveData.value must happen on the main thread, so publishDeviceInfo must be
        // called from it.
        val map = getDeviceInfoUseCase.invoke(Unit).toMap(false)
        val json = Gson().toJson(map)
        deviceInfoJsonData.value = json
    }
}
