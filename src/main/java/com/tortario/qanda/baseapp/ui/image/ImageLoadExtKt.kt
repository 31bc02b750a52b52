/*
 * Extension functions that build a Coil image request for an ImageView and enqueue it on the
 * context's image loader. Every public loader goes through makeImageBuilder, which sets the
 * placeholder, error and fallback drawables, rewrites string models to thumbnail URLs, sizes the
 * request from the view or at original size, logs lifecycle events and targets the view itself.
 * The variants that take a configure lambda run it after these defaults, so anything it sets
 * replaces them. loadImageWithDefaults works out the drawable widths from intrinsic widths before
 * handing off to loadImageWithPlaceholders.
 */
package com.tortario.qanda.baseapp.ui.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Size
import coil.size.SizeResolver
import coil.size.ViewSizeResolver
import timber.log.Timber

/**
 * Rewrites known storage URLs to the thumbnail host; a bare key becomes a full thumbnail URL.
 */
fun String.toThumbnailUrl(isThumbnail: Boolean) = when {

    startsWith("http") -> {
        if (isThumbnail) {
            replace(
                "s3.amazonaws.com/app-storage/",
                "thumb.cdn.example/app-storage/"
            ).replace(
                "app-storage.s3.storage.example/",
                "thumb.cdn.example/app-storage/"
            ).replace(
                "image.cdn.example/",
                "thumb.cdn.example/"
            ).replace(
                "dist.cdn.example/",
                "thumb.cdn.example/app-storage/"
            )
        } else {
            // Full URLs keep their original host when no thumbnail is wanted.
            this
        }
    }

    else -> {
        "https://thumb.cdn.example/app-storage/$this.jpg"
    }
}

fun ImageView.loadImage(model: Any?) {
    // Uses only the defaults: view-sized, no placeholder or error drawables, and the thumbnail
    // rewrite for strings.
    context.imageLoader.enqueue(makeImageBuilder(model).build())
}

fun ImageView.loadImageConfigured(model: Any?, configure: (ImageRequest.Builder.() -> Unit)?) {
    val builder = makeImageBuilder(model)
    // A null configure is skipped, so the request keeps the defaults from makeImageBuilder.
    configure?.invoke(builder)
    context.imageLoader.enqueue(builder.build())
}

fun ImageView.loadImageOriginalSize(model: Any?, isOriginalSize: Boolean) {
    // When isOriginalSize is true, the image is decoded at Size.ORIGINAL rather than at the view's
    // size.
    context.imageLoader.enqueue(makeImageBuilder(model, isOriginalSize).build())
}

fun ImageView.loadImageWithPlaceholders(
    model: Any?,
    isOriginalSize: Boolean = false,
    configure: (ImageRequest.Builder.() -> Unit)?,
    placeholderDrawable: Drawable? = null,
    placeHolderWidth: Int = 0,
    errorDrawable: Drawable? = null,
    errorDrawableWidth: Int = 0,
    loadListener: CoilImage.LoadListener? = null,
) {
    val builder = makeImageBuilder(
        model = model,
        isOriginalSize = isOriginalSize,
        placeholderDrawable = placeholderDrawable,
        placeholderWidth = placeHolderWidth,
        errorDrawable = errorDrawable,
        errorDrawableWidth = errorDrawableWidth,
        loadListener = loadListener
    )
    // Runs after the placeholders are set, so a placeholder or error set here overrides them.
    configure?.invoke(builder)
    context.imageLoader.enqueue(builder.build())
}

/**
 * A drawable with no intrinsic width reports -1, which is not above 0, so it is used unwrapped;
 * the error width is always taken from the error drawable, and is 0 when there is none.
 */
fun ImageView.loadImageWithDefaults(
    model: Any?,
    configure: (ImageRequest.Builder.() -> Unit)? = null,
    placeholderDrawable: Drawable? = null,
    placeHolderWidth: Int = placeholderDrawable?.intrinsicWidth ?: 0,
    errorDrawable: Drawable? = null,
    loadListener: CoilImage.LoadListener? = null
) {
    loadImageWithPlaceholders(
        model = model,
        configure = configure,
        placeholderDrawable = placeholderDrawable,
        placeHolderWidth = placeHolderWidth,
        errorDrawable = errorDrawable,
        errorDrawableWidth = errorDrawable?.intrinsicWidth ?: 0,
        loadListener = loadListener
    )
}

private fun ImageView.makeImageBuilder(
    model: Any?,
    isOriginalSize: Boolean = false,
    placeholderDrawable: Drawable? = null,
    placeholderWidth: Int = 0,
    errorDrawable: Drawable? = null,
    errorDrawableWidth: Int = 0,
    loadListener: CoilImage.LoadListener? = null,
) = ImageRequest.Builder(context)
    .apply {
        // A width of 0 or less uses the drawable as it is.
        placeholder(
            when {
                placeholderDrawable == null -> placeholderDrawable
                // The placeholder is wrapped with square bounds of placeholderWidth, like the error
                // drawable, which gets square bounds of errorDrawableWidth.
                placeholderWidth > 0 -> CenterDrawable(
                    drawable = placeholderDrawable,
                    width = placeholderWidth,
                    height = placeholderWidth
                )
                else -> placeholderDrawable
            }
        )
        error(
            when {
                errorDrawable == null -> errorDrawable
                errorDrawableWidth > 0 -> CenterDrawable(
                    drawable = errorDrawable,
                    width = errorDrawableWidth,
                    height = errorDrawableWidth
                )
                else -> errorDrawable
            }
        )
        // Coil shows the fallback when the request data is null; it is built with the same rules
        // as the placeholder.
        fallback(
            when {
                placeholderDrawable == null -> placeholderDrawable
                placeholderWidth > 0 -> CenterDrawable(
                    drawable = placeholderDrawable,
                    width = placeholderWidth,
                    height = placeholderWidth
                )
                else -> placeholderDrawable
            }
        )
        // The let never yields null for a String, so the elvis only passes through non-string
        // models such as Uri or File. Any string not starting with "file:" or "content:" goes
        // through toThumbnailUrl(true).
        data((model as? String)?.let {
            if (!it.startsWith("file:") && !it.startsWith("content:")) {
                it.toThumbnailUrl(true)
            } else {
                it
            }
        } ?: model)
        // ViewSizeResolver takes its size from the ImageView's measured dimensions.
        val size = if (isOriginalSize) SizeResolver(Size.ORIGINAL) else ViewSizeResolver(this@makeImageBuilder)
        size(size)
        // Each event is logged under the "Coil" tag and, when a loadListener is present, forwarded
        // to it; errors map to onFailed.
        listener(
            onStart = {
                loadListener?.onStart()
            },
            onCancel = {
                Timber.tag("Coil")
                Timber.d("Cancel load image")
                loadListener?.onCancel()
            },
            onError = { request, throwable ->
                Timber.tag("Coil")
                Timber.e("Error request : $request error ${throwable.throwable}")
                loadListener?.onFailed()
            },
            onSuccess = { request, metaData ->
                Timber.tag("Coil")
                Timber.d("Load source ${metaData.dataSource} hit")
                loadListener?.onSuccess()
            }
        )
        // Targeting the view makes Coil set the placeholder, error or result drawable directly
        // into this ImageView.
        target(this@makeImageBuilder)
    }
