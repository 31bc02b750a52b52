/*
 * Reacts to the current image selection by toggling the attachment group, choosing which uri to
 * show, sizing the image view from that image's dimensions, and loading it with its stored
 * rotation. The view model supplies the bitmap processor that measures the image, and its
 * selectedImage is cleared when the file cannot be found.
 */
package com.tortario.qanda.community.ui.activity

import android.net.Uri
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.baseapp.ui.image.transform.RotateTransformation
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.community.R
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.community.ui.widget.getLocalizedString
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import java.io.FileNotFoundException

/**
 * Shows the attachment image (when one is selected): uses its cropped uri, or the original one when that is blank,
 * sizes the image view according to landscape vs portrait, and loads it; hides it, clears the selection, and posts a
 * localized message if the file is missing.
 */
internal class AttachmentImageUpdater(
    private val activity: DetailFeedActivity,
    private val model: DetailViewModel
) {
    suspend fun update(image: SelectedImage?) {
        try {
            if (image == null) {
                activity.binding.contentGroup.isVisible = false
            } else {
                activity.binding.contentGroup.isVisible = true
                // A blank cropped uri falls back to the original uri, which may itself be blank.
                val uri = if (image.croppedUri.isBlank()) {
                    image.originalUri
                } else {
                    image.croppedUri
                }

                val layoutParams = activity.binding.attachImageView.layoutParams
                // A blank uri skips the size lookup and gets the narrow 80dp width. Otherwise a
                // 4000x3000 image is wider than tall and gets 130dp, while 3000x4000 or a square
                // image gets 80dp.
                layoutParams.width = if (uri.isBlank()) {
                    80.dpToPx()
                } else {
                    val imageSize = activity.viewModel.bitmapProcessor.getImageSize(Uri.parse(uri))
                    if (imageSize.width > imageSize.height) 130.dpToPx() else 80.dpToPx()
                }

                // Assigning the params back to the view is what makes it apply the new width.
                activity.binding.attachImageView.layoutParams = layoutParams
                // The image is drawn rotated by the selection's degree value, and the error
                // drawable shows when loading fails.
                activity.binding.attachImageView.loadImageWithDefaults(
                    uri,
                    configure = {
                        transformations(listOf(RotateTransformation(image.degree.toFloat())))
                        fallback(AppCompatResources.getDrawable(activity, R.drawable.baseline_person_24))
                    },
                    errorDrawable = AppCompatResources.getDrawable(activity, R.drawable.img_loading_40),
                )
            }
        } catch (e: FileNotFoundException) {
            // A FileNotFoundException thrown anywhere in the try, such as while reading the image
            // size, hides the group, drops the selection and posts the not-found message.
            activity.binding.contentGroup.isVisible = false
            model.selectedImage.value = null
            model.postMessage(activity.getLocalizedString(R.string.community_file_not_found_toast))
        }
    }
}
