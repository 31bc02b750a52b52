/*
 * Shows one image under a single crop rectangle, rotates it in steps, and cuts out the chosen
 * region as a saved bitmap. setImage loads the bitmap through CoilImage and links the image view
 * to the overlay. Image-rect changes then reach the overlay, and the overlay's image-rect callback
 * drives setCropRectRatio, which animates the crop rect into place. getCropRects reads the
 * overlay's ratio, rotates and crops the drawable, saves it to a Uri and maps the ratio back to
 * unrotated image coordinates. The multi-crop members of the interface return fixed values or do
 * nothing.
 */
package com.tortario.qanda.baseapp.ui.crop.single

import P5.f_2
import Pq.c_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.graphics.drawable.toBitmap
import com.tortario.qanda.baseapp.databinding.LayoutCropBinding
import com.tortario.qanda.baseapp.ui.camera.CroppedRectRatioParcel
import com.tortario.qanda.baseapp.ui.crop.CropImageViewListener
import com.tortario.qanda.baseapp.ui.crop.CropResultModel
import com.tortario.qanda.baseapp.ui.crop.CropViewInterface
import com.tortario.qanda.baseapp.ui.crop.CropViewListener
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.data.common.util.saveBitmapToUri

class CropView(
    context: Context,
    attrs: AttributeSet?
) : CropViewInterface(context, attrs) {

    /**
     * Inflated with this view as parent; ImageLoadCallback also reaches binding.image through this
     * field.
     */
    val binding: LayoutCropBinding = LayoutCropBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    override fun setCropViewListener(cropViewListener: CropViewListener) {
    }

    override fun setImage(source: Any, onLoadFinish: (Bitmap) -> Unit) {
        // Clearing the crop rect first keeps the previous image's crop from carrying over to the
        // new one.
        binding.overlay.cropRect.set(RectF())
        binding.image.setCropListener(object : CropImageViewListener {
            override fun onCropRectChanged(rectF: RectF) {
                binding.overlay.setImageRect(rectF)
            }
        })
        CoilImage.with(context) {
            loadBitmap(
                data = source,
                callback = ImageLoadCallback(this@CropView, onLoadFinish)
            )
        }
        // Each image rect the overlay reports re-applies the crop ratio through setCropRectRatio.
        binding.overlay.imageRectListener = { setCropRectRatio(it) }
    }

    /**
     * Takes crop ratios (0 to 1) of the unrotated image and uses only the first one; an empty list
     * throws from first(). It animates the overlay's crop rect to the matching place on the
     * rotated image bounds.
     */
    override fun setCropRectRatio(rects: List<RectF>) {
        val cropRectRatio = rects.first()
        val cropRectRatioCalc = RectF()
        // Kotlin's % keeps the sign, so -450 gives -90. Positive angles such as 90 match no branch
        // and leave cropRectRatioCalc at all zeros. At -90, ratio (0.1, 0.2, 0.5, 0.6) becomes
        // (0.2, 0.5, 0.6, 0.9).
        when (binding.image.degree % 360) {
            0f -> {
                cropRectRatioCalc.set(
                    cropRectRatio.left,
                    cropRectRatio.top,
                    cropRectRatio.right,
                    cropRectRatio.bottom
                )
            }
            -90f -> {
                cropRectRatioCalc.set(
                    cropRectRatio.top,
                    1f - cropRectRatio.right,
                    cropRectRatio.bottom,
                    1f - cropRectRatio.left
                )
            }
            -180f -> {
                cropRectRatioCalc.set(
                    1f - cropRectRatio.right,
                    1f - cropRectRatio.bottom,
                    1f - cropRectRatio.left,
                    1f - cropRectRatio.top,
                )
            }
            -270f -> {
                cropRectRatioCalc.set(
                    1f - cropRectRatio.bottom,
                    cropRectRatio.left,
                    1f - cropRectRatio.top,
                    cropRectRatio.right,
                )
            }
            else -> {
                // Do Nothing
            }
        }
        with(binding.overlay) {
            // Map the ratio onto the image bounds, keeping the result inside them
            val left = (imageBounds.width() * cropRectRatioCalc.left + imageBounds.left)
                .coerceAtLeast(imageBounds.left)
            // For bounds taller than wide, the top edge may not rise above imageBounds.top plus
            // topInset; left is only held at or above the left bound, and right only at or below
            // the right bound.
            val minTop = if (imageBounds.height() > imageBounds.width()) {
                imageBounds.top + topInset
            } else {
                imageBounds.top
            }
            val top = (imageBounds.height() * cropRectRatioCalc.top + imageBounds.top)
                .coerceAtLeast(minTop)
            val right = (imageBounds.width() * cropRectRatioCalc.right + imageBounds.left)
                .coerceAtMost(imageBounds.right)
            val bottom = (imageBounds.height() * cropRectRatioCalc.bottom + imageBounds.top)
                .coerceAtMost(imageBounds.bottom)

            originalRect.set(cropRectRatio)
            progressAnimator.apply {
                duration = 200
                addUpdateListener {
                    // Each frame blends from the current cropRect toward the target by the
                    // animated fraction, over 200 ms.
                    val rect = rectEvaluator.evaluate(
                        it.animatedFraction,
                        cropRect,
                        RectF(left, top, right, bottom)
                    )
                    setCropRect(rect = rect)
                }
            }.start()
        }
    }

    override fun setMaxCropCount(count: Int) {
        // Do Nothing
    }

    override fun invalidateCropRects() {
        // Do Nothing
    }

    override fun selectAll() {
        // Do Nothing
    }

    override fun clearSelection() {
        // Do Nothing
    }

    override fun removeCropRect(index: Int) {
        // Do Nothing
    }

    override fun reset() {
        with(binding) {
            f_2.c(image).a()
            overlay.lastImageRect = null
            overlay.lastCropRect = null
            overlay.lastTouchPoint = null
        }
    }

    override fun isCropping(): Boolean {
        return false
    }

    override fun getCropRects(): List<CropResultModel> {
        // While the overlay animator runs, no crop is made, so a half-moved rect is not saved.
        if (binding.overlay.animator.isRunning) return emptyList()

        val cropResultRatio = binding.overlay.cropResultRatio
        val cropRatioRectF = cropResultRatio.first
        val rect = cropResultRatio.second

        val context = context
        val image = binding.image
        // Rotates the drawable by the view's degree, then cuts the ratio rect from it. Left and
        // top are clamped at 0, and right and bottom are kept no less than left and top. Any
        // throw, such as createBitmap refusing a zero width, gives a null bitmap.
        val bitmap: Bitmap? = try {
            val drawable = image.drawable
            if (drawable != null) {
                val originalImage = drawable.toBitmap()
                val w = originalImage.width
                val h = originalImage.height

                val matrix = Matrix().apply { setRotate(image.degree % 360) }
                val rotatedBitmap = Bitmap.createBitmap(originalImage, 0, 0, w, h, matrix, false)

                // Example: a 1000-wide rotated bitmap with left 0.25 and right 0.75 gives x 250
                // and width 500.
                val left =
                    (rotatedBitmap.width * cropRatioRectF.left).let { if (it < 0f) 0f else it }
                var right = rotatedBitmap.width * cropRatioRectF.right
                right = if (right < left) left else right
                var top =
                    (rotatedBitmap.height * cropRatioRectF.top).let { if (it < 0f) 0f else it }
                var bottom = rotatedBitmap.height * cropRatioRectF.bottom
                bottom = if (bottom < top) top else bottom

                Bitmap.createBitmap(
                    rotatedBitmap,
                    left.toInt(),
                    top.toInt(),
                    (right - left).toInt(),
                    (bottom - top).toInt(),
                    null,
                    false
                )
            } else {
                null
            }
        } catch (e: Throwable) {
            c_2.a.d(e)
            null
        }

        // An empty list is returned when saving gives no Uri.
        val uri = context.saveBitmapToUri(bitmap) ?: return emptyList()

        // Converts the on-screen ratio back to unrotated image ratios, the inverse of the mapping
        // in setCropRectRatio: at -90, (0.2, 0.5, 0.6, 0.9) returns to (0.1, 0.2, 0.5, 0.6).
        val cropRatio = when (image.degree % 360) {
            -90f -> {
                CroppedRectRatioParcel(
                    1f - cropRatioRectF.bottom,
                    cropRatioRectF.left,
                    1f - cropRatioRectF.top,
                    cropRatioRectF.right
                )
            }
            -180f -> {
                CroppedRectRatioParcel(
                    1f - cropRatioRectF.right,
                    1f - cropRatioRectF.bottom,
                    1f - cropRatioRectF.left,
                    1f - cropRatioRectF.top,
                )
            }
            -270f -> {
                CroppedRectRatioParcel(
                    cropRatioRectF.top,
                    1f - cropRatioRectF.right,
                    cropRatioRectF.bottom,
                    1f - cropRatioRectF.left,
                )
            }
            else -> {
                CroppedRectRatioParcel(
                    cropRatioRectF.left,
                    cropRatioRectF.top,
                    cropRatioRectF.right,
                    cropRatioRectF.bottom
                )
            }
        }

        return listOf(
            CropResultModel(
                uri = uri,
                cropRatio = cropRatio,
                cropRect = rect
            )
        )
    }

    override fun getCropCount(isMultiSelectable: Boolean): Int {
        return 1
    }

    /**
     * Adds degrees to the image's rotation and clears the crop rect. It refits only when a
     * drawable is set and the view has a nonzero width and height.
     */
    override fun setZoom(degrees: Float) {
        binding.overlay.cropRect.set(RectF())
        with(binding.image) {
            if (drawable != null) {
                degree += degrees
                if (width * height != 0) {
                    fitImage()
                }
            }
        }
    }
}
