/*
 * Inflates a scrolling-image layout into a given frame and fills it with an image loaded from a
 * URL. The constructor attaches the layout at once and makes the frame visible. Each updateImage
 * call enqueues a load through CoilImage and, on success, sizes the layout from the bitmap's
 * height-to-width ratio, clamped between 0.13 and 0.625. An image whose ratio had to be clamped
 * counts as scrollable, and a guide tooltip is shown for it only the first time, tracked by a flag
 * in LocalStore. ScrollingGuideAnimationListener then hides the tooltip when its fade-out ends.
 */
package com.tortario.qanda.qandaSearch.ui

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.util.CommonUtils
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.databinding.LayoutScrollingImageBinding

class ScrollingImageViewBinder(rootView: FrameLayout, private val localStore: LocalStore) {

    private var binding: LayoutScrollingImageBinding

    init {
        val inflater = LayoutInflater.from(rootView.context)
        // Inflated without a parent and then added by hand, so the layout becomes the last child
        // of rootView.
        binding = LayoutScrollingImageBinding.inflate(inflater, null, false)
        rootView.addView(binding.root)
        // The frame may start hidden, and the image would not show inside it otherwise.
        if (rootView.visibility != View.VISIBLE) {
            rootView.visibility = View.VISIBLE
        }
    }

    fun updateImage(
        imageUrl: String
    ) {
        // The rotation step below runs only for a value above zero.
        val rotation = DEFAULT_ROTATION
        with(binding) {
            CoilImage.enqueueImage(root.context) {
                setModel {
                    imageUrl
                }
                setBitmapListener {
                    object : CoilImage.BitmapLoadListener {
                        override fun onSuccess(bitmap: Bitmap) {
                            cameraImageScrollableLayout.visibility = View.VISIBLE
                            val drawable =
                                BitmapDrawable(
                                    root.context.resources,
                                    bitmap
                                )
                            val width: Int = drawable.intrinsicWidth
                            // Float division, e.g. 1000 wide by 2000 tall gives 2.0, which is
                            // clamped to 0.625 and marked scrollable; 1000 by 400 gives 0.4, which
                            // is used unchanged.
                            val ratio = drawable.intrinsicHeight.toFloat() / width
                            // Very tall or very wide images are clamped and have to be scrolled
                            val isScrollableImage: Boolean
                            when {
                                ratio > 0.625f -> {
                                    cameraImageScrollableLayout.ratio = 0.625f
                                    isScrollableImage = true
                                }
                                ratio < 0.13f -> {
                                    cameraImageScrollableLayout.ratio = 0.13f
                                    isScrollableImage = true
                                }
                                else -> {
                                    cameraImageScrollableLayout.ratio = ratio
                                    isScrollableImage = false
                                }
                            }

                            root.visibility = View.VISIBLE
                            // CENTER_CROP fills the layout's clamped ratio and crops whatever
                            // overflows it.
                            cameraImageView.scaleType = ImageView.ScaleType.CENTER_CROP

                            cameraImageView.setImageDrawable(drawable)

                            if (rotation > 0) {
                                val degrees = rotation.toFloat()
                                if (cameraImageView.drawable != null) {
                                    // Rotation builds a new filtered bitmap through a rotation
                                    // Matrix and replaces the drawable with it.
                                    val source = (cameraImageView.drawable as BitmapDrawable).bitmap
                                    val matrix = Matrix()
                                    matrix.postRotate(degrees)
                                    cameraImageView.setImageBitmap(
                                        Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                                    )
                                    cameraImageView.invalidate()
                                }
                            }

                            // The scroll guide is shown only once
                            if (isScrollableImage && !localStore.getFlag("scrollable_image_guide")) {
                                // The flag is set before the tooltip appears, so the guide is not
                                // shown again even if the delayed fade never runs.
                                localStore.setFlagTrue("scrollable_image_guide")
                                cameraImageTooltipLayout.visibility = View.VISIBLE
                                // After 1500 ms on the main thread the tooltip fades out, and the
                                // listener sets it to GONE when the fade ends.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    cameraImageTooltipLayout.startAnimation(
                                        CommonUtils.getFadeOutAnimation(ScrollingGuideAnimationListener(binding))
                                    )
                                }, 1500)
                            }
                        }

                        /**
                         * A failed load leaves the layout exactly as it was before this call.
                         */
                        override fun onError() {}
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_ROTATION = 0
    }
}
