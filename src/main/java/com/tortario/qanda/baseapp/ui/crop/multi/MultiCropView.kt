/*
 * Hosts an image view and an overlay of crop areas, and turns the overlay's areas into saved image
 * files. Selection, removal and count requests go to the overlay, which is then redrawn and, when
 * a listener is set, told the new selected count. setImage clears the areas, links the image's
 * displayed rect and the overlay's rect in both directions, then loads the source. Rotation is
 * kept as the image's degree. getCropRects and setCropRectRatio translate ratios between the
 * rotated view and the unrotated image, and setZoom drops all areas whenever it runs.
 */
package com.tortario.qanda.baseapp.ui.crop.multi

import P5.f_2
import Pq.c_2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.graphics.toRectF

import com.facebook.appevents.j_2
import com.tortario.qanda.baseapp.databinding.LayoutMultiCropBinding
import com.tortario.qanda.baseapp.ui.camera.CroppedRectRatioParcel
import com.tortario.qanda.baseapp.ui.crop.CropImageViewListener
import com.tortario.qanda.baseapp.ui.crop.CropResultModel
import com.tortario.qanda.baseapp.ui.crop.CropViewInterface
import com.tortario.qanda.baseapp.ui.crop.CropViewListener
import com.tortario.qanda.baseapp.ui.crop.SelectType
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.data.common.util.saveBitmapToUri

class MultiCropView(context: Context, attrs: AttributeSet?) :
    CropViewInterface(context, attrs) {

    /**
     * Inflated with this view as parent, so the layout's image and overlay become its children.
     */
    val binding: LayoutMultiCropBinding =
        LayoutMultiCropBinding.inflate(LayoutInflater.from(context), this)

    override fun reset() {
        f_2.c(binding.image).a()
    }

    /**
     * Deselects every area, so the count reported to the listener is always 0.
     */
    override fun clearSelection() {
        val multiCropOverlayView = binding.multiCropOverlayView
        multiCropOverlayView.cropAreas.forEach { it.isSelected = false }
        multiCropOverlayView.cropViewListener?.let {
            it.onSelectionChanged(SelectType.UnSelectAll, multiCropOverlayView.cropAreas.count { it.isSelected })
        }
        multiCropOverlayView.invalidate()
    }

    override fun getCropCount(isDirect: Boolean): Int {
        return binding.multiCropOverlayView.countSelected(isDirect)
    }

    /**
     * True when the overlay counts no selected area in its non-direct mode.
     */
    override fun isCropping(): Boolean {
        return binding.multiCropOverlayView.countSelected(false) == 0
    }

    /**
     * Builds one result per ratio pair from the overlay, pairing the overlay's rect with a saved
     * bitmap and a ratio mapped back to the unrotated image.
     */
    override fun getCropRects(): List<CropResultModel> {
        val cropRects = mutableListOf<CropResultModel>()

        binding.multiCropOverlayView.getCropResultRatio().map { (cropRect, rectF) ->
            val bitmap = kotlin.runCatching {
                binding.image.drawable?.let { drawable ->
                    val originBitmap = j_2.y(drawable, 0, 0, 7)
                    val originWidth = originBitmap.width
                    val originHeight = originBitmap.height

                    val matrix = Matrix().apply {
                        // Kotlin's % keeps the sign, so a degree of -450 rotates by -90.
                        setRotate(binding.image.degree % 360)
                    }
                    val rotateBitmap = Bitmap.createBitmap(
                        originBitmap, 0, 0, originWidth, originHeight, matrix, false
                    )

                    // Ratios scale to pixels of the rotated bitmap: a width of 1000 with left 0.1
                    // and right 0.4 cuts from x 100 to 400, 300 pixels wide. Left and top are
                    // floored at 0, and right and bottom never fall below left and top.
                    val left = (rotateBitmap.width * cropRect.left).let {
                        if (it < 0F) 0F else it
                    }
                    val right = (rotateBitmap.width * cropRect.right).let {
                        if (it < left) left else it
                    }
                    val top = (rotateBitmap.height * cropRect.top).let {
                        if (it < 0F) 0F else it
                    }
                    val bottom = (rotateBitmap.height * cropRect.bottom).let {
                        if (it < top) top else it
                    }

                    Bitmap.createBitmap(
                        rotateBitmap,
                        left.toInt(),
                        top.toInt(),
                        (right - left).toInt(),
                        (bottom - top).toInt(),
                        null,
                        false
                    )
                }
            }.onFailure {
                c_2.a.d(it)
            }.getOrNull()

            // A result is produced only when this returns a uri; null entries are dropped by
            // filterNotNull below.
            val uri = context.saveBitmapToUri(bitmap)

            // Convert the ratio on the rotated image back to the unrotated image
            val croppedCropParcel = when (binding.image.degree % 360) {
                -90F -> {
                    // Example for -90: rotated ratios (0.1, 0.2, 0.3, 0.4) become (0.6, 0.1, 0.8,
                    // 0.3) on the unrotated image.
                    CroppedRectRatioParcel(
                        1 - (cropRect.bottom),
                        cropRect.left,
                        1 - (cropRect.top),
                        cropRect.right
                    )
                }
                -180F -> {
                    CroppedRectRatioParcel(
                        1 - (cropRect.right),
                        1 - (cropRect.bottom),
                        1 - (cropRect.left),
                        1 - (cropRect.top)
                    )
                }
                -270F -> {
                    CroppedRectRatioParcel(
                        cropRect.top,
                        1 - (cropRect.right),
                        cropRect.bottom,
                        1 - (cropRect.left)
                    )
                }
                else -> {
                    // Any other remainder, including 0 and positive angles, keeps the ratios
                    // unchanged.
                    CroppedRectRatioParcel(
                        cropRect.left,
                        cropRect.top,
                        cropRect.right,
                        cropRect.bottom
                    )
                }
            }

            uri?.let {
                CropResultModel(
                    it,
                    croppedCropParcel,
                    rectF
                )
            }
        }.filterNotNull()
            .let(cropRects::addAll)

        return cropRects
    }

    /**
     * Replaces the overlay's list with a copy missing the given index. An index out of range
     * throws inside the try, is passed to c_2.a.d, and leaves the areas as they were; the listener
     * and redraw run either way.
     */
    override fun removeCropRect(position: Int) {
        val multiCropOverlayView = binding.multiCropOverlayView
        try {
            multiCropOverlayView.cropAreas.toMutableList().apply {
                removeAt(position)
            }.let { list ->
                multiCropOverlayView.cropAreas = list
            }
        } catch (e: Exception) {
            c_2.a.d(e)
        }

        multiCropOverlayView.cropViewListener?.let {
            it.onSelectionChanged(SelectType.Remove, multiCropOverlayView.cropAreas.count { it.isSelected })
        }
        multiCropOverlayView.invalidate()
    }

    override fun setZoom(degree: Float) {
        val multiCropOverlayView = binding.multiCropOverlayView
        // Areas are cleared even when no drawable is loaded, so any rotation request discards
        // them.
        multiCropOverlayView.cropAreas = emptyList()
        val cropImageView = binding.image
        if (cropImageView.drawable != null) {
            cropImageView.degree += degree
            // A zero width or height means the view has no size yet, so fitting is skipped; the
            // new degree is still kept.
            if (cropImageView.width * cropImageView.height != 0) {
                cropImageView.fitImageToView()
            }
        }
    }

    override fun selectAll() {
        val multiCropOverlayView = binding.multiCropOverlayView
        // selectAt receives a limit of 1 and the areas in their stored order, not sorted; the
        // listener then gets SelectType.Select.
        val maxCnt = 1
        multiCropOverlayView.selectAt(maxCnt, multiCropOverlayView.cropAreas)
        multiCropOverlayView.cropViewListener?.let {
            it.onSelectionChanged(SelectType.Select, multiCropOverlayView.cropAreas.count { it.isSelected })
        }
        multiCropOverlayView.invalidate()
    }

    override fun setMaxCropCount(maxCnt: Int) {
        val multiCropOverlayView = binding.multiCropOverlayView
        // Areas are passed ordered by the top edge of their rect, topmost first, along with the
        // caller's limit.
        multiCropOverlayView.selectAt(
            maxCnt,
            multiCropOverlayView.cropAreas.sortedBy { it.rect.top }
        )
        multiCropOverlayView.cropViewListener?.let {
            it.onSelectionChanged(SelectType.SelectAll, multiCropOverlayView.cropAreas.count { it.isSelected })
        }
        multiCropOverlayView.invalidate()
    }

    override fun setImage(source: Any, onLoadFinish: (Bitmap) -> Unit) {
        // Old areas are cleared before the new source loads.
        binding.multiCropOverlayView.cropAreas = emptyList()
        // Image rect changes flow to the overlay here, and overlay rect changes flow back to the
        // image below through setCropRects, keeping both in step.
        binding.image.setCropImageListener(object : CropImageViewListener {
            override fun onImageRectChanged(rectF: RectF) {
                binding.multiCropOverlayView.setImageRect(rectF)
            }
        })
        CoilImage.load(context) {
            data = source
            // The callback shows the bitmap in binding.image before calling onLoadFinish; a failed
            // load never calls it.
            bitmapLoadListener = ImageLoadCallback(this@MultiCropView, onLoadFinish)
        }
        binding.multiCropOverlayView.setImageRectListener { imageRect, _, overlayRect ->
            binding.image.setCropRects(imageRect.toRectF(), overlayRect, false)
        }
    }

    override fun invalidateCropRects() {
        val multiCropOverlayView = binding.multiCropOverlayView
        // Only switches the overlay's touch mode to ADD; existing areas are left as they are.
        multiCropOverlayView.touchMode = MultiCropOverlayView.Mode.ADD
    }

    /**
     * Inverse of the mapping in getCropRects: -90 sends (l, t, r, b) to (t, 1 - r, b, 1 - l),
     * which getCropRects turns back into (l, t, r, b).
     */
    override fun setCropRectRatio(rects: List<RectF>) {
        // Pair each ratio, mapped into the image's current rotation, with the original ratio
        binding.multiCropOverlayView.setImageRectRatio(
            rects.map { cropRect->
                RectF().also { rectF ->
                    when (binding.image.degree % 360) {
                        // A remainder other than these four, such as 90, matches no branch and
                        // leaves the RectF at all zeros.
                        0F -> {
                            rectF.set(
                                cropRect.left,
                                cropRect.top,
                                cropRect.right,
                                cropRect.bottom
                            )
                        }
                        -90F -> {
                            rectF.set(
                                cropRect.top,
                                1 - (cropRect.right),
                                cropRect.bottom,
                                1 - (cropRect.left)
                            )
                        }
                        -180F -> {
                            rectF.set(
                                1 - (cropRect.right),
                                1 - (cropRect.bottom),
                                1 - (cropRect.left),
                                1 - (cropRect.top)
                            )
                        }
                        -270F -> {
                            rectF.set(
                                1 - (cropRect.bottom),
                                cropRect.left,
                                1 - (cropRect.top),
                                cropRect.right
                            )
                        }
                    }
                } to cropRect
            }
        )
    }

    /**
     * The overlay holds the listener; the methods above read it from there to report selection
     * changes.
     */
    override fun setCropViewListener(cropViewListener: CropViewListener) {
        binding.multiCropOverlayView.setCropViewListener(cropViewListener)
    }
}
