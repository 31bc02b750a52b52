/*
 * Takes a camera picture and returns it as the activity result. The TakePicture launcher is
 * exposed through getImagePickerLauncher. On success, the view model's getImageUri is wrapped in
 * ImageData and toggled in the selection. The selected images are then returned under
 * "selected_uris" and the activity finishes.
 */
package com.tortario.community.view.activity

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import com.tortario.community.viewModel.GalleryViewModel
import res.Layouts
import databinding.ActivityGalleryBinding
import androidx.activity.viewModels

class GalleryActivity : Hilt_GalleryActivity<ActivityGalleryBinding, GalleryViewModel>() {
    override val layoutId = Layouts.activity_gallery

    override val viewModel: GalleryViewModel by viewModels()

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the activity-result API requires.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        onImagePicked(success)
    }

    private fun onImagePicked(success: Boolean) {
        // On a failed capture or a null URI, no result is set and the activity stays open.
        if (success) {
            viewModel.getImageUri()?.let { uri ->
                viewModel.toggleSelection(ImageData(uri))
                finishWithResult()
            }
        }
    }

    private fun finishWithResult() {
        val resultIntent = Intent().apply {
            // The bundle holds whatever getSelectedImages().value currently contains, including
            // null.
            putExtras(bundleOf("selected_uris" to viewModel.getSelectedImages().value))
        }

        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Callers launch this with the Uri the camera should write to.
     */
    fun getImagePickerLauncher(): ActivityResultLauncher<Uri> = imagePickerLauncher

    companion object
}
