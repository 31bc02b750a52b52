/*
 * Builds a text-search request from the stored access token, the current user's id and grade, and
 * the device id. It sends the request through the API and returns the response as raw bytes.
 */
package com.tortario.qanda.data.repositoryImpl

import app.core.data.source.local.LocalStore
import app.core.domain.account.MembershipUseCase
import app.core.domain.repository.DeviceInfoRepository
import app.core.domain.repository.TextSearchRepository
import app.core.domain.repository.TextSearchRequest
import com.tortario.qanda.data.network.TextSearchApi

class TextSearchRepositoryImp(
    private val localStore: LocalStore,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val meRepository: MembershipUseCase,
    private val api: TextSearchApi,
) : TextSearchRepository {
    override suspend fun getSearchRequestImageForText(text: String): ByteArray {
        val request = TextSearchRequest(
            text = text,
            accessToken = localStore.accessToken,
            info = TextSearchRequest.Info(
                userId = meRepository.getUserInfo()?.id ?: -1,
                grade = meRepository.getUserInfo()?.grade ?: -1,
                deviceId = deviceInfoRepository.getDeviceId(),
                appVersion = "5.0.02"
            )
        )
        // The result of bytes() is returned unchanged, and nothing here decodes it.
        return api.getSearchRequestImageFromText(request).bytes()
    }
}
