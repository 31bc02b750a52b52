/*
 * Fetches the extra coin product's JSON on the IO dispatcher; any error, including a response
 * without a title key, comes back as a failed Result.
 */
package com.tortario.domain.usecase.question

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import me.MeRepository

class IsExtraCoinProductUseCase(
    private val repository: MeRepository
) {
    suspend operator fun invoke(): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching {
            val result = repository.getExtraCoinProduct().await()
            // The product exists when its title is not JSON null.
            !result.get("title").isJsonNull
        }
    }
}
