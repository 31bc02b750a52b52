/*
 * Loads the camera sample data from the account repository and returns it as a Result, so callers
 * handle failures without a try block.
 */
package com.tortario.qanda.domain.camera.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.common.model.CameraSample
import javax.inject.Inject

class GetSampleImagesUseCase @Inject constructor(
    private val meRepository: MeRepository
) {
    /**
     * A success carries the value from getMeInfo; any exception it throws becomes a failure.
     */
    suspend fun getSampleImages(): Result<CameraSample> = runCatching {
        meRepository.getMeInfo()
    }

    companion object
}
