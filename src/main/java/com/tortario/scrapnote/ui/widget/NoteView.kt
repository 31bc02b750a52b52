/*
 * Builds a note cover card from the note_cover_view layout and exposes its title, cover image,
 * shimmer and card. The card's corners are reshaped so the left side is nearly square at 2dp and
 * the right side rounded at 12dp. setHighlighted switches the cover between a full look and a
 * dimmed one.
 */
package com.tortario.scrapnote.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.NoteCoverViewBinding

class NoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: NoteCoverViewBinding
    val title: TextView
    val cover: ImageView
    val shimmer: ShimmerFrameLayout
    val cardView: MaterialCardView

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.note_cover_view, this, false)
        addView(root)
        binding = NoteCoverViewBinding.bind(root)

        cover = binding.cover
        title = binding.title
        shimmer = binding.shimmer
        cardView = binding.elevationView

        // Lets children draw beyond this layout's bounds.
        clipChildren = false
        cardView.also { view ->
            val builder = view.shapeAppearanceModel.toBuilder()
            builder.setTopLeftCornerSize(dipIntToPx(2).toFloat())
            builder.setBottomLeftCornerSize(dipIntToPx(2).toFloat())
            builder.setTopRightCornerSize(dipIntToPx(12).toFloat())
            builder.setBottomRightCornerSize(dipIntToPx(12).toFloat())
            view.shapeAppearanceModel = builder.build()
        }
    }

    fun setHighlighted(highlighted: Boolean) {
        if (highlighted) {
            cover.clearColorFilter()
            title.setTextColor(binding.title.context.getThemeValue(R.attr.colorOnSurface))
            cardView.elevation = dipIntToPx(3).toFloat()
        } else {
            // Tints the cover with 75% opaque white (alpha BF) drawn over the image, so it looks
            // washed out; the title drops to the variant colour and the card sits lower at 1dp
            // instead of 3dp.
            cover.setColorFilter(Color.parseColor("#BFFFFFFF"))
            title.setTextColor(binding.title.context.getThemeValue(com.tortario.login.R.attr.colorOnSurfaceVariant))
            cardView.elevation = dipIntToPx(1).toFloat()
        }
    }
}
