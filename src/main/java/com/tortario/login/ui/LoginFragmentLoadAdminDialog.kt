package com.tortario.login.ui

import logging.Logger2

internal suspend inline fun LoginFragment.loadAdminDialog() {
    // Failures loading server configs are only logged, and no dialog appears.
    kotlin.runCatching {
        showAdminDialog(viewModel.loadServerConfigs())
    }.onFailure {

        Logger2.d(it)

    }
}
