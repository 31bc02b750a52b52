/*
 * Loads one content-platform concept by id and sends like or unlike feedback through the injected
 * repository, all on viewModelScope so the work is cancelled when the ViewModel is cleared.
 * requestConcept moves stateLiveData through Loading and then Success or Failed, and puts the
 * loaded concept in conceptLiveData. The two feedback calls touch neither LiveData and only log
 * failures.
 */
package com.tortario.qanda.textsearch.conceptinfo.all.ui

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.state.ApiState
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformConcept
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class ConceptInfoAllViewModel @Inject constructor(
    val repository: ContentPlatformRepository
) : BaseViewModelV2() {

    val stateLiveData = MutableLiveData<ApiState>()

    val conceptLiveData = MutableLiveData<ContentPlatformConcept>()

    fun requestConcept(conceptId: String) {
        viewModelScope.launch {
            runCatching {
                stateLiveData.setLiveDataValue(ApiState.Loading)
                repository.getConceptById(conceptId)
            }.onSuccess {
                // The state is set before the concept is assigned, so an observer reacting to
                // Success may not yet see the new concept in conceptLiveData.
                stateLiveData.setLiveDataValue(ApiState.Success)
                conceptLiveData.value = it
            }.onFailure {
                stateLiveData.setLiveDataValue(ApiState.Failed)
                Timber.e(it)
            }
        }
    }

    fun sendLike(contentId: String) {
        viewModelScope.launch {
            runCatching {
                // The caller gets no result back, and a failure only reaches the log.
                repository.conceptFeedback(contentId, hashMapOf("like" to "true"))
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    fun sendUnlikeReport(contentId: String, text: String) {
        viewModelScope.launch {
            runCatching {
                repository.conceptFeedback(
                    contentId,
                    hashMapOf("like" to "false", "text" to text)
                )
            }.onFailure {
                Timber.e(it)
            }
        }
    }
}
