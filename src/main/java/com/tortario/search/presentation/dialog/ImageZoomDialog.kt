/*
 * Shows a list of image addresses as full-screen, swipeable zoom pages. newInstance packs an
 * ImageZoomContent into the arguments, and onCreateView reads it back to build a ViewPager2 whose
 * adapter gets one ZoomableImage per address.
 */
package com.tortario.search.presentation.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.zoom.ui.ZoomFragmentAdapter
import kotlinx.parcelize.Parcelize

/** The images a zoom dialog shows, by address. */
@Parcelize
data class ImageZoomContent(val images: List<String>) : Parcelable

/**
 * Full-screen dialog showing [ImageZoomContent]'s images one page each, zoomable (the zoom viewer's
 * `ZoomableImageFragment` pages); back closes it. Written from its caller, [StudentAnswerDialog].
 */
class ImageZoomDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that the full-screen theme is in place before the dialog
        // is created.
        setStyle(STYLE_NORMAL, com.tortario.qanda.R.style.ThemeOverlay_Qanda_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing entry gives null here, and the pager then opens with no pages instead of
        // failing.
        val content = requireArguments().getParcelable<ImageZoomContent>(KEY_CONTENT)
        return ViewPager2(inflater.context).apply {
            // Pages live in the child fragment manager and follow the view's lifecycle, so they go
            // away with the dialog's view.
            adapter = ZoomFragmentAdapter(childFragmentManager, viewLifecycleOwner.lifecycle).apply {
                zoomableImages = ArrayList(content?.images.orEmpty().map { ZoomableImage(it, null, null, null, null) })
            }
        }
    }

    companion object {
        private const val KEY_CONTENT = "content"

        /**
         * Build the dialog through this method, because requireArguments in onCreateView throws
         * when the dialog has no arguments.
         */
        fun newInstance(content: ImageZoomContent): ImageZoomDialog =
            ImageZoomDialog().apply { arguments = bundleOf(KEY_CONTENT to content) }
    }
}
