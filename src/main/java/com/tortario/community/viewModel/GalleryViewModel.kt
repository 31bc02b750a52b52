/*
 * Backs an image picker: it reads image folders ("buckets") from MediaStore, pages the images of
 * the chosen bucket, tracks a capped multi-selection and makes a capture file URI. Calling
 * selectBucket posts a Bucket into selectedBucket. The switchMap on imagePagingData then builds a
 * fresh Pager for that bucket id through getImageFlow. The selection is one mutable list that
 * toggleSelection changes in place and then sets again so observers, selectedCountText and the
 * item diff all see the change. getShareUri and createImageFile both write imageUri, and the
 * content URI from getShareUri is assigned last.
 */
package com.tortario.community.viewModel

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DiffUtil
import com.tortario.community.view.activity.ImageData
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.Flow
import logging.Logger
import model.Bucket
import repository.ImagePagingSource
import res.R
import util.getStringResource

@SuppressLint("StaticFieldLeak")
class GalleryViewModel(private val context: Context) : BaseViewModelV2() {
    /**
     * Starts as an empty list, so toggleSelection's null guard only returns early if a null is set
     * later.
     */
    private val selectedImages = MutableLiveData<MutableList<ImageData>>(mutableListOf())
    val selectedImageList: LiveData<MutableList<ImageData>>
        get() = selectedImages
    val selectedCountText: LiveData<String> = Transformations.map(selectedImages) { selectedImages ->
        val count = selectedImages.size
        return@map "$count"
    }
    private val selectedBucket = MutableLiveData<Bucket>()
    val currentBucket: LiveData<Bucket>
        get() = selectedBucket
    var listState: Parcelable? = null
    /**
     * Each bucket change makes a new Pager flow cached in viewModelScope, so earlier buckets'
     * flows stay cached until the scope ends.
     */
    val imagePagingData = Transformations.switchMap(selectedBucket) { bucket ->
        val result = getImageFlow(bucket.id).asLiveData()
        result
    }
    /**
     * Upper bound enforced by toggleSelection; removing items is always allowed, so a list set
     * through updateSelectedImages may exceed it.
     */
    var maxSelectionCount = 10

    /**
     * Position indexes the list from loadBuckets, where 0 is the all-images bucket. MediaStore is
     * queried again on every call, and the bucket is posted only when it differs by equals from
     * the current one.
     */
    fun selectBucket(position: Int) {
        val bucket = loadBuckets()[position]
        if (selectedBucket.value != bucket) {
            selectedBucket.postValue(loadBuckets()[position])
        }
    }

    fun getBucketLabels(): List<String> {
        val buckets = loadBuckets()
        return buckets.map { "${it.name}(${it.count})" }
    }

    @SuppressLint("InlinedApi")
    fun loadBuckets(): List<Bucket> {
        val projection = arrayOf(
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN
        )

        // Buckets keep the cursor's order of first appearance, after the all-images entry inserted
        // at index 0.
        val buckets = mutableListOf<Bucket>()

        try {
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null
            )
            cursor?.use { cursor ->
                val displayNameColumnIndex: Int =
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
                val bucketIdColumnIndex: Int =
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)
                // Rows with a null display name are skipped. Buckets are told apart by bucket id,
                // so folders sharing a display name stay separate.
                if (cursor.moveToFirst()) {
                    do {
                        val bucketName = if (cursor.isNull(displayNameColumnIndex)) {
                            null
                        } else {
                            cursor.getString(displayNameColumnIndex)
                        }
                        bucketName?.let {
                            if (!buckets.any { it.id == cursor.getString(bucketIdColumnIndex) }) {
                                val id = cursor.getString(bucketIdColumnIndex)
                                // Despite its name, this reads the bucket id column, which
                                // countImagesInBucket matches against BUCKET_ID.
                                val name = cursor.getString(bucketIdColumnIndex)
                                val count = countImagesInBucket(name)
                                buckets.add(Bucket(id, bucketName, count))
                            }
                        }
                    } while (cursor.moveToNext())
                }
            }
        } catch (securityException: SecurityException) {
            // Without read permission the query throws, and the result is just the all-images
            // bucket with count 0.
            Logger.error(securityException)
        }

        // Pseudo bucket at the top that covers every image
        val totalCount = buckets.sumOf { it.count }
        // The id is the string of Int.MAX_VALUE and the count is the sum of the real buckets, so
        // buckets of 5 and 3 images give 8.
        val allPhotos =
            Bucket(Int.MAX_VALUE.toString(), context.getStringResource(R.string.all_images), totalCount)
        buckets.add(0, allPhotos)

        return buckets
    }

    @SuppressLint("InlinedApi")
    fun countImagesInBucket(bucketId: String): Int {
        val selection = "${MediaStore.Images.ImageColumns.BUCKET_ID}=?"
        val selectionArgs = arrayOf(bucketId)

        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            null,
            selection,
            selectionArgs,
            null
        )

        cursor?.use {
            return if (it.moveToFirst()) {
                it.count
            } else {
                0
            }
        }

        return 0
    }

    /**
     * Pages of 20 rows, with the first load also 20; ImagePagingSource filters by the given bucket
     * id.
     */
    fun getImageFlow(bucketId: String): Flow<PagingData<ImageData>> = Pager(
        PagingConfig(pageSize = 20, initialLoadSize = 20)
    ) {
        ImagePagingSource(
            context.contentResolver,
            bucketId
        )
    }.flow.cachedIn(viewModelScope)

    val diffCallback = object : DiffUtil.ItemCallback<ImageData>() {
        override fun areItemsTheSame(oldItem: ImageData, newItem: ImageData): Boolean {
            // Identity is full equality, so an item whose fields change is treated as removed and
            // inserted.
            return oldItem == newItem
        }

        // A change of the selection state counts as a content change
        override fun areContentsTheSame(oldItem: ImageData, newItem: ImageData): Boolean {
            return oldItem == newItem && selectedImages.value?.contains(oldItem) == selectedImages.value?.contains(
                newItem
            )
        }
    }

    private var currentToast: Toast? = null

    /**
     * Returns -1 when the image is not selected or the list is null, so callers can show selection
     * order from the index.
     */
    fun indexOfSelected(imageData: ImageData): Int {
        return selectedImages.value?.indexOf(imageData) ?: -1
    }

    /**
     * Already selected images are removed. A new one is added only below maxSelectionCount;
     * otherwise a toast shows the limit. For example, with 10 of 10 selected the list stays the
     * same but is still re-emitted.
     */
    fun toggleSelection(imageData: ImageData) {
        val selected = selectedImages.value ?: return

        if (selected.contains(imageData)) {
            selected.remove(imageData)
        } else if (selected.size >= maxSelectionCount) {
            // Cancels the previous toast so repeated taps at the limit don't queue several
            // messages.
            currentToast?.cancel()
            currentToast = Toast.makeText(
                context,
                String.format(context.getStringResource(R.string.max_image_selection), maxSelectionCount),
                Toast.LENGTH_SHORT
            )
            currentToast?.show()
        } else {
            selected.add(imageData)
        }

        // Setting value directly requires the main thread; the list is the same instance, but
        // setting it still notifies observers.
        selectedImages.value = selected
    }

    fun updateSelectedImages(list: MutableList<ImageData>) {
        // Replaces the whole selection asynchronously, so reads right after this call may still
        // see the old list.
        selectedImages.postValue(list)
    }

    var imageUri: Uri? = null
    fun getShareUri(): Uri {
        val path = "com.tortario.qanda${""}.tools.StudyRecordShareFileProvider"
        imageUri = FileProvider.getUriForFile(
            context,
            path,
            createImageFile()
        )
        return imageUri!!
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws NullPointerException.
        val storageDir: File = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // createTempFile inserts a unique random part between prefix and suffix, so two calls
        // within the same second still get distinct files.
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            imageUri = Uri.fromFile(this)
        }
    }

    companion object
}
