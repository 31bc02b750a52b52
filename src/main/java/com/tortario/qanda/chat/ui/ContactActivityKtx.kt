/*
 * Loads contact-screen data in coroutines tied to a lifecycle owner, which cancels them when its
 * lifecycle ends. Each function runs one repository read inside runCatching and hands the value to
 * the caller's lambda on success. A failure is only logged at debug level, so callers get no
 * signal on error.
 */
package com.tortario.qanda.chat.ui

import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.constant.repository.ConstantRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

object ContactActivityKtx {

    fun getNoticeHours(lifecycleOwner: LifecycleOwner, repository: RemoteConfigsRepository, onResult: (Pair<Int, Int>) -> Unit) {
        lifecycleOwner.lifecycleScope.launch {
            runCatching {
                // Malformed JSON or a non-number value throws here and ends in the failure log.
                val contactTime = repository.getString("contactTime")
                // decoded as doubles, read back as plain numbers
                val json: Map<String, Number> = Json.decodeFromString<Map<String, Double>>(contactTime)

                // Missing keys default to 0 and fractions are truncated, so {"openTime": 9.5,
                // "closeTime": 18} gives 9 to 18.
                json.getOrDefault("openTime", 0).toInt() to
                        json.getOrDefault("closeTime", 0).toInt()
            }.onSuccess {
                // Runs in the owner's lifecycle scope.
                onResult(it)
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    fun loadLottieJson(lifecycleOwner: LifecycleOwner, repository: ConstantRepository, fileName: String, onResult: (String) -> Unit) {
        lifecycleOwner.lifecycleScope.launch {
            runCatching {
                // Whatever string the repository returns is passed on unchanged.
                repository.loadJsonString(fileName)
            }.onSuccess {
                onResult(it)
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    fun processTopNotice(lifecycleOwner: LifecycleOwner, meRepository: MeRepository, remoteConfigsRepository: RemoteConfigsRepository, onSuccess: (Pair<User, String>) -> Unit) {
        lifecycleOwner.lifecycleScope.launch {
            runCatching {
                // A null current user throws, so onSuccess runs only when both the user and the
                // notice format are available.
                Pair(
                        meRepository.observeUser().value ?: throw IllegalStateException("Required value was null."),
                        remoteConfigsRepository.getString("contactNoticeFormat")
                )
            }.onSuccess {
                onSuccess(it)
            }.onFailure {
                Timber.d(it)
            }
        }
    }
}
