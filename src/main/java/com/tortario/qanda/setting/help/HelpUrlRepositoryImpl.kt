/*
 * Builds the help page URL from the cached landing URL in config, adding query parameters for the
 * origin, the current user and the device. The config value, the user and the device info are
 * fetched one after another, then combined in a single Uri builder pass. The result is returned as
 * a plain string.
 */
package com.tortario.qanda.setting.help

import android.net.Uri
import android.os.Build
import com.tortario.qanda.domain.account.model.isParent
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.app.usecase.GetDeviceInfoUseCase
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import javax.inject.Inject

class HelpUrlRepositoryImpl @Inject constructor(
    private val configRepository: ConfigRepository,
    private val getMe: GetMeUseCase,
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase
) : HelpUrlRepository {
    override suspend fun getHelpUrl(helpOrigin: HelpOrigin?): String {
        val helpUrl =
            configRepository.getCachedConfigValue(ConfigType.HELP_WEB_LANDING_URL)
        val myInfo = getMe.getMe()
        val deviceInfo = getDeviceInfoUseCase(Unit)

        // appendQueryParameter percent-encodes each key and value before adding it.
        return Uri.parse(helpUrl).buildUpon().apply {
            // A null origin only drops the origin parameter; every other parameter below is always
            // added.
            helpOrigin?.let { helpOrigin ->
                appendQueryParameter("origin", helpOrigin.origin)
            }

            // Every user for whom isParent is false is sent as student.
            appendQueryParameter("tf_4413918787993", if (myInfo.isParent) "parent" else "student")
            appendQueryParameter("tf_4413911403929", myInfo.userId.toString())
            appendQueryParameter("tf_4413911428121", deviceInfo.appVersion)
            appendQueryParameter("tf_4413911443609", "android")
            appendQueryParameter("tf_4416879519129", deviceInfo.deviceOS)
            appendQueryParameter("tf_4416864665753", deviceInfo.deviceId)
            appendQueryParameter("tf_4416879606297", deviceInfo.locale)
            // The device model comes from the platform Build class, not from the device info use
            // case.
            appendQueryParameter("tf_5148966336665", Build.MODEL)
        }.build().toString()
    }

    companion object
}
