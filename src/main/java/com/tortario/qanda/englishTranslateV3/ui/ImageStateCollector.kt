/*
 * Drives the screen from the translate state. Loading hides the content, shows the empty view and
 * loads the picked image. Success shows the content and hides the empty view. Error logs, shows a
 * toast and closes the activity. The star-projected LoadResult lets it take any payload, because
 * it never reads the data.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.net.Uri
import android.view.View
import com.tortario.qanda.baseapp.ui.image.loadImage
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import util.showToast

internal class ImageStateCollector(
    private val fragment: EnglishTranslateFragment,
    private val uri: Uri?,
    private val imagePath: String?,
): FlowCollector<LoadResult<*>> {
    override suspend fun emit(value: LoadResult<*>) {
        if (value is LoadResult.Loading) {
            fragment.binding.contentLayout.visibility = View.GONE
            fragment.binding.empty.visibility = View.VISIBLE
            // The uri wins when both are given. With neither, the image view is left as it is. The
            // load runs again on every Loading value.
            if (uri != null) {
                fragment.binding.imageView.loadImage(uri)
            } else if (imagePath != null) {
                fragment.binding.imageView.loadImage(imagePath)
            }
        } else if (value is LoadResult.Success) {
            fragment.binding.contentLayout.visibility = View.VISIBLE
            fragment.binding.empty.visibility = View.GONE
        } else if (value is LoadResult.Error) {
            // Logs a new TimeoutException, and finish() is skipped when the fragment has no
            // activity.
            Timber.e(TimeoutException("english translation timeout"))
            fragment.showToast(2132017944)
            fragment.activity?.finish()
        }
    }
}
