/*
 * Sends reports and content logs for concept info items to the repository without waiting for a
 * result. Each call launches its own coroutine in viewModelScope, so the work is cancelled when
 * the ViewModel is cleared. Failures are only logged with Timber and never reach the UI.
 */
package com.tortario.qanda.textsearch.conceptinfo.ui

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class ConceptInfoViewModel @Inject constructor(
    private val contentPlatformRepository: ContentPlatformRepository
) : BaseViewModelV2() {
    fun reportMessage(id: Int, sourceType: String, message: String) {
        viewModelScope.launchCoroutine {
            try {
                // The report text goes in the request map under the key "reason", and the numeric
                // id is sent as a string.
                contentPlatformRepository.postContentView(sourceType, id.toString(), hashMapOf("reason" to message))
            } catch (e: Throwable) {
                Timber.d(e)
            }
        }
    }

    fun requestContentLog(type: String, id: Int, extras: HashMap<String, String>) {
        viewModelScope.launchCoroutine {
            try {
                // The screen name is fixed to "concept_info", so every log from this ViewModel
                // carries the same origin.
                contentPlatformRepository.sendContentLog(type, id, "concept_info", extras)
            } catch (e: Throwable) {
                Timber.d(e)
            }
        }
    }
}
