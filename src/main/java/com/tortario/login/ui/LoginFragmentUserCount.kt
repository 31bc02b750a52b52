package com.tortario.login.ui

import com.tortario.login.ui.viewmodel.LoginViewModel
import java.text.NumberFormat
import java.util.Locale
import localization.ConfigurationLocales

/**
 * Only the first configured locale decides. A null first locale falls back to default-locale
 * grouping, for example 1234567 as "1,234,567" in US format.
 */
internal suspend fun LoginFragment.loadUserCountText(
    model: LoginViewModel,
) {
    // Spanish UI formats the count with US number grouping
    binding.userCountTicker.setText(
        if (
            ConfigurationLocales
                .getLocales(resources.configuration).get(0)?.language == "es"
        ) NumberFormat
            .getInstance(Locale.US)
            .format(model.getUserCount())
        else NumberFormat
            .getInstance()
            .format(model.getUserCount())
    )
}
