package com.tortario.qanda.mainV2.tutor.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.domain.remoteconfig.usecase.FetchRemoteConfigsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class TutorViewModel @Inject constructor(
    private val repository: RemoteConfigsRepository,
    private val fetchRemoteConfigsUseCase: FetchRemoteConfigsUseCase,
    private val authTokenManager: AuthTokenManager,
): ViewModel() {
    val tutorTabUri = MutableLiveData<String>()

    fun loadUrl() {
        viewModelScope.launch {
            try {
                // The token is refreshed on the IO dispatcher, and only when it is close to
                // expiring, before the tab URI is read.
                if (authTokenManager.isTokenExpiring()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken()
                    }
                }

                var uri = repository.getString("tutorTabUri")
                // Fetch the remote config again when the cached value is blank
                if (uri.isBlank()) {
                    fetchRemoteConfigsUseCase(arrayOf("tutorTabUri"))
                    // A value still blank after the fetch is published as is.
                    uri = repository.getString("tutorTabUri")
                }
                tutorTabUri.setLiveDataValue(uri)

            } catch (t: Throwable) {
                // A failure in the refresh, fetch or read is logged, and tutorTabUri publishes its
                // previous value, or a blank one if none was loaded yet.
                Timber.d(t)
                tutorTabUri.setLiveDataValue(tutorTabUri.value ?: "")
            }
        }
    }

    companion object
}
