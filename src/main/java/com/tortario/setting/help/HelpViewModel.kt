package com.tortario.setting.help

import androidx.lifecycle.ViewModel
import com.tortario.qanda.domain.app.usecase.GetDeviceInfoUseCase
import com.tortario.qanda.setting.help.HelpOrigin
import com.tortario.qanda.setting.help.HelpUrlRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Gives the help screen the address of its page and the device headers the page is loaded with.
 */
@HiltViewModel
class HelpViewModel @Inject constructor(
    private val helpUrlRepository: HelpUrlRepository,
    val deviceInfoUseCase: GetDeviceInfoUseCase
) : ViewModel() {

    /** The help page for the screen the user came from; null opens the general help page. */
    suspend fun getHelpUrlUseCase(origin: HelpOrigin?): String = helpUrlRepository.getHelpUrl(origin)
}
