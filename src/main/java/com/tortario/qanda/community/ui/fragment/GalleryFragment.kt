/*
 * Shows a three-column grid of gallery images, filtered by a bucket spinner, through a paging
 * adapter whose data and selection state live in the activity-scoped GalleryViewModel. When the
 * view is created it reads the selection and captured-image extras from the host intent, wires up
 * the adapter, spinner and buttons, and subscribes to the paged image data and to a flow of newly
 * captured camera images. Tapping an image toggles its selection and rebinds every item. The
 * camera paths check the selection limit and the camera permission before asking the hosting
 * GalleryActivity to open the camera. The layout manager's scroll state is saved into the view
 * model when the view is destroyed and restored on the next insert.
 */
package com.tortario.qanda.community.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tortario.crop.data.model.SelectedImageParcel
import com.tortario.crop.data.model.toSelectedImages
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.ui.GridSpacingItemDecoration
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil.createCameraPermission
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil.requestCameraPermission
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.baseapp.util.setNavigationBarAppearance
import com.tortario.qanda.baseapp.util.setStatusBarAppearance
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragGalleryBinding
import com.tortario.qanda.community.model.ImageBucket
import com.tortario.qanda.community.ui.CropActivityContract
import com.tortario.qanda.community.ui.activity.GalleryActivity
import com.tortario.qanda.community.ui.adapter.GalleryImageAdapter
import com.tortario.qanda.community.ui.viewmodel.GalleryViewModel
import com.tortario.qanda.core.app.safeRun
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.qanda.domain.camera.model.CameraMode
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class GalleryFragment : Fragment(), GalleryImageAdapter.OnClickListener {

    /**
     * Scoped to the activity, so the selection, the bucket and the saved scroll state outlive this
     * fragment's view being destroyed and recreated.
     */
    private val viewModel by activityViewModels<GalleryViewModel>()
    /**
     * Assigned in onCreateView; reading it earlier throws. onDestroyView still uses it to save the
     * scroll state.
     */
    private lateinit var binding: FragGalleryBinding

    /**
     * Kept alongside recyclerView.adapter so the camera-image collector and the imageData observer
     * can submit data to it; stays null until onViewCreated runs.
     */
    private var imageAdapter: GalleryImageAdapter? = null

    /**
     * The callback opens the camera. It is reached from the permission request made in
     * onCameraClick and the camera button handler.
     */
    private val cameraPermission =
        createCameraPermission {
            launchCamera()
        }

    /**
     * Registered as a property because registerForActivityResult must be called before the
     * fragment is created. A null result leaves the selection as it was and keeps the gallery
     * open.
     */
    private val cropLauncher =
        registerForActivityResult(CropActivityContract()) { result ->
            result?.let {
                viewModel.refreshSelectedImages(it)
                viewModel.finishGalleryActivity()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragGalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Runs before super while binding is still valid. The state is stored in the view model,
        // which outlives the view, and the adapter observer below applies it again.
        viewModel.savedListState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().let {
            it.setStatusBarAppearance(true, 0)
            it.setNavigationBarAppearance(true)

            // Both extras are removed once read, so a recreated view does not reapply an old
            // selection or add the same captured images a second time.
            it.intent?.extras?.let { bundle ->
                bundle.getParcelableArrayList<SelectedImageParcel>("selected_uris")?.let { uris ->
                    viewModel.selectedImages.setLiveDataValue(uris.toSelectedImages())
                }
                // Captured images are appended to imageList, while the selected images replace the
                // current selection.
                bundle.getParcelableArrayList<SelectedImageParcel>("take_picture_uris")?.let { uris ->
                    viewModel.imageList.addAll(uris.toSelectedImages())
                }

                it.intent.removeExtra("selected_uris")
                it.intent.removeExtra("take_picture_uris")
            }
        }

        // Bind view with view model and set listener
        binding.viewModel = viewModel
        binding.listener = this
        // Using the view's lifecycle makes the binding observers stop with the view rather than
        // with the fragment.
        binding.lifecycleOwner = viewLifecycleOwner

        // Initialize recyclerview for initial load
        binding.recyclerView.run {
            // The view model serves both as the adapter's data source and as its diff callback,
            // and the fragment handles clicks.
            val adapter = GalleryImageAdapter(viewModel, this@GalleryFragment, viewModel.diff).also {
                it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    // Restoring waits for the first inserted items, since there is nothing to
                    // scroll to before that. savedListState is then cleared so later inserts, such as
                    // further pages or a new camera image, do not jump back to the saved position.
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        super.onItemRangeInserted(positionStart, itemCount)
                        // viewModel에 저장해둔 스크롤 상태가 있으면 바로 복원
                        viewModel.savedListState?.let { state ->
                            binding.recyclerView.layoutManager?.onRestoreInstanceState(state)
                            // 복원 후에는 null로 초기화
                            viewModel.savedListState = null
                        }
                    }
                })
            }
            imageAdapter = adapter  // imageAdapter를 멤버 변수에 할당

            setAdapter(adapter)
            // Change animations are turned off and then the animator is removed entirely, so the
            // full-range "numberChange" rebinds from onImageClick do not flash the items.
            if (itemAnimator is SimpleItemAnimator) {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            itemAnimator = null
            addItemDecoration(
                // The decoration splits the spacing so every column has the same width.
                GridSpacingItemDecoration(3, 2f.dpToPxSystem().roundToInt(), false)
            )
        }

        // Set spinner values and listener
        val imageBuckets = viewModel.loadImageBuckets()
        // Each label is the bucket name followed by its count, for example "Screenshots(12)".
        // Spinner positions match imageBuckets one to one, so position indexes straight into the
        // list.
        binding.bucketSpinner.run {
            adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                imageBuckets.map { "${it.bucketName}(${it.imageCount})" }
            )
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The spinner can report a selection that has not changed. The comparison
                    // keeps an unchanged bucket from being pushed to observers. The cast only
                    // holds if selectedBucket is a MutableLiveData at runtime; otherwise it throws
                    // ClassCastException.
                    if (viewModel.selectedBucket.value != imageBuckets[position]) {
                        (viewModel.selectedBucket as MutableLiveData<ImageBucket>).setValue(
                            imageBuckets[position]
                        )
                    }
                }
            }
        }

        binding.cameraButton.setOnClickListener {
            // A null selection counts as zero. At the limit, for example 5 of 5, a toast shows the
            // limit and the camera is not opened.
            if ((viewModel.selectedImages.value?.size ?: 0) >= viewModel.maxSelectableCount) {
                showToastText(
                    String.format(getString(R.string.add_photo_limit),
                        viewModel.maxSelectableCount)
                )
                return@setOnClickListener
            }

            val context = requireContext()
            // With permission already granted the camera starts at once. Otherwise an explanatory
            // dialog is shown first, and the system request is made only from its setting action.
            if (CameraPermissionUtil.isCameraPermissionGranted(context)) {
                launchCamera()
                return@setOnClickListener
            }

            safeRun {
                CameraPermissionUtil.showCameraPermissionDialog(requireContext(), onPermissionSetting = {
                    safeRun {
                        cameraPermission.requestCameraPermission()
                    }
                })
            }
        }

        binding.confirmButton.setOnClickListener {
            viewModel.finishGalleryActivity()
        }

        // Each captured image is put in front of a snapshot of the items loaded so far, and the
        // result is submitted as static PagingData. The list then holds only those items until
        // imageData emits again. Collection stops with the view's lifecycle.
        viewModel.cameraImageFlow.onEach { image ->
            val currentList = imageAdapter?.snapshot()?.items.orEmpty().toMutableList()
            // 새로 촬영한 이미지를 리스트 맨 앞에 삽입
            currentList.add(0, image)
            // Paging 데이터 업데이트
            imageAdapter?.submitData(PagingData.from(currentList))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // submitData suspends until a later submission replaces it, so each emission is submitted
        // in its own coroutine.
        viewModel.imageData.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launchCoroutine {
                imageAdapter?.submitData(pagingData = it)
            }
        }
    }

    /**
     * Every item's selection number can change after a toggle, so all items are rebound with the
     * "numberChange" payload, which the adapter can use for a partial rebind.
     */
    override fun onImageClick(selectedImage: SelectedImage, position: Int) {
        viewModel.toggleSelection(selectedImage)
        val adapter = binding.recyclerView.adapter
        adapter?.notifyItemRangeChanged(0,
            adapter.itemCount, "numberChange")
    }

    /**
     * Called through the adapter's click listener. It applies the same limit and permission checks
     * as the camera button.
     */
    override fun onCameraClick() {
        if ((viewModel.selectedImages.value?.size ?: 0) >= viewModel.maxSelectableCount) {
            showToastText(
                String.format(getString(R.string.add_photo_limit),
                    viewModel.maxSelectableCount)
            )
            return
        }

        val context = requireContext()
        if (CameraPermissionUtil.isCameraPermissionGranted(context)) {
            launchCamera()
            return
        }

        safeRun {
            CameraPermissionUtil.showCameraPermissionDialog(requireContext(), onPermissionSetting = {
                safeRun {
                    cameraPermission.requestCameraPermission()
                }
            })
        }
    }

    /**
     * Casting the host to GalleryActivity throws ClassCastException if the fragment is hosted
     * anywhere else. The mode is COMMUNITY when isProblemSolutionTab is true and NORMAL otherwise,
     * and the entry point is passed through from the view model.
     */
    fun launchCamera() {
        (activity as GalleryActivity)
            .run {
                cameraLauncher.launch(
                    CameraRequest(
                        takeRequest = CameraRequest.TakeRequest(),
                        cameraMode = if (viewModel.isProblemSolutionTab) CameraMode.COMMUNITY
                        else CameraMode.NORMAL,
                        cameraEntryPoint = viewModel.cameraEntryPoint
                    )
                )
            }
    }
}
