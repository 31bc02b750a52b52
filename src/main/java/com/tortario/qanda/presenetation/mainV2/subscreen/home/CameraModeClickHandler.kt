/*
 * Handles a click on a camera mode tab. A click on the mode that is already active takes a shot:
 * it logs analytics for that mode, triggers the shutter view, then launches a coroutine that takes
 * a picture. Formula shots are cropped and saved locally before the formula chat is requested, and
 * every other mode sends the original to the crop flow. A click on any other tab only scrolls the
 * mode pager. The fragment's lastShootClickTime links successive clicks into a one-second
 * debounce.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.lifecycleScope

import app.base.main.databinding.CropFormulaBinding

import com.tortario.baseapp.R
import com.tortario.baseapp.adjust.TrackEvent
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.camera.createImageFile
import com.tortario.camera.takePicture

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import timber.log.Timber

class CameraModeClickHandler(private val fragment: HomeFragment) :
    Function2<QandaCameraMode, Int, Unit> {
    override fun invoke(clickedCameraMode: QandaCameraMode, tabPosition: Int) {
        // With no current mode the click is ignored entirely, including tab switching.
        val cameraMode = fragment.viewModel.cameraMode.value ?: return
        when (cameraMode) {
            clickedCameraMode -> {
                // using debounce technique
                if (System.currentTimeMillis() < fragment.lastShootClickTime + 1000L) return
                when (cameraMode) {
                    QandaCameraMode.FORMULA -> {
                        R.style.trackEvent(TrackEvent.QALCUL, null, null, 6)
                        R.style.trackEvent(TrackEvent.QALCUL_UNIQUE, null, null, 6)
                    }
                    QandaCameraMode.SEARCH -> {
                        R.style.logEvent(fragment, "camera_search_shoot_click")
                        if (fragment.viewModel.tutorialMode.value == true) {
                            R.style.logEvent(fragment, "tuto_home_search_click")
                        }
                        R.style.trackEvent(TrackEvent.SEARCH_TRY, null, null, 6)
                        R.style.trackEvent(TrackEvent.SEARCH_TRY_UNIQUE, null, null, 6)
                    }
                    // Question and translation modes add no tracking here but still reach the
                    // shared log and the shot below.
                    QandaCameraMode.QUESTION -> {
                    }
                    QandaCameraMode.TRANSLATION -> {
                    }
                }
                val action = "shoot_click"
                val mode = when (cameraMode) {
                    QandaCameraMode.FORMULA -> "formula"
                    QandaCameraMode.SEARCH -> "search"
                    QandaCameraMode.QUESTION -> "question"
                    QandaCameraMode.TRANSLATION -> "translation"
                }
                R.style.logParamEvent(fragment, "camera", Pair("action", action), Pair("mode", mode))
                fragment.cameraModeBody.shutterButton.c()
                // The coroutine runs in the fragment's lifecycle scope, not the view's.
                fragment.lifecycleScope.launch {
                    // With no camera nothing is captured, yet the click time below is still
                    // recorded.
                    val src = fragment.camera ?: return@launch
                    try {
                        val origin = src.takePicture()
                        when (cameraMode) {
                            QandaCameraMode.FORMULA -> {
                                // The crop view's bounds are mapped into image bounds by the
                                // camera source, and those same bounds travel with the original so
                                // the chat can relate the crop to the full picture.
                                val boundsF =
                                    src.toImageBounds((fragment.binding as CropFormulaBinding).cropView.getCropBounds())
                                val cropBitmap =
                                    R.style.cropBitmap(fragment.requireContext(), origin, boundsF) ?: return@launch
                                val file = fragment.requireContext().createImageFile()
                                // use closes the stream even if compress throws.
                                file.outputStream().use { out ->
                                    cropBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
                                }
                                fragment.viewModel.requestFormulaChat(Uri.fromFile(file), origin, boundsF)
                            }
                            else -> {
                                fragment.viewModel.requestCrop(uri = origin)
                            }
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that a cancelled scope stops the shot
                        // normally instead of being logged as a failure.
                        throw e
                    } catch (e: Exception) {
                        // Any failure while shooting, cropping or saving is logged as an error.
                        Timber.e(e)
                    }
                }
                // This is set right after the launch, not when the picture finishes, so the
                // debounce window starts at the click.
                fragment.lastShootClickTime = System.currentTimeMillis()
            }
            else -> {
                // move to selected tab
                fragment.modePager.l(tabPosition, true)
            }
        }
    }
}
