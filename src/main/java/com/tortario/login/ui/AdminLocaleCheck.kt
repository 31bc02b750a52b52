/*
 * Switches the base config to the given name, records the name as a tracker user property, then
 * shows a message with the name and locale.
 */
package com.tortario.login.ui

import com.tortario.login.R
import com.tortario.qanda.baseapp.util.UserProperty
import com.tortario.qanda.domain.config.model.Config
import timber.log.Timber

suspend fun checkAdminLocale(fragment: LoginFragment, config: Config) {
    try {
        fragment.viewModel.setNewBaseConfig(config.name)

        fragment.firebaseTracker.setUserProperty(
            UserProperty.JARVIS_CONFIG.key,
            config.name
        )

        fragment.showMessage(
            String.format(
                fragment.getString(R.string.toast_message_set_serverurl),
                "${config.name}(${config.locale})"
            )
        )
    } catch (e: Exception) {
        // Any exception is only logged at debug level, so the steps after the failing one are
        // skipped.
        Timber.d(e)
    }
}
