/*
 * Hosts the crop screen by inflating a layout with a CropImageView and a CropOverlayView and
 * linking the two in setImage. The image passes the rect it reports to the overlay's setImageRect,
 * and the overlay passes the user's crop rect back to the image's setCropRect. setImage loads the
 * source through CoilImage and hands the bitmap to the image and to the caller. rotateBy turns the
 * image, and getRotatedCropRectRatio maps the overlay's fractional crop back onto the unrotated
 * image. Call release when the screen goes away.
 */
package com.tortario.qanda.baseapp.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.LayoutCropBinding
import com.tortario.qanda.baseapp.ui.camera.CroppedRectRatioParcel
import com.tortario.qanda.baseapp.ui.image.CoilImage
import logging.Logger

class CropView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    /**
     * Assigned only in init, where construction throws if either child view is missing from the
     * layout.
     */
    val binding: LayoutCropBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_crop, this)

        val id = R.id.image
        val image =
            ViewBindings.findChildViewById<CropImageView>(this, R.id.image)
        val id2 = R.id.crop_overlay
        val cropOverlay =
            ViewBindings.findChildViewById<CropOverlayView>(this, R.id.crop_overlay)
        if (image != null && cropOverlay != null) {
            binding = LayoutCropBinding(this, image, cropOverlay)
        } else {
            // Names the image when both views are missing, since it is checked first.
            val resourceName = resources.getResourceName(if (image == null) id else id2)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    fun rotateBy(degree: Float) {
        // Empties the crop rect before rotating, because its old bounds belong to the previous
        // orientation.
        binding.cropOverlay.cropRect.set(RectF())
        val image = binding.image
        if (image.drawable != null) {
            // Degrees accumulate without wrapping, so four calls with -90 leave -360, which the
            // modulo in getRotatedCropRectRatio brings back to 0.
            image.degree += degree
            // Only recompute once the view has been laid out
            if (image.width * image.height != 0) {
                image.updateMatrix()
            }
        }
    }

    fun setImage(source: Any, onLoadFinish: (Bitmap) -> (Unit)) {
        // Each new image starts from an empty crop rect.
        binding.cropOverlay.cropRect.set(RectF())

        binding.image.setCropListener(object : CropViewListener {
            override fun onRectChanged(rectF: RectF) {
                binding.cropOverlay.setImageRect(rectF)
            }
        })

        CoilImage.enqueueImage(context) {
            setModel { source }

            setBitmapListener {
                object : CoilImage.BitmapLoadListener {
                    override fun onError() {
                        Logger.log("failed image load")
                    }

                    override fun onSuccess(bitmap: Bitmap) {
                        binding.image.setImageBitmap(bitmap)
                        // The caller's callback runs only on success; a failed load only writes a
                        // log line.
                        onLoadFinish(bitmap)
                    }
                }
            }
        }

        // Completes the two-way link: the image feeds the overlay through the listener above, and
        // the overlay feeds the image here.
        binding.cropOverlay.setImageRectListener {
            binding.image.setCropRect(it)
        }
    }

    /**
     * Places the crop at the given fractions of the image, as an auto crop result gives them.
     */
    fun setCropRect(left: Float, top: Float, right: Float, bottom: Float) {
        binding.cropOverlay.setCropRatio(left, top, right, bottom)
    }

    /**
     * Drops the image and the listeners, so the view holds no bitmap once its screen is gone.
     */
    fun release() {
        binding.image.setImageDrawable(null)
        binding.cropOverlay.setImageRectListener { }
    }

    fun getRotatedCropRectRatio(): CroppedRectRatioParcel {
        val cropRectRatio = binding.cropOverlay.cropRatioRectF
        // Kotlin's % keeps the sign, so -450 gives -90; only 0 and the negative quarter turns are
        // matched, and any other value returns the ratio unmapped.
        val modDegree = binding.image.degree % 360

        return when (modDegree) {
            -90f -> {
                // With crop left 0.1, top 0.2, right 0.5, bottom 0.6, this gives 0.4, 0.1, 0.8,
                // 0.5.
                CroppedRectRatioParcel(
                    1 - cropRectRatio.bottom,
                    cropRectRatio.left,
                    1 - cropRectRatio.top,
                    cropRectRatio.right
                )
            }
            -180f -> {
                // A half turn mirrors both axes, so each edge takes one minus its opposite edge.
                CroppedRectRatioParcel(
                    1 - cropRectRatio.right,
                    1 - cropRectRatio.bottom,
                    1 - cropRectRatio.left,
                    1 - cropRectRatio.top
                )
            }
            -270f -> {
                // The inverse of the -90 mapping: feeding that case's output through here gives
                // back the original edges.
                CroppedRectRatioParcel(
                    cropRectRatio.top,
                    1 - cropRectRatio.right,
                    cropRectRatio.bottom,
                    1 - cropRectRatio.left
                )
            }
            else -> {
                cropRectRatio
            }
        }
    }
}
