package com.tortario.qanda.mainV2.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchJob
import com.tortario.qanda.mainV2.model.IconManager
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class MainActivityViewModel : ViewModel() {
    suspend fun checkCoinMissionPopup(showMessage: Boolean = false): Boolean {
        val coinMissionInviteInfo = runCatching {
            withContext(Dispatchers.IO) {
                val useCase = getCoinMissionInviteDialogImageUseCase
                val inviteStore = useCase.inviteLocalStore
                val isLocaleEquals = useCase.userRepository.getUser().locale == inviteStore.locale
                // Any unmet condition throws, so the caller gets false and an error event only
                // when showMessage is set.
                if (inviteStore.userId == 0L || inviteStore.locale == null || !isLocaleEquals ||
                    !inviteStore.isActiveCoinMission || !inviteStore.hasSignUpLog
                ) {
                    throw Exception(
                        "친구 초대 대상이 아닙니다. ID : " + inviteStore.userId +
                            " / isLocaleEquals : " + isLocaleEquals +
                            " / isActiveCoinMission : " + inviteStore.isActiveCoinMission +
                            " / hasSignUpLog : " + inviteStore.hasSignUpLog
                    )
                }
                try {
                    val inviteCodeInfo = useCase.remoteConfigsRepository.getString("inviteCodeInfo")
                    // Remote config values decode as Double, so {"to": 3.0} gives 3; a missing
                    // "to" gives 0 and malformed JSON throws, which also yields false.
                    val to = Json.decodeFromString<Map<String, Double>>(inviteCodeInfo)["to"]?.toInt() ?: 0
                    val imageUri = useCase.remoteConfigsRepository.getString("firstCoinMissionImageUri")
                    Pair(to, imageUri)
                } catch (e: Exception) {
                    throw e
                }
            }
        }.getOrElse { throwable ->
            if (showMessage) errorMessage.value = Event(throwable)
            // Non-local return: getOrElse is inline, so this leaves checkCoinMissionPopup itself.
            return false
        }

        return try {
            _coinMissionInviteCode.value = Event(
                coinMissionInviteCodeUseCase(coinMissionInviteInfo.toString())
            )
            true
        } catch (throwable: Throwable) {
            if (showMessage) errorMessage.value = Event(throwable)
            false
        }
    }

    private fun checkCurrentPopup(showPopup: Boolean) {
        // The || chain short-circuits, so checks run in this order and stop at the first that
        // returns true; order sets priority and at most one popup is shown.
        val job = viewModelScope.launch {
            var needPopup = false
            needPopup = needPopup || checkCoinMissionPopup(showPopup)
            needPopup = needPopup || checkAccountPairingPopup()
            needPopup = needPopup || showTutOnBoardingPopUpIfNeeded(showPopup)
            needPopup = needPopup || checkRemoteOnBoardingPopup()
            needPopup = needPopup || checkTimerGroupInvitePopup(needWebPopup = true)
            needPopup = needPopup || checkParentPaymentPopup()
            needPopup = needPopup || checkSchoolGradeSettingPopup()
            needPopup = needPopup || checkNewServiceNoticePopup()
            needPopup = needPopup || checkNewIconPopup()
            needPopup = needPopup || checkNoticePopup()
            needPopup = needPopup || checkAdsPremiumNoticePopup()
            needPopup = needPopup || checkReviewPopup(this)
            if (needPopup || !shouldRefreshLoadingState()) {
                return@launch
            }
            // No popup was shown: toggle the loading state once.
            _loadingState.value = ApiState.Init
            // Lets observers see Init before Finished rather than only the final value.
            delay(1)
            _loadingState.value = ApiState.Finished
        }
        // Marks popup checking as done once the popup job has completed.
        viewModelScope.launch {
            job.join()
            _isPopupCheckFinished.value = true
        }
    }

    private fun showTutOnBoardingPopUpIfNeeded(showPopup: Boolean): Boolean {
        if (!isTutorialTarget(showPopup)) {
            return false
        }
        return when {
            // Both flags default to true, so a fresh install shows the tutorial popup before step
            // 1.
            localStore.preferences.getBoolean("is_need_tutorial_popup", true) -> {
                _showTutorialPopup.value = true
                true
            }
            !localStore.preferences.getBoolean("is_need_tutorial_step1", true) -> false
            else -> {
                _showTutorialStep1.value = true
                true
            }
        }
    }

    private fun checkNewIconPopup(): Boolean {
        val today = LocalDate.now()
        // A missing or unparseable stored date falls back to the default date.
        val lastShownDate = try {
            LocalDate.parse(
                localStore.preferences.getString("last_shown_date", null)
                    ?: IconManager.DEFAULT_LAST_SHOWN_DATE.format(DateTimeFormatter.ISO_LOCAL_DATE),
                DateTimeFormatter.ISO_LOCAL_DATE
            )
        } catch (e: Exception) {
            IconManager.DEFAULT_LAST_SHOWN_DATE
        }
        // The CSAT icon is offered at most twice, once per day, until the end date.
        val iconManager = when {
            // After the end date DEFAULT is chosen on every check, so it shows whenever the
            // current icon differs and the policy is enabled.
            today.isAfter(IconManager.END_DATE) -> IconManager.DEFAULT
            // Date and count are recorded here even if the popup is later withheld by the policy
            // or icon check, so such a day still uses one of the two showings.
            today != lastShownDate && localStore.preferences.getInt("show_count", 0) < 2 -> {
                localStore.putString("last_shown_date", today.format(DateTimeFormatter.ISO_LOCAL_DATE))
                localStore.setShowCount(localStore.preferences.getInt("show_count", 0) + 1)
                IconManager.CSAT
            }
            else -> null
        }
        // No popup when the chosen icon is already current; an unset preference counts as the
        // SplashActivity class.
        if (iconManager != null && iconPopupPolicy.isEnabled() &&
            iconManager.iconClass != localStore.preferences.getString(
                "current_app_icon",
                "com.tortario.splash.presentation.SplashActivity"
            )
        ) {
            viewModelScope.launchJob {
                _newIconPopup.emit(iconManager)
            }
            return true
        }
        return false
    }
}
