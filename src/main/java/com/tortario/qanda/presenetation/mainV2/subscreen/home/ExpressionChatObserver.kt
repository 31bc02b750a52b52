/*
 * Opens the expression chat screen from a triple of two URIs and optional bounds. The newIntent
 * call takes the second URI before the first, the reverse of the triple's order, so both sides
 * must agree on it.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.graphics.RectF
import android.net.Uri

import com.tortario.qanda.presenetation.qalculator.chat.ExpressionChatActivity

class ExpressionChatObserver(private val fragment: HomeFragment) :
    Function1<Triple<Uri, Uri, RectF?>, Unit> {
    override fun invoke(triple: Triple<Uri, Uri, RectF?>) {
        val (imageUri, cropImageUrl, boundsF) = triple
        val intent = ExpressionChatActivity.newIntent(
            fragment.requireContext(),
            cropImageUrl,
            imageUri,
            boundsF,
            0f
        )
        fragment.startActivity(intent)
    }
}
