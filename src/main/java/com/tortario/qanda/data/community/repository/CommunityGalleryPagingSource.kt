/*
 * Pages MediaStore images, newest DATE_TAKEN first and optionally limited to one bucket, with the
 * already selected images placed ahead of the first page. Keys are row offsets into the gallery
 * query. Each returned _ID becomes a content URI wrapped as a SelectedImage, and the next offset
 * counts gallery rows only.
 */
package com.tortario.qanda.data.community.repository

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.os.bundleOf
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import logging.Logger

class CommunityGalleryPagingSource(
    private val contentResolver: ContentResolver,
    private val bucketId: String,
    private val selectedImages: ArrayList<SelectedImage>
) : PagingSource<Int, SelectedImage>() {


    /**
     * Returning null makes a refresh start again from the initial key, so it reloads offset 0 with
     * the selected images in front.
     */
    override fun getRefreshKey(state: PagingState<Int, SelectedImage>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SelectedImage> {
        val pageSize = params.loadSize
        val offset = params.key ?: 0
        // Selected images go only on the page at offset 0, so later pages do not repeat them.
        val initialImages = if (offset == 0) selectedImages.toMutableList() else mutableListOf<SelectedImage>()
        val prependedCount = initialImages.size
        val projection = arrayOf(MediaStore.Images.Media._ID)

        // Only the pre-R query uses this, with LIMIT and OFFSET carried inside the sort order
        // text.
        val sortOrder = "${MediaStore.Images.Media.DATE_TAKEN} DESC LIMIT $pageSize OFFSET $offset"

        // A bucket id of Int.MAX_VALUE means no bucket filter
        val selection = bucketId.takeIf { it != Int.MAX_VALUE.toString() }?.let { "${MediaStore.Images.Media.BUCKET_ID}=$it" }

        try {
            // From R on, paging and sorting go through query-argument bundle keys; a null
            // selection leaves the bucket unfiltered.
            val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val args = bundleOf(
                    ContentResolver.QUERY_ARG_OFFSET to offset,
                    ContentResolver.QUERY_ARG_LIMIT to pageSize,
                    ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Images.Media.DATE_TAKEN),
                    ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
                    ContentResolver.QUERY_ARG_SQL_SELECTION to selection
                )
                contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    args,
                    null
                )
            } else {
                contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    null,
                    sortOrder
                )
            }
            cursor?.use {
                val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                while (it.moveToNext()) {
                    val id = it.getLong(idColumn)
                    val contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id")
                    val selectedImage = SelectedImage(originalUri = contentUri.toString())
                    initialImages.add(selectedImage)
                }
                it.close()
            }
        } catch (e: SecurityException) {
            Logger.logException(e)
        }

        return LoadResult.Page(
            data = initialImages,
            prevKey = null,
            nextKey = if (initialImages.size == prependedCount) null else offset + initialImages.size - prependedCount
        )
    }
}
