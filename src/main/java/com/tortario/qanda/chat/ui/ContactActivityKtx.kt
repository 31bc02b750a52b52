package com.tortario.qanda.chat.ui

import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.constant.repository.ConstantRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

object ContactActivityKtx {

    fun CoroutineScope.getNoticeHours(onResult: (Pair<Int, Int>) -> Unit, repository: RemoteConfigsRepository) {
        launch {
            runCatching {
                val contactTime = repository.getString("contactTime")
                // decoded as doubles, read back as plain numbers
                val json: Map<String, Number> = Json.decodeFromString<Map<String, Double>>(contactTime)

                // A missing key falls back to 0. Malformed JSON or a non-number value fails the
                // whole block, and onResult is not called.
                json.getOrDefault("openTime", 0).toInt() to
                        json.getOrDefault("closeTime", 0).toInt()
            }.onSuccess {
                // Runs in the receiver scope's coroutine context.
                onResult(it)
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    fun CoroutineScope.loadLottieJson(onResult: (String) -> Unit, repository: ConstantRepository, fileName: String) {
        launch {
            runCatching {
                repository.getConstant(fileName)
            }.onSuccess {
                onResult(it)
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    fun CoroutineScope.processTopNotice(onResult: (Pair<User, String>) -> Unit, meRepository: MeRepository, remoteConfigsRepository: RemoteConfigsRepository) {
        launch {
            runCatching {
                Pair(
                        meRepository.observeUser().value ?: throw IllegalStateException("Required value was null."),
                        remoteConfigsRepository.getString("contactNoticeFormat")
                )
            }.onSuccess {
                onResult(it)
            }.onFailure {
                Timber.d(it)
            }
        }
    }
}
