/*
 * Builds the reminder web page address and sends content reports for the reminder screen.
 * loadWebViewUrl refreshes the auth token when one is held, waits for the base URL, and appends
 * the reminder id and the grade taken from the delegated me value. It then publishes the address,
 * paired with device info, through webViewUrl. sendContentReport runs on its own and only logs
 * failures. Account info is supplied by the injected delegate through Kotlin interface delegation.
 */
package com.tortario.qanda.reminder.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.app.model.DeviceInfo
import com.tortario.qanda.domain.app.usecase.GetDeviceInfoUseCase
import com.tortario.qanda.domain.reminder.usecase.GetReminderWebViewUrlUseCase
import com.tortario.search.domain.usecase.SendContentFeedBack
import com.tortario.search.domain.usecase.SendContentReportUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class ReminderViewModel @Inject constructor(
    private val getReminderWebViewUrlUseCase: GetReminderWebViewUrlUseCase,
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val sendContentReportUseCase: SendContentReportUseCase,
    private val authTokenManager: AuthTokenManager,
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

    private val mutableWebViewUrl = MutableLiveData<Result<Pair<String, DeviceInfo>>>()
    val webViewUrl: LiveData<Result<Pair<String, DeviceInfo>>> get() = mutableWebViewUrl

    /**
     * Any failure in the refresh, the URL lookup or the device-info call is published as
     * a failed Result, so observers get exactly one result per call.
     */
    fun loadWebViewUrl(reminderId: String?) {
        viewModelScope.launch {
            try {
                // Refresh the token off the main thread before building the URL
                if (authTokenManager.getAccessToken() != null) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(forceRefresh = true)
                    }
                }
                // The use case returns an Rx source, so await suspends the coroutine until it
                // emits, and an Rx error is rethrown here into the catch.
                val webViewUrl = getReminderWebViewUrlUseCase(Unit).await()
                val grade = me.value?.grade
                // Example: base B, id r1 and grade 3 give B/question?reminder_id=r1&grade=3, and a
                // null id or grade is written as the text null.
                val url = "$webViewUrl/question?reminder_id=$reminderId&grade=$grade"
                mutableWebViewUrl.value = Result.success(url to getDeviceInfoUseCase(Unit))
            } catch (e: Exception) {
                mutableWebViewUrl.value = Result.failure(e)
            }
        }
    }

    fun sendContentReport(sendContentFeedBack: SendContentFeedBack) {
        viewModelScope.launch {
            // A failed report is only logged, and nothing is published to observers.
            sendContentReportUseCase(sendContentFeedBack).onFailure { Timber.e(it) }
        }
    }
}
