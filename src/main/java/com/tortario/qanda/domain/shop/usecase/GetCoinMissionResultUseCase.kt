/*
 * Decides from values held in CoinMissionRepository whether a pending coin-mission reward may be
 * claimed, posts the claim, and records the outcome in the repository's invitation flag. An unmet
 * eligibility check or a failed post ends early with Result.failure. Only a post that returns
 * without throwing resets the mission state and the MeRepository cache.
 */
package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.log.Logger
import com.tortario.qanda.domain.shop.repository.CoinMissionRepository
import javax.inject.Inject
import retrofit2.HttpException

class GetCoinMissionResultUseCase @Inject constructor(
    private val coinMissionRepository: CoinMissionRepository,
    private val meRepository: MeRepository,
    private val localeRepository: LocaleRepository,
    private val logger: Logger
) {
    suspend operator fun invoke(): Result<Unit> {
        // Computed once before the check so that the same comparison also appears in the failure
        // message.
        val isLocaleEquals = localeRepository.getAppLocale().locale == coinMissionRepository.getInviteCode()
        // All six conditions must hold: a last invite time of 0L counts as absent, and invitation
        // must not already be enabled.
        if (coinMissionRepository.getLastInviteTime() != 0L &&
            coinMissionRepository.getInviteCode() != null &&
            isLocaleEquals &&
            coinMissionRepository.isRewardReceived() &&
            coinMissionRepository.hasPendingReward() &&
            !coinMissionRepository.isInvitationEnabled()
        ) {
            logger.log("api cached : ${coinMissionRepository.isInvitationEnabled()} : has signup : ${coinMissionRepository.hasPendingReward()}")
        } else {
            // An unmet condition returns a CoinMissionIgnoreException holding the checked values,
            // which is a separate exception type from errors thrown by the request.
            return Result.failure(
                CoinMissionIgnoreException(
                    "친구 초대 대상이 아닙니다. ID : ${coinMissionRepository.getLastInviteTime()} / isLocaleEquals : $isLocaleEquals / isActiveCoinMission : ${coinMissionRepository.isRewardReceived()} / hasSignUpLog : ${coinMissionRepository.hasPendingReward()}"
                )
            )
        }

        val body = hashMapOf(
            "user_id" to coinMissionRepository.getLastInviteTime().toString(),
            "locale" to checkNotNull(coinMissionRepository.getInviteCode())
        )
        runCatching { coinMissionRepository.postInvitation(body) }
            .onFailure {
                // Only HTTP errors change the flag: codes 200, 400 and 429 set it to true and
                // other codes set it to false. Other failures leave it unchanged.
                if (it is HttpException) {
                    when (it.code()) {
                        200, 400, 429 -> {
                            coinMissionRepository.setInvitationEnabled(true)
                        }

                        else -> {
                            coinMissionRepository.setInvitationEnabled(false)
                        }
                    }
                }
                // Returns from invoke itself, which works because runCatching and onFailure are
                // inline; this skips the success steps below.
                return Result.failure(it)
            }

        coinMissionRepository.setInvitationEnabled(true)
        coinMissionRepository.resetMissionState()
        meRepository.resetCache()

        return Result.success(Unit)
    }
}
