/*
 * Reads the "biz_tab_url" string from the settings repository on the IO dispatcher and saves it to
 * the local store. The read is limited to 1000 ms; a timeout or any error is logged as a warning,
 * and null is saved, replacing whatever was stored before.
 */
package com.tortario.login.domain.usecase

import com.tortario.qanda.data.common.source.local.LocalStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.Logger
import com.tortario.qanda.data.repository.ConstantRepository as SettingsRepository

class SaveBizTabUrlUseCase(
    private val repository: SettingsRepository,
    private val localStore: LocalStore
) {
    suspend operator fun invoke() {
        coroutineScope {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    withTimeout(1000) {
                        repository.loadString("biz_tab_url").await()
                    }
                }
            }
            result.onFailure { Logger.warn(it) }
            localStore.saveBizTabUrl(result.getOrNull())
        }
    }

    companion object {
    }
}
