package com.tortario.crop.domain.usecase

import android.graphics.Bitmap
import com.tortario.crop.domain.repository.AutoCropRepository
import com.tortario.qanda.data.autocrop.model.Location
import kotlinx.coroutines.withContext
import qt.i0_2

class GetServerAutoCropUseCase(private val autoCropRepository: AutoCropRepository<Bitmap>) {

    suspend operator fun invoke (bitmap: Bitmap): Pair<Location, Long> = withContext(
        i0_2.c) {
        // The elapsed time covers only the fetch call, not switching into the context.
        val startOn = System.currentTimeMillis()
        // This is an unchecked cast, so a non-List result throws ClassCastException here.
        val math = autoCropRepository.fetchServerCrop(bitmap) as List<Location>
        Pair(math.J(), System.currentTimeMillis() - startOn)
    }

}
