/*
 * Builds Material shape drawables: a corner builder that takes a size per corner, and a white
 * sheet background with rounded top corners and a black shadow.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.tortario.qanda.core.graphics.dpToPxRounded

object Shapes {

    fun createShapeBuilder(
        topLeftCorner: Int = 0,
        topRightCorner: Int = 0,
        bottomLeftCorner: Int = 0,
        bottomRightCorner: Int = 0
    ): ShapeAppearanceModel.Builder {
        // Corner sizes are raw pixel values, so callers convert dp first; any corner left at 0
        // stays square.
        return ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(topLeftCorner.toFloat())
                .setTopRightCornerSize(topRightCorner.toFloat())
                .setBottomLeftCornerSize(bottomLeftCorner.toFloat())
                .setBottomRightCornerSize(bottomRightCorner.toFloat())
    }

    /**
     * White sheet with top corners rounded 16dp and square bottom corners.
     */
    fun createBackground(context: Context): MaterialShapeDrawable {
        return MaterialShapeDrawable(
                createShapeBuilder(topLeftCorner = 16.dpToPxRounded, topRightCorner = 16.dpToPxRounded).build()
        ).apply {
            fillColor = ContextCompat.getColorStateList(context, android.R.color.white)

            // An elevation of 16 is in raw pixels, unlike the dp-converted corner radii.
            elevation = 16f
            shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_DEFAULT
            shadowCompatRotation = 90
            setShadowColor(Color.BLACK)
        }
    }
}
