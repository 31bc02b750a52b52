/*
 * Hands out the injected repository itself, so callers can query its state directly.
 */
package com.tortario.crop.domain.usecase

import android.graphics.Bitmap
import com.tortario.crop.domain.repository.AutoCropRepository
import javax.inject.Inject

class GetClientAutoCropStateUseCase @Inject constructor(val repository: AutoCropRepository<Bitmap>) {

    operator fun invoke(): AutoCropRepository<Bitmap> = repository

}
