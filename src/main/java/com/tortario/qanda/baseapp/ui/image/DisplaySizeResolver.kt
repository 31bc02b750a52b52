package com.tortario.qanda.baseapp.ui.image

import android.content.Context
import c8.b_2
import c8.e_2
import c8.f_2
import kotlin.math.max

class DisplaySizeResolver(
    val context: Context
) : f_2 {
    /**
     * Both dimensions use the longer display side, so rotation gives the same size: 1080x2400
     * becomes 2400x2400.
     */
    override suspend fun b(): e_2 {
        val maxWH = context.resources.displayMetrics.run {
            max(widthPixels, heightPixels)
        }

        val dimension = b_2.a_2(maxWH)
        val value = e_2(
            dimension,
            dimension
        )

        return value
    }

    /**
     * Equality rests only on context; hashCode follows it.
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
