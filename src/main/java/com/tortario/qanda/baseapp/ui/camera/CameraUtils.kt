package com.tortario.qanda.baseapp.ui.camera

import android.content.Intent
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.provider.MediaStore
import android.widget.FrameLayout
import com.tortario.qanda.baseapp.util.dpToPx

// Bits 1, 2, 4 and 8 of flags select the default shadow radius, x offset, y offset and corner radius.
fun FrameLayout.setRoundedShadowBackground(
    corner: Float,
    flags: Int
) {
    val shadowRadius =
        if (flags and 1 > 0) {
            dpToPx(15, context)
        } else {
            0f
        }
    val shadowDx =
        if (flags and 2 > 0) {
            dpToPx(0, context)
        } else {
            0f
        }
    val shadowDy =
        if (flags and 4 > 0) {
            dpToPx(9, context)
        } else {
            0f
        }
    // Bit 8 replaces corner with 8dp; corner is used only when that bit is clear.
    val cornerRadii = if (flags and 8 > 0) {
        dpToPx(8, context)
    } else {
        corner
    }
    // Black at alpha 0x99, which is 153/255 or about 60% opacity.
    val shadowColor = Color.parseColor("#99000000")
    val shapes = ShapeDrawable().apply {
        setTint(Color.TRANSPARENT)
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        shape = RoundRectShape(
            floatArrayOf(
                cornerRadii, cornerRadii,
                cornerRadii, cornerRadii,
                cornerRadii, cornerRadii,
                cornerRadii, cornerRadii
            ),
            null,
            null
        )
    }
    val drawable = LayerDrawable(arrayOf<Drawable>(shapes))
    // Insetting the shape by the padding leaves the padding area free for the shadow to draw into.
    drawable.setLayerInset(
        0,
        paddingStart,
        paddingTop,
        paddingEnd,
        paddingBottom
    )
    background = drawable
}

object CameraUtils {
    /**
     * A chooser for picking one image, with the camera offered beside the gallery apps. Only a
     * picked image comes back as result data.
     */
    fun createCameraIntent(): Intent {
        val pick = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("image/*")
        return Intent.createChooser(pick, null)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(Intent(MediaStore.ACTION_IMAGE_CAPTURE)))
    }

    /** Picks one image from the device's gallery. */
    fun albumIntent(): Intent =
        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
}

/**
 * Clips the view to a rounded rectangle of the given corner radius in pixels; a radius larger than
 * half the view's side makes it a circle (or a pill).
 */
fun View.setRoundedOutline(radius: Float = dpToPx(8, context)) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, minOf(radius, minOf(view.width, view.height) / 2f))
        }
    }
    clipToOutline = true
}
