/*
 * Passes each telecom state straight to the view model's navigation event, replacing its previous
 * value.
 */
package com.tortario.qanda.presenetation.mainV2

import app.core.telecom.model.TelecomState

class SktTelecomStateHandler(
    private val viewModel: MainActivityV2ViewModel
) : (TelecomState) -> Unit {

    override fun invoke(state: TelecomState) {
        viewModel.navigationEvent.value = state
    }
}
