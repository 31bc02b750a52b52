/*
 * Adds one lazy-list entry per image URI of the model, so the count is imageUris.size.
 * PageImageItems and PageImageContent receive the same list, so index i refers to the same image
 * in both.
 */
package com.tortario.qanda.reviewnote.note.ui

import a1.r_2

import androidx.compose.runtime.internal.ComposableLambdaImpl

import com.tortario.qanda.reviewnote.common.model.NotePreviewPageModel

internal class PageImagesBlock(
    private val model: NotePreviewPageModel,
) : (r_2) -> Unit {
    override fun invoke(scope: r_2) {
        val images = model.imageUris
        val key = PageImageKey
        scope.a(
            images.size,
            null,
            PageImageItems(images, key),
            ComposableLambdaImpl(-632_812_321, PageImageContent(images), true),
        )
    }
}
