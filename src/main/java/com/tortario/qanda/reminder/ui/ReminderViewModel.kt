package com.tortario.qanda.reminder.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthTokenManager
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import contentreport.ContentFeedBack
import contentreport.SendContentReportUseCase
import device.GetDeviceInfoUseCase
import deviceinfo.DeviceInfo
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import logging.Logger
import reminderurl.GetReminderWebViewUrlUseCase
import resource.Resource

/**
 * The `me` value used below comes from the delegated AccountInfoViewModelDelegate, not from state
 * held here.
 */
class ReminderViewModel(
    private val getReminderWebViewUrlUseCase: GetReminderWebViewUrlUseCase,
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val sendContentReportUseCase: SendContentReportUseCase,
    private val authTokenManager: AuthTokenManager,
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

    private val mutableWebViewUrl = MutableLiveData<Resource<Pair<String, DeviceInfo>>>()
    val webViewUrl: LiveData<Resource<Pair<String, DeviceInfo>>> get() = mutableWebViewUrl

    /**
     * Any failure in the refresh, the URL lookup or the device-info call is published as
     * Resource.error, so observers get exactly one result per call.
     */
    fun loadWebViewUrl(reminderId: String) {
        viewModelScope.launch {
            try {
                // Refresh the token off the main thread before building the URL
                if (authTokenManager.isLoggedIn) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(forceRefresh = true)
                    }
                }
                // await suspends until the Rx source finishes; an Rx error is rethrown here and
                // ends up in the catch.
                val webViewUrl = getReminderWebViewUrlUseCase(Unit).await()
                // Null until the account info has loaded; the template then writes the text "null"
                // into the query.
                val grade = me.value?.grade
                // For example, reminderId "42" and grade 3 give
                // "<base>/question?reminder_id=42&grade=3".
                val url = "$webViewUrl/question?reminder_id=$reminderId&grade=$grade"
                mutableWebViewUrl.value = Resource.success(url to getDeviceInfoUseCase(Unit))
            } catch (e: Exception) {
                mutableWebViewUrl.value = Resource.error(e)
            }
        }
    }

    /**
     * Failures are only logged and never reach webViewUrl or the UI.
     */
    fun sendContentReport(sendContentFeedBack: ContentFeedBack) {
        sendContentReportUseCase(sendContentFeedBack)
            .subscribeBy(
                onError = {
                    Logger.e(it)
                }
            )
    }
}
