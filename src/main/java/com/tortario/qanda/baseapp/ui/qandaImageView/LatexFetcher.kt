package com.tortario.qanda.baseapp.ui.qandaImageView

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import b8.l_2
import coil.a_2
import coil.decode.DataSource
import v7.f_2
import v7.g_2
import v7.h_2

class LatexFetcher(
    val context: Context,
    val data: LatexBitmap
) : h_2 {

    /**
     * Wraps the bitmap that is already rendered, so nothing is fetched or decoded. The result is
     * reported as coming from the memory cache.
     */
    override suspend fun a(): g_2 {
        return f_2(
            BitmapDrawable(context.resources, data.latexBitmap),
            false,
            DataSource.MEMORY_CACHE
        )
    }

    class Factory(val context: Context) : h_2.a_2<LatexBitmap> {
        override fun a(data: LatexBitmap, options: l_2, imageLoader: a_2): h_2 {
            return LatexFetcher(context, data)
        }
    }
}
