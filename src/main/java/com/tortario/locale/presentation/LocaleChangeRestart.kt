/*
 * Deletes all timers and, only on success, zeroes the cached timer total, shows progress, persists
 * the locale, resets the coin mission flag and restarts; on failure it just logs.
 */
package com.tortario.locale.presentation

import com.jakewharton.processphoenix.ProcessPhoenix
import com.tortario.qanda.domain.locale.model.AppLocale
import logging.Logger

internal suspend fun LocaleActivity.restartAfterLocaleChange(locale: AppLocale) {
    requestDeleteAllTimerUseCase().onSuccess {
        localStore.putLong("cached_timer_total_time", 0L, commit = true)
        showProgressDialog(true)

        // save locale and restart application
        localeRepository.persistLocale(locale)

        // reset mission
        localStore.putBoolean("switch_coin_mission", false)

        // ProcessPhoenix relaunches the process, so the persisted locale applies from startup.
        ProcessPhoenix.triggerRebirth(this@restartAfterLocaleChange)
    }.onFailure {
        Logger.d(it)
    }
}
