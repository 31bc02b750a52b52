/*
 * Clears the locally stored home widget data on the IO dispatcher, suspending the caller until the
 * clear completes.
 */
package com.tortario.qanda.baseapp.domain.usecase.user

import home.LocalHomeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearHomeWidgetUseCase(
    private val localHomeRepository: LocalHomeRepository
) {
    suspend fun suspendExecute(params: Unit) {
        withContext(Dispatchers.IO) {
            localHomeRepository.clear()
        }
    }
}
