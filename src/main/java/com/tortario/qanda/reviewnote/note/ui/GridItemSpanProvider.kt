/*
 * Computes a GridItemSpan for each lazy-grid item from its LazyGridItemSpanScope and exposes one
 * shared INSTANCE.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.airbnb.lottie.k0_2
import kotlin.jvm.internal.Lambda

internal class GridItemSpanProvider : Lambda<GridItemSpan>(1), (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(lazyGridItemSpanScope: LazyGridItemSpanScope): GridItemSpan {
        // The scope's a() value goes through k0_2.f, and the result is wrapped unchanged as the
        // span.
        val packedSpan = k0_2.f(lazyGridItemSpanScope.a())
        return GridItemSpan(packedSpan)
    }

    companion object {
        @JvmField
        val INSTANCE = GridItemSpanProvider()
    }
}
