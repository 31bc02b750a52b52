/*
 * Backs an image picker. The selection lives in selectedImages, a LiveData list capped at
 * maxSelectableCount. Setting selectedBucket rebuilds a paged image stream through switchMap.
 * loadImageBuckets reads the MediaStore folders and puts an all-images entry first. Camera
 * captures enter through setCameraImage, which selects the image, adds it to imageList (the list
 * every paging source is given) and emits it on cameraImageFlow. Options come from
 * SavedStateHandle keys, read lazily on first access.
 */
package com.tortario.qanda.community.ui.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.provider.MediaStore
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DiffUtil
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.community.model.ImageBucket
import com.tortario.qanda.community.ui.widget.getLocalizedString
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.media.countImagesInBucket
import com.tortario.qanda.data.community.repository.CommunityGalleryPagingSource
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.Logger

/**
 * Only the application context is held, so no activity is kept alive by this view model.
 */
@SuppressLint("StaticFieldLeak")
@HiltViewModel
class GalleryViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModelV2() {
    /**
     * Each option is read on first access, and a missing key falls back to the value after the
     * elvis: with no max_selectable, the cap is 10.
     */
    val maxSelectableCount by lazy { savedStateHandle.get<Int>("max_selectable") ?: 10 }
    val isProblemSolutionTab by lazy { savedStateHandle.get<Boolean>("is_problem_solution_tab") ?: false }
    val useCameraCrop by lazy { savedStateHandle.get<Boolean>("use_camera_crop") ?: false }
    private val useLastCrop by lazy { savedStateHandle.get<Boolean>("use_crop_selected_images") ?: false }
    /**
     * Throws IllegalArgumentException on first access if entry_point is absent.
     */
    val cameraEntryPoint by lazy { requireNotNull(savedStateHandle.get<CameraEntryPoint>("entry_point")) }

    var savedListState: Parcelable? = null
    /**
     * Kept so that a new max-count warning can cancel the toast still on screen.
     */
    private var currentToast: Toast? = null

    /**
     * No replay and no buffer, so an emission made while nothing collects is lost.
     */
    private val _finishFlow = MutableSharedFlow<Unit>()
    val finishFlow = _finishFlow.asSharedFlow()

    val selectedImages = MutableLiveData<List<SelectedImage>>(emptyList())
    /**
     * This same list instance is handed to every CommunityGalleryPagingSource built in imageData.
     */
    val imageList = arrayListOf<SelectedImage>()
    /**
     * Recomputed on each selection change: three selected images give "3".
     */
    val imageCount = selectedImages.map { it.size.toString() }

    private val _cameraImageFlow = MutableSharedFlow<SelectedImage>()
    val cameraImageFlow = _cameraImageFlow.asSharedFlow()

    val selectedBucket = MutableLiveData<ImageBucket>()

    /**
     * Each new bucket gets a fresh Pager for its bucketId, and switchMap stops observing the
     * previous one. cachedIn keeps loaded pages for the life of viewModelScope.
     */
    val imageData = selectedBucket.switchMap {
        Pager(
            PagingConfig(pageSize = 20, initialLoadSize = 20),
            pagingSourceFactory = {
                CommunityGalleryPagingSource(context.contentResolver, it.bucketId, imageList)
            }, initialKey = null
        ).flow.cachedIn(viewModelScope).asLiveData()
    }

    val diff = object : DiffUtil.ItemCallback<SelectedImage>() {
        // Contents also differ when only the selection state of an item changed
        override fun areContentsTheSame(oldItem: SelectedImage, newItem: SelectedImage): Boolean {
            return oldItem == newItem && selectedImages.value?.contains(oldItem) == selectedImages.value?.contains(newItem)
        }

        override fun areItemsTheSame(oldItem: SelectedImage, newItem: SelectedImage): Boolean =
            oldItem == newItem
    }

    /**
     * Edits a copy of the current list and always reassigns it, so observers fire even when
     * nothing changed. With a cap of 10 and 10 selected, an unselected image only shows the toast,
     * while a selected image is always removed. Nothing happens if the value is null.
     */
    fun toggleSelection(data: SelectedImage) {
        selectedImages.value?.toMutableList()?.apply {
            when {
                contains(data) -> remove(data)
                size >= maxSelectableCount -> {
                    currentToast?.cancel()
                    currentToast = Toast.makeText(
                        context,
                        context.getLocalizedString(R.string.community_image_max_count).format(
                            maxSelectableCount
                        ),
                        Toast.LENGTH_SHORT
                    )
                    currentToast?.show()
                }

                else -> add(data)
            }
            // Setting value must happen on the main thread.
            selectedImages.value = this
        }
    }

    /**
     * Collectors of finishFlow receive Unit, and nothing is delivered if none is collecting.
     */
    fun finishGalleryActivity() {
        viewModelScope.launchCoroutine { _finishFlow.emit(Unit) }
    }

    /**
     * Runs the query and the per-bucket counts on the calling thread. Even if the query is denied,
     * the all-folder entry with id Integer.MAX_VALUE is returned first.
     */
    @SuppressLint("InlinedApi")
    fun loadImageBuckets(): ArrayList<ImageBucket> {
        val projection = arrayOf(
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_TAKEN
        )

        val buckets = ArrayList<ImageBucket>()

        try {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null
            )?.use { cursor ->
                val columnIndexBucketName =
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
                val columnIndexBucketId =
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)

                // On an empty cursor no folder is added, so only the aggregate entry remains.
                if (cursor.moveToFirst()) {
                    do {
                        val bucketName =
                            if (cursor.isNull(columnIndexBucketName)) null else cursor.getString(
                                columnIndexBucketName
                            )
                        // Rows whose display name is null are skipped.
                        bucketName?.let {
                            // Buckets are de-duplicated by bucket id, so different folders with
                            // the same name stay separate.
                            if (buckets.find { it.bucketId == cursor.getString(columnIndexBucketId) } == null) {
                                // countImagesInBucket runs once per distinct bucket id, not once
                                // per row.
                                buckets.add(
                                    ImageBucket(
                                        bucketId = cursor.getString(columnIndexBucketId),
                                        bucketName = bucketName,
                                        imageCount = context.countImagesInBucket(
                                            cursor.getString(columnIndexBucketId)
                                        )
                                    )
                                )
                            }
                        }
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: SecurityException) {
            // A missing media permission is logged and treated as having no folders.
            Logger.w(e)
        }

        // The total is the sum of the listed folders, so images in skipped null-name folders are
        // left out. Folders of 12 and 30 images give 42.
        buckets.sumOf { it.imageCount }.let { imageCount ->
            buckets.add(
                0,
                ImageBucket(
                    bucketId = Integer.MAX_VALUE.toString(),
                    bucketName = context.getLocalizedString(R.string.all_folder),
                    imageCount
                )
            )
        }
        return buckets
    }

    /**
     * toggleSelection runs first, so if the cap is reached the capture is still added to imageList
     * and emitted, but it is not selected.
     */
    fun setCameraImage(uri: String) {
        SelectedImage(originalUri = uri, deletable = true).let {
            toggleSelection(it)
            imageList.add(0, it)
            viewModelScope.launchCoroutine { _cameraImageFlow.emit(it) }
        }
    }

    /**
     * Replaces each selected item with the entry in data that has the same originalUri, keeping
     * order and count. Unmatched selected items stay, entries only in data are ignored, and a null
     * value is passed on as null.
     */
    fun refreshSelectedImages(data: List<SelectedImage>) {
        selectedImages.value?.map { item ->
            data.firstOrNull { it.originalUri == item.originalUri } ?: item
        }.let { selectedImages.setLiveDataValue(it) }
    }

    companion object {
        const val EMPTY_INDEX = 0
    }
}
