/*
 * Builds a card-style note cover by inflating its layout binding into itself and exposing the
 * cover image, title, shimmer container and card as public properties for callers to fill. The
 * init block reshapes the card's corners once at construction. setActive then switches three
 * things together between two looks: the cover's colour filter, the title's theme colour and the
 * card's elevation.
 */
package com.tortario.reviewnote.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.tortario.qanda.baseapp.util.themeColor
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.NoteCoverViewBinding

class NoteView constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * The binding is inflated without attaching, then its root is added by hand, so this layout
     * holds that root as its child.
     */
    private val binding: NoteCoverViewBinding = NoteCoverViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    ).also { addView(it.root) }

    val cover: ImageView = binding.cover

    val title = binding.title

    val shimmer: ShimmerFrameLayout = binding.shimmerViewContainer

    val cardView: MaterialCardView = binding.cardView

    init {
        // Lets children draw beyond their own bounds instead of being cut off at this layout's
        // edge.
        clipChildren = false
        // Two of the builder settings get 2dp and two get 12dp.
        val shapeBuilder = cardView.shapeAppearanceModel.toBuilder()
        shapeBuilder.g(dpToPx(2))
        shapeBuilder.e(dpToPx(2))
        shapeBuilder.f(dpToPx(12))
        shapeBuilder.h(dpToPx(12))
        // The shape model is immutable, so the edited copy must be built and assigned back before
        // the card uses it.
        cardView.shapeAppearanceModel = shapeBuilder.build()
    }

    // Inactive notes get a whitish overlay on the cover, a muted title and a lower card.
    fun setActive(isActive: Boolean) {
        if (isActive) {
            // Removes the tint set by the inactive branch, so toggling back restores the plain
            // cover.
            cover.clearColorFilter()
            title.setTextColor(
                binding.title.context.themeColor(R.attr.colorOnSurface)
            )
            cardView.elevation = dpToPx(3)
        } else {
            // The single-colour ImageView.setColorFilter overload draws this colour in SRC_ATOP
            // mode over the image.
            cover.setColorFilter(Color.parseColor("#BFFFFFFF"))
            title.setTextColor(
                binding.title.context.themeColor(R.attr.colorOnDarkSurface10)
            )
            cardView.elevation = dpToPx(1)
        }
    }
}
