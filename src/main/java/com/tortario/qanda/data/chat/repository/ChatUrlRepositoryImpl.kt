/*
 * Turns chat page URLs into device-tagged URLs and fetches websocket URLs from the chat REST API.
 * getChatUrl and getSocketUrl share buildUrl and differ only in the handler version they pass. The
 * suspend methods await a Retrofit call and return only the websocket URL from the room info it
 * carries.
 */
package com.tortario.qanda.data.chat.repository

import com.tortario.qanda.data.chat.model.toChatRoomInfo
import com.tortario.qanda.data.chat.source.remote.ChatRestApi
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.domain.chat.repository.ChatUrlRepository
import com.tortario.qanda.domain.report.model.Report
import com.tortario.qanda.domain.report.model.ReportCategory
import retrofit2.await

class ChatUrlRepositoryImpl(
        private val localStore: LocalStore,
        private val api: ChatRestApi,
        private val deviceId: String,
        private val appVersion: Int,
        private val packageName: String,
        private val screenWidth: Int
) : ChatUrlRepository {

    /**
     * The given url must carry no query string, because buildUrl opens its parameters with "?".
     */
    override fun getChatUrl(url: String): String {
        return buildUrl(1, url)
    }

    override fun getSocketUrl(url: String): String {
        return buildUrl(3, url)
    }

    /**
     * Looks up the support ticket by roomId and builds a Report from it, with a null category when
     * the DTO has none. Only the websocket URL of that Report's room info is returned.
     */
    override suspend fun fetchChatUrl(roomId: String): String {
        val dto = api.getChatRoomUrl(roomId).await()
        val category = dto.category?.let { ReportCategory(it.id, it.title) }
        val report = Report(
                dto.id,
                dto.status,
                category,
                dto.chatRoomInfo.toChatRoomInfo(),
                dto.createdAt.toJavaDate(),
                dto.updatedAt.toJavaDate()
        )
        return report.chatRoomInfo.websocketUrl
    }

    override suspend fun getWebSocketUrl(): String {
        // A null version is left out of the form body by Retrofit. This asks for a "contact" room,
        // while getRefreshedUrl asks for a "question" room.
        return api.getChatRoomUrl("contact", null).await().toChatRoomInfo().websocketUrl
    }

    override suspend fun getRefreshedUrl(): String {
        return api.getChatRoomUrl("question", null).await().toChatRoomInfo().websocketUrl
    }

    /**
     * Appends seven fixed query parameters in a fixed order, reading baseUrl from localStore on
     * each call. For example, getChatUrl gives
     * url?qanda_base_url=…&device_id=…&app_version=…&app_id=…&handler_version=1&screen_width=…&device_type=android.
     * The values are appended as they are.
     */
    private fun buildUrl(handlerVersion: Int, url: String): String = StringBuilder(url).apply {
        append("?qanda_base_url=")
        append(localStore.baseUrl)

        append("&device_id=")
        append(deviceId)

        append("&app_version=")
        append(appVersion)

        append("&app_id=")
        append(packageName)

        append("&handler_version=")
        append(handlerVersion)

        append("&screen_width=")
        append(screenWidth)

        append("&device_type=")
        append("android")
    }.toString()
}
