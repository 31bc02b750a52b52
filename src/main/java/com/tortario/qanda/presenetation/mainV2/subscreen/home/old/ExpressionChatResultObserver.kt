/*
 * Opens the expression chat screen for a cropped formula from a (URI, URI, rect) triple, passing
 * them to createCropIntent together with 0f.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.graphics.RectF
import android.net.Uri
import com.tortario.qanda.presenetation.qalculator.chat.ExpressionChatActivity

class ExpressionChatResultObserver(private val fragment: HomeFragment) :
    (Triple<Uri, Uri, RectF>) -> Unit {
    override fun invoke(triple: Triple<Uri, Uri, RectF>) {
        fragment.startActivity(
            ExpressionChatActivity.createCropIntent(
                fragment.requireContext(),
                triple.second,
                triple.first,
                triple.third,
                0f
            )
        )
    }
}
