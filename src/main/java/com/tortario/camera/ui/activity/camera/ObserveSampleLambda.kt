/*
 * Turns a sample image event into a camera result, consuming each event once. Off the main thread,
 * it picks the image key for the current camera mode, loads it through the image loader and writes
 * the bitmap to the cache as a JPEG. The resulting URI is then stored in the activity's camera
 * result.
 */
package com.tortario.camera.ui.activity.camera

import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.util.saveBitmapsToCache
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.camera.model.CameraMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun CameraFragment.observeSample() = viewModel.sampleImageEvent.observe(viewLifecycleOwner) { event ->
    event.getContentIfNotHandled()?.let { sample ->
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // Modes other than search, question and translation, or a missing cache file, yield
            // null here and end the coroutine without touching the result.
            val uri = withContext(Dispatchers.IO) {
                val imageKey = when (navArgs.cameraMode) {
                    CameraMode.SEARCH -> sample.search?.imageKey
                    CameraMode.QUESTION -> sample.question?.imageKey
                    CameraMode.TRANSLATION -> sample.translator?.imageKey
                    else -> return@withContext null
                }

                val imageRequestOptions = CoilImage.loadImage(requireContext()) {
                    setModel { imageKey }
                }

                // The bitmap is saved at quality 100, and only the first saved file's URI is used.
                requireContext()
                    .saveBitmapsToCache(100, Bitmap.CompressFormat.JPEG, imageRequestOptions.drawable?.toBitmap())
                    .firstOrNull()?.toUri()
            } ?: return@launchCoroutine

            val cameraResultLiveData = activityViewModel.cameraResultLiveData
            // Keeps any existing result and replaces its first property through copy, starting
            // from a default CameraResult when none is set yet.
            cameraResultLiveData.setLiveDataValue(
                (cameraResultLiveData.value ?: CameraResult()).copy(CameraResult.TakeResult(originUri = uri, cameraSample = sample, isAlbum = false))
            )
        }
    }
}
