/*
 * Sends a GalleryContractModel to GalleryActivity and reads back two image lists: images the user
 * picked and pictures taken in the gallery flow. Both lists travel as SelectedImageParcel lists,
 * with empty input lists left out of the intent.
 */
package com.tortario.qanda.community.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.crop.data.model.SelectedImageParcel
import com.tortario.crop.data.model.toSelectedImageParcels
import com.tortario.crop.data.model.toSelectedImages
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.community.ui.activity.GalleryActivity
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.qanda.domain.community.model.GalleryContractModel

class GalleryActivityContract : ActivityResultContract<GalleryContractModel, Pair<List<SelectedImage>, List<SelectedImage>>?>() {
    override fun createIntent(context: Context, input: GalleryContractModel): Intent {
        return Intent(context, GalleryActivity::class.java).apply {
            input.maxSelectable?.let { putExtra("max_selectable", it) }
            // An empty list is not put, so GalleryActivity sees no extra, just as it would for
            // null.
            input.takePictureUris
                ?.takeIf { it.isNotEmpty() }
                ?.let { putParcelableArrayListExtra("take_picture_uris", ArrayList(it.toSelectedImageParcels())) }
            input.selectedUris
                ?.takeIf { it.isNotEmpty() }
                ?.let { putParcelableArrayListExtra("selected_uris", ArrayList(it.toSelectedImageParcels())) }
            putExtra("is_problem_solution_tab", input.isProblemSolutionTab)
            putExtra("use_camera_crop", input.useCameraCrop)
            putExtra("use_crop_selected_images", input.useCropSelectedImages)
            // The entry point is always Community, whatever the input.
            putExtra("entry_point", CameraEntryPoint.Community)
        }
    }

    /**
     * The pair is (selected, taken). It is null when the result is not RESULT_OK, the intent is
     * null, or the intent has no extras.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Pair<List<SelectedImage>, List<SelectedImage>>? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.extras?.let {
                // A list missing from the result becomes empty, so callers get a pair of non-null
                // lists whenever the result is non-null.
                val selectedUris = it.getParcelableArrayList<SelectedImageParcel>("selected_uris")?.toSelectedImages() ?: listOf()
                val takePictureUris = it.getParcelableArrayList<SelectedImageParcel>("take_picture_uris")?.toSelectedImages() ?: listOf()
                Pair(selectedUris, takePictureUris)
            }
        } else {
            null
        }
    }
}
