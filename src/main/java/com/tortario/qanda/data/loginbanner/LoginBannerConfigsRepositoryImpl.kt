/*
 * Decodes the banner JSON into a private DTO whose fields all have defaults, then copies it into
 * the domain LoginBanner; any failure is logged and turned into null.
 */
package com.tortario.qanda.data.loginbanner

import com.tortario.qanda.domain.loginbanner.LoginBanner
import com.tortario.qanda.domain.loginbanner.LoginBannerConfigsRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import javax.inject.Inject
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Reads the login screen's banner from the remote config "loginBanner" (a JSON object). An empty
 * or unreadable config gives null.
 */
class LoginBannerConfigsRepositoryImpl @Inject constructor(
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val json: Json,
) : LoginBannerConfigsRepository {

    /**
     * runCatching catches the decoding exception thrown for an empty or malformed string, so
     * callers only ever handle a null banner, never a crash.
     */
    override fun getLoginBanner(): LoginBanner? = runCatching {
        json.decodeFromString<LoginBannerDto>(remoteConfigsRepository.getString("loginBanner"))
            .let { LoginBanner(it.enabled, it.imageUri, it.studentLinkUri) }
    }.onFailure { Timber.e(it) }.getOrNull()

    /**
     * With every field defaulted, keys missing from the config give a disabled banner without
     * image or link; for example "{}" decodes to enabled false.
     */
    @Serializable
    internal data class LoginBannerDto(
        val enabled: Boolean = false,
        val imageUri: String? = null,
        val studentLinkUri: String? = null,
    )
}
