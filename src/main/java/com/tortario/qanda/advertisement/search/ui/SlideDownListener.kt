/*
 * Hides a card when its animation ends; INVISIBLE, unlike GONE, keeps the card's space in the
 * layout.
 */
package com.tortario.qanda.advertisement.search.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.google.android.material.card.MaterialCardView

class SlideDownListener(
    private val view: MaterialCardView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
    }
}
