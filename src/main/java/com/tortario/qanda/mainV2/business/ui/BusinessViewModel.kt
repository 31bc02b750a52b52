/*
 * Holds state that outlives the fragment's view: the tab page URL read once from remote config,
 * the URL of the last failed load, and the saved soft input mode.
 */
package com.tortario.qanda.mainV2.business.ui

import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BusinessViewModel @Inject constructor(
    repository: RemoteConfigsRepository,
) : BaseViewModelV2() {
    val tabUri: String = repository.getString("bizTabUri")
    var failingUrl: String = ""

    // -1 means no soft input mode was saved
    var savedSoftInputMode: Int = -1
}
