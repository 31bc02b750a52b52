package com.tortario.crop.domain.usecase

import android.graphics.Bitmap
import com.tortario.crop.domain.repository.AutoCropRepository

/**
 * Unlike GetClientAutoCropStateUseCase, this keeps its repository private.
 */
class UpdateAutoCropStateUseCase(private val autoCropRepository: AutoCropRepository<Bitmap>) {

}
