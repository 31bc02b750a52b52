/*
 * Shows a paged grid of images inside a GalleryActivity, where the user can pick images, switch
 * buckets through a spinner, open a detail screen or start the camera. onViewCreated reads the
 * selection limit and any earlier selections from the activity's intent extras into the
 * activity-scoped GalleryViewModel. It then wires up the adapter, spinner and buttons, and
 * observes paging data, which is submitted to the adapter within the view lifecycle. The list's
 * layout state is stored in the view model in onDestroyView and restored by ScrollRestoreObserver
 * when items next arrive. The camera is launched directly when permission is held, or after a
 * permission request otherwise.
 */
package com.tortario.community.view

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import util.ToastHelper
import com.tortario.community.view.activity.GalleryActivity
import com.tortario.community.view.activity.ImageData
import com.tortario.community.view.adapter.GalleryImageAdapter
import com.tortario.community.viewModel.GalleryViewModel
import com.tortario.qanda.baseapp.util.hasCameraPermission
import dialog.PermissionDialog
import directions.GalleryFragmentDirections
import kotlinx.coroutines.launch
import databinding.FragmentGalleryBinding

class GalleryFragment : Fragment(), GalleryImageAdapter.GalleryClickListener {

    private lateinit var binding: FragmentGalleryBinding
    /**
     * Scoped to the activity, so the selections and listState outlive this fragment's view, for
     * example across a trip to the detail screen.
     */
    private val viewModel: GalleryViewModel by activityViewModels()

    /**
     * Result launchers must be registered before the fragment is created, so this is done in a
     * property initializer.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        onPermissionResult(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Saved while binding still points at the live view; ScrollRestoreObserver reads it back
        // once the recreated list receives items.
        viewModel.listState = binding.recyclerView.layoutManager?.onSaveInstanceState()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().let {
            ToastHelper.setStatusBarColor(it, true)
            ToastHelper.setLightStatusBar(it, true)
            it.intent?.extras?.let { bundle ->
                bundle["max_selectable"]?.let { value ->
                    viewModel.maxSelectionCount = value as Int
                }

                bundle["selected_uris"]?.let { value ->
                    @Suppress("UNCHECKED_CAST")
                    viewModel.selectedImages = value as MutableList<ImageData>
                }

                // Once consumed, the extra is dropped, so a recreated view keeps the selections
                // made since instead of resetting to the passed list; max_selectable stays in the
                // intent and is read again.
                it.intent?.removeExtra("selected_uris")
            }
        }

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        binding.recyclerView.apply {
            adapter = GalleryImageAdapter(viewModel, this@GalleryFragment, viewModel.diffCallback).apply {
                // Attached before any data is submitted, so the first insertion triggers the
                // scroll restore.
                registerAdapterDataObserver(ScrollRestoreObserver(this, binding))
            }

            if (itemAnimator is SimpleItemAnimator) {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            // With no animator at all, the full-range payload updates from onImageSelected rebind
            // items in place without animating.
            itemAnimator = null
        }

        binding.spinner.apply {
            adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                viewModel.bucketLabels,
            )

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The position indexes into bucketLabels, the same list that backs the
                    // spinner's adapter.
                    viewModel.selectBucket(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }

        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }

        viewModel.imagePagingData.observe(viewLifecycleOwner, ::collectPagingData)
    }

    override fun onGalleryItemClick(position: Int) {
        val directions = GalleryFragmentDirections.actionGalleryFragmentToDetail(position)
        findNavController().navigate(directions)
    }

    override fun onImageSelected(uri: ImageData) {
        viewModel.toggleSelection(uri)
        // Every item is notified with the "numberChange" payload, for example positions 0 to 39
        // when 40 items are loaded, so the adapter can update selection state partially. A null
        // adapter yields a count of 0.
        binding.recyclerView.adapter?.notifyItemRangeChanged(
            0,
            binding.recyclerView.adapter?.itemCount ?: 0,
            "numberChange",
        )
    }

    override fun onCameraClick() {
        if (requireContext().hasCameraPermission()) {
            // If shareUri is null, nothing is launched.
            viewModel.shareUri?.let {
                (activity as GalleryActivity).imagePickerLauncher.launch(it)
            }
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onCancelClicked(v: View) {
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }

    private fun onConfirmClicked(v: View) {
        (activity as GalleryActivity).finishWithResult()
    }

    /**
     * submitData suspends, so it runs in the view lifecycle scope and is cancelled when the view
     * is destroyed.
     */
    private fun collectPagingData(data: PagingData<ImageData>) = viewLifecycleOwner.lifecycleScope.launch {
        (binding.recyclerView.adapter as GalleryImageAdapter).submitData(data)
    }

    private fun onPermissionResult(it: Boolean) {
        if (it) {
            viewModel.shareUri?.let {
                (activity as GalleryActivity).imagePickerLauncher.launch(it)
            }
        } else {
            // If the permission is denied, a dialog is shown instead of the camera.
            PermissionDialog(requireContext()).show()
        }
    }

    // Restores the saved scroll position once the first items arrive.
    class ScrollRestoreObserver(
        private val adapter: GalleryImageAdapter,
        private val binding: FragmentGalleryBinding,
    ) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            adapter.viewModel.listState?.let {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
                // Cleared after one use, so later page insertions do not jump the list back to the
                // saved position.
                adapter.viewModel.listState = null
            }
        }
    }
}
