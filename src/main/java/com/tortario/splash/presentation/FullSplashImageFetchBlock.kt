/*
 * Loads the full splash image. It reads the fullSplashImageUri remote config, picks a random URL
 * from its images array and downloads it with the view model's HTTP client. The collector then
 * receives the bytes as success, or an error state.
 */
package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.util.UiState
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Request

internal class FullSplashImageFetchBlock(
    private val model: SplashViewModel,
    private val collector: FlowCollector<UiState<ByteArray?>>) {
    suspend operator fun invoke() {
        val configs = model.remoconRepository.fetchRemoteConfigs(
            *arrayOf(
                "configs/fullSplashImageUri"
            )
        )
        val jsonElement = configs.configs.firstOrNull()?.value
        // One of the configured images is picked at random
        val jsonArrayImages = jsonElement?.jsonObject?.get("images")?.jsonArray
        // A missing config value, images key or element, or an empty array all yield an empty
        // string as the URL.
        val imageUrl = jsonArrayImages?.randomOrNull()?.jsonPrimitive?.content.orEmpty()
        val request = Request.Builder()
            .method("GET", null)
            .url(imageUrl)
            .build()
        // execute() blocks until the response arrives, and its exceptions propagate instead of
        // being emitted.
        val response = model.client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            collector.emit(UiState.Error(Throwable("HTTP ${response.code}")))
            return
        }
        // bytes() reads the whole body into memory and closes it.
        val byteArray = response.body?.bytes()
        // Besides a failed status, only a missing body is an error; an empty body still emits Success with zero bytes.
        if (byteArray == null) {
            collector.emit(UiState.Error(Throwable("ResponseBody empty")))
        } else {
            collector.emit(UiState.Success(byteArray))
        }
    }
}
