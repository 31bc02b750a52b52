/*
 * Requests a crop from the server on the IO dispatcher and returns the first location with the
 * elapsed milliseconds.
 */
package com.tortario.crop.domain.usecase

import android.graphics.Bitmap
import com.tortario.crop.domain.repository.AutoCropRepository
import com.tortario.qanda.data.autocrop.model.Location
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetServerAutoCropUseCase @Inject constructor(private val autoCropRepository: AutoCropRepository<Bitmap>) {

    suspend operator fun invoke (bitmap: Bitmap): Pair<Location?, Long> = withContext(
        Dispatchers.IO) {
        val startOn = System.currentTimeMillis()
        // The Serializable result is cast to a list of locations, and a non-list result throws
        // ClassCastException; an empty list makes firstOrNull give null.
        val math = autoCropRepository.fetchServerCrop(bitmap) as List<Location>
        Pair(math.firstOrNull(), System.currentTimeMillis() - startOn)
    }

}
