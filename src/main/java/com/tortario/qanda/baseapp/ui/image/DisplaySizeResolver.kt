/*
 * Gives Coil a square target size equal to the longer side of the display, for example 2340x2340
 * on a 1080x2340 screen.
 */
package com.tortario.qanda.baseapp.ui.image

import android.content.Context
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlin.math.max

class DisplaySizeResolver(
    val context: Context
) : SizeResolver {
    override suspend fun size(): Size {
        val maxWH = context.resources.displayMetrics.run {
            max(widthPixels, heightPixels)
        }

        val dimension = Dimension.Pixels(maxWH)
        val value = Size(
            dimension,
            dimension
        )

        return value
    }

    /**
     * Two resolvers are equal when they hold the same context, and hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplaySizeResolver) return false

        if (context != other.context) return false

        return true
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
