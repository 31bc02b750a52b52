/*
 * Hilt-injected view model for the invite group page, adding no state or behaviour to
 * BaseViewModelV2.
 */
package com.tortario.timer.presentation.subscreens.study_room.viewpager

import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class InviteGroupViewModel @Inject constructor() :
    BaseViewModelV2() {
}
