/*
 * Serves an already rendered LatexBitmap to Coil without any I/O. The factory is registered for
 * LatexBitmap and makes one fetcher per mapped request, and the fetcher wraps the bitmap in a
 * BitmapDrawable.
 */
package com.tortario.qanda.baseapp.ui.qandaImageView

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.decode.DataSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.request.Options

class LatexFetcher(
    val context: Context,
    val data: LatexBitmap
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // isSampled is false because the bitmap is used as drawn, and the source is reported as
        // memory since nothing is read from disk or network.
        return DrawableResult(
            BitmapDrawable(context.resources, data.latexBitmap),
            false,
            DataSource.MEMORY_CACHE
        )
    }

    class Factory(val context: Context) : Fetcher.Factory<LatexBitmap> {
        override fun create(data: LatexBitmap, options: Options, imageLoader: ImageLoader): Fetcher {
            return LatexFetcher(context, data)
        }
    }
}
