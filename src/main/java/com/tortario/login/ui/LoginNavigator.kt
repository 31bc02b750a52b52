/*
 * Decides which screen follows login, and closes the login task behind it. Inside the activity's
 * lifecycleScope it first starts a detached splash-ad refresh, then copies a remote config flag
 * into local storage. Only after that does it route by locale and grade. With the Korean locale, a
 * user without a grade goes to account choice and anyone else goes to main. With other locales, a
 * user with a grade goes to main and anyone else goes to grade setting. Every branch ends with
 * finishAffinity, so the login screens are not left in the back stack.
 */
package com.tortario.login.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.account.model.hasGrade
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.advertisement.common.usecase.GetSplashUseCase
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.domain.splash.ad.repository.SplashAdRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logging.Logger
import javax.inject.Inject

class LoginNavigator @Inject constructor(
    private val localStore: LocalStore,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val getSplashUseCase: GetSplashUseCase,
    private val splashAdRepository: SplashAdRepository,
    private val getMe: GetMeUseCase,
) {
    /**
     * Any failure from the repository or the use case is logged and dropped, so a failed ad
     * refresh never stops navigation. A null supply list is stored as an empty one.
     */
    private suspend fun fetchSplashAd() {
        runCatching {
            splashAdRepository.updateSplashAds {
                getSplashUseCase.getSplashSupplies().orEmpty()
            }
        }.onFailure(Logger::logThrowable)
    }

    fun navigate(activity: FragmentActivity) {
        activity.lifecycleScope.launch {

            // Runs in its own scope so it is not tied to the activity's lifecycle
            CoroutineScope(Dispatchers.IO).launch { fetchSplashAd() }

             // The flag is written before any activity starts, so the next screen reads the fresh
             // value. If the read throws, nothing is written and the stored value stays as it was.
             runCatching {
                remoteConfigsRepository.getBoolean(COIN_MISSION_CONFIG)
            }.onSuccess {
                localStore.putBoolean(SWITCH_COIN_MISSION, it)
            }.onFailure(Logger::logThrowable)

            // A user that cannot be loaded is treated as having no grade
            val isUserNoGrade= runCatching { getMe.getMe().grade == null }.getOrDefault(true)
            // Both branches that check the Korean locale are decided here. For example, if getMe
            // throws, isUserNoGrade is true and a Korean-locale user is sent to
            // AccountChoiceActivity.
            if (isUserNoGrade && localStore.isKoreanLocale) {
                activity.startActivity(Intent(activity, AccountChoiceActivity::class.java))
                activity.finishAffinity()
            } else if (localStore.isKoreanLocale) {
                startMainActivityAndFinish(activity)
            } else {
                activity.overridePendingTransition(0, 0)
                // Fetches the user again and tests hasGrade rather than grade == null. A failed
                // call or a missing grade gives null, which leads to grade setting.
                val me = runCatching { getMe.getMe().takeIf { it.hasGrade } }.getOrNull()
                if (me != null) {
                    val intent = AppNavigatorProvider.appNavigator
                        .createMainIntent(activity)
                        .apply {
                            // NEW_TASK with CLEAR_TOP lets main start as the root, while
                            // finishAffinity below removes the current task's activities.
                            flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }

                    activity.startActivity(intent)
                    activity.finishAffinity()
                    // Logging is wrapped so that a logger failure after finishAffinity cannot
                    // escape the coroutine.
                    runCatching {
                        Logger.logMessage("finishAffinity()")
                    }
                } else {
                    // Without a grade, the grade setting is the onboarding.
                    activity.startActivity(AppNavigatorProvider.settingNavigator.createGradeSettingIntent(activity, GradeFrom.TUTORIAL))
                    activity.finishAffinity()
                }
            }
        }
    }

    companion object {
        /**
         * COIN_MISSION_CONFIG is the remote config key that is read; SWITCH_COIN_MISSION is the
         * local key it is copied into.
         */
        const val COIN_MISSION_CONFIG = "coinMissionSwitch"
        const val SWITCH_COIN_MISSION = "switch_coin_mission"

        /**
         * Turns off the transition animation, opens main as a new task root and finishes every
         * activity of this affinity. Because it is static, any Activity can use it without a
         * navigator instance.
         */
        fun startMainActivityAndFinish(activity: Activity) {
            activity.overridePendingTransition(0, 0)
            val intent = AppNavigatorProvider.appNavigator
                .createMainIntent(activity)
                .apply {
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }

            activity.startActivity(intent)
            activity.finishAffinity()
        }
    }
}
