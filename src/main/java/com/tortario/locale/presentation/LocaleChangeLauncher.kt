/*
 * Clears state tied to the current language before a locale switch: stops the shortcut and timer
 * notification services, clears the home widget and splash ads, removes saved community filter
 * preferences, resets the time-sale values in localStore and deletes the cache directory.
 * Everything runs on the IO dispatcher, so the caller suspends until all of it is done.
 */
package com.tortario.locale.presentation

import com.tortario.timer.service.QandaShortcutNotificationService
import com.tortario.timer.service.TimerNotificationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

internal suspend fun LocaleActivity.launchLocaleChange() {
    withContext(Dispatchers.IO) {
        QandaShortcutNotificationService.setServiceRunning(this@launchLocaleChange, false)
        clearHomeWidgetUseCase.suspendExecute(Unit)

        val communityPreferenceEditor = communityPreference.sharedPreferences.edit()
        communityPreferenceEditor.remove("feed_filter_grade")
        communityPreferenceEditor.remove("feed_filter_topic")
        communityPreferenceEditor.remove("search_filter_grade")
        communityPreferenceEditor.remove("problem_solution_tab_subject_grades")
        communityPreferenceEditor.remove("problem_solution_tab_accept_ids")
        communityPreferenceEditor.remove("problem_solution_tab_subject_ids")
        // commit writes synchronously, which is acceptable because this block already runs off the
        // main thread.
        communityPreferenceEditor.commit()

        val store = localStore
        // These three longs pass commit = false, while the two putString calls below pass no such
        // flag.
        store.putLong("time_sale_start_time", 0L, commit = false)
        store.putLong("end_time_sale_experiment_time", 0L, commit = false)
        store.putLong("time_sale_duration", 0L, commit = false)
        store.putString("time_sale_term", "2023-11-11")
        store.putString("time_sale_experiment_deeplink", "")

        TimerNotificationService.stopServiceIfRunning(this@launchLocaleChange)

        splashAdRepository.clearSplashAds()

        // A failed cache deletion is only logged, so it cannot throw out of this function.
        runCatching {
            cacheDir.deleteRecursively()
        }.onFailure {
            Logger.d(it)
        }
    }
}
