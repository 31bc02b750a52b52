package com.tortario.qanda.baseapp.util

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import app.modules.base.image.ImageBinder
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Rounds the corners of the view's outline to the given radius in dp (the notice dialogs' card, which
 * clips to its outline).
 */
fun setLayoutValue(view: View, radiusDp: Int) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(target: View, outline: Outline) {
            outline.setRoundRect(0, 0, target.width, target.height, radiusDp * target.resources.displayMetrics.density)
        }
    }
}

/**
 * Shows the view when visible is true, else hides it (GONE); null hides it (the recent searches' bound views).
 */
fun setVisible(view: View, visible: Boolean?) {
    view.visibility = if (visible == true) View.VISIBLE else View.GONE
}

/**
 * Shows the shimmer and runs it while visible, else stops and hides it (the recent searches' loading outline).
 */
fun setShimmerVisible(shimmer: ShimmerFrameLayout, visible: Boolean) {
    if (visible) {
        shimmer.visibility = View.VISIBLE
        shimmer.startShimmer()
    } else {
        shimmer.stopShimmer()
        shimmer.visibility = View.GONE
    }
}

/**
 * Pads the chosen sides by the system bars' insets (the search-loading video page's bars).
 */
fun setLayoutFlags(view: View, left: Boolean, top: Boolean, right: Boolean, bottom: Boolean) =
    view.applyWindowInsetsPadding(left, top, right, bottom)

/** Loads the image address into the view; none clears it (the video call-to-action's avatar). */
fun loadImage(url: String?, view: ImageView) = ImageBinder.loadImage(view, url)

/** The card's colour from the ad's colour text ("#RRGGBB" or without "#"); none or a bad one keeps the card's own. */
fun setCardColor(card: MaterialCardView, color: String?) {
    parseAdColor(color)?.let { card.setCardBackgroundColor(it) }
}

/** The text's colour from the ad's colour text, as [setCardColor] reads it. */
fun setTextColor(view: TextView, color: String?) {
    parseAdColor(color)?.let { view.setTextColor(it) }
}

/** The button's background and text colours from the ad's colour texts, as [setCardColor] reads them. */
fun setColors(button: MaterialButton, background: String?, text: String?) {
    parseAdColor(background)?.let { button.backgroundTintList = ColorStateList.valueOf(it) }
    parseAdColor(text)?.let { button.setTextColor(it) }
}

private fun parseAdColor(color: String?): Int? = if (color.isNullOrEmpty()) null else
    runCatching { Color.parseColor(if (color.startsWith("#")) color else "#$color") }.getOrNull()
