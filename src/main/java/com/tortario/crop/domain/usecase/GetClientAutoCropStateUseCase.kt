package com.tortario.crop.domain.usecase

import android.graphics.Bitmap
import com.tortario.crop.domain.repository.AutoCropRepository

/**
 * The repository is public so that PredictorInitializer can call isEnabled() on it.
 */
class GetClientAutoCropStateUseCase(val repository: AutoCropRepository<Bitmap>) {

}
