/*
 * Builds the reminder web page URL and pairs it with device info, publishing success or error to
 * observers through LiveData. It refreshes the auth token first when needed. The grade in the URL
 * comes from getMe, which is supplied by the delegated account info.
 */
package com.tortario.qanda.presenetation.reminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.baseapp.baseV3.BaseViewModelV2
import ht.AccountInfoViewModelDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import l00.AuthTokenManager
import ow.GetDeviceInfoUseCase
import p40.GetReminderWebViewUrlUseCase
import qv.GradeInfo
import t60.ContentFeedback
import t60.SendContentReportUseCase
import xs.Resource

class ReminderViewModel(
    private val getReminderWebViewUrlUseCase: GetReminderWebViewUrlUseCase,
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val sendContentReportUseCase: SendContentReportUseCase,
    private val authTokenManager: AuthTokenManager,
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate {
    /**
     * Holds the URL as the first value and the getDeviceInfoUseCase result as the second.
     */
    private val mutableResult = MutableLiveData<Resource<Pair<String, GradeInfo>>>()
    val result: LiveData<Resource<Pair<String, GradeInfo>>> = mutableResult

    fun getWebViewUrl(reminderId: String) {
        viewModelScope.launch {
            try {
                // The token is refreshed on the IO dispatcher before the URL is requested.
                if (authTokenManager.needsRefresh()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.fetchToken(second = true)
                    }
                }

                // For example, base U, reminderId "7" and grade 3 give
                // U/question?reminder_id=7&grade=3. With no getMe value, the template writes
                // grade=null.
                val url = getReminderWebViewUrlUseCase.execute(Unit).await() +
                    "/question?reminder_id=$reminderId" +
                    "&grade=${getMe().value?.grade}"
                val result = Pair(url, getDeviceInfoUseCase.execute(Unit))
                mutableResult.value = Resource.success(result)
            } catch (e: Exception) {
                mutableResult.value = Resource.error(e)
            }
        }
    }

    fun sendContentFeedback(sendContentFeedBack: ContentFeedback) {
        // Both handlers are empty, so the result and any error are ignored.
        sendContentReportUseCase.execute(sendContentFeedBack).subscribe({ }, { })
    }
}
