package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.domain.shop.repository.CoinMissionRepository
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * Depends on locale, coin mission and remote config repositories, all supplied through the
 * constructor.
 */
class GetCoinMissionInviteDialogImageUseCase @Inject constructor(
    private val localeRepository: LocaleRepository,
    private val coinMissionRepository: CoinMissionRepository,
    private val remoteConfigsRepository: RemoteConfigsRepository
) {
    /**
     * The coins an invited user gets ("to" of inviteCodeInfo) and the dialog image. Throws when the
     * user was not invited for the current locale.
     */
    suspend operator fun invoke(): Pair<String, String> {
        val isLocaleEquals = localeRepository.getAppLocale().locale == coinMissionRepository.getInviteCode()
        check(coinMissionRepository.getLastInviteTime() != 0L && isLocaleEquals) { "not invited to the coin mission" }
        // Remote config numbers decode as Double, so {"to": 3.0} gives 3.
        val to = Json.decodeFromString<Map<String, Double>>(remoteConfigsRepository.getString("inviteCodeInfo"))["to"]?.toInt() ?: 0
        return to.toString() to remoteConfigsRepository.getString("firstCoinMissionImageUri")
    }
}
