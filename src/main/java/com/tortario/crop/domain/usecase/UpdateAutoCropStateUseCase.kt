/*
 * Exposes the repository's release call as an invokable use case with no arguments.
 */
package com.tortario.crop.domain.usecase

import android.graphics.Bitmap
import com.tortario.crop.domain.repository.AutoCropRepository
import javax.inject.Inject

class UpdateAutoCropStateUseCase @Inject constructor(private val autoCropRepository: AutoCropRepository<Bitmap>) {

    /**
     * Records one auto crop timeout.
     */
    operator fun invoke() = autoCropRepository.release()

}
