package com.tortario.splash.presentation

import com.tortario.qanda.data.common.util.FirebaseUtils

/**
 * Any failure from the token request or from setPhone is caught and passed to Timber.e, so it
 * never reaches the caller.
 */
internal suspend fun SplashViewModel.sendFirebaseMessagingToken() {
    runCatching {
        meRepository.setPhone(FirebaseUtils.requestFirebaseInstanceIdToken())
    }.onFailure {
        timber.log.Timber.e(it)
    }
}
