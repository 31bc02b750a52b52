/*
 * Shows the images of a gallery in a full-screen, one-page-at-a-time horizontal pager where the
 * user can select, rotate or crop each image. Paged image data from the activity-shared view model
 * is fed into the pager adapter, and the adapter's snapshot of loaded items is what every handler
 * reads and changes. A page-snap listener updates the page counter and the selection badge when a
 * page settles. A crop result comes back as a fragment result and is held until the recreated
 * adapter inserts items, then written onto the matching image.
 */
package com.tortario.community.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.ItemSnapshotList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.tortario.community.view.activity.GalleryActivity
import com.tortario.community.view.activity.ImageData
import com.tortario.community.view.adapter.GalleryPagerAdapter
import com.tortario.community.viewModel.GalleryViewModel
import com.tortario.qanda.baseapp.ui.camera.CropImageView
import databinding.GalleryDetailBinding
import kotlinx.coroutines.launch
import navigation.GalleryDetailFragmentArgs
import navigation.GalleryDetailFragmentDirections
import scroll.SnapOnScrollListener
import util.ToastHelper

class GalleryDetailFragment : Fragment() {
    /**
     * Scoped to the activity so selection state survives moving between this screen and others in
     * the same activity.
     */
    private val viewModel: GalleryViewModel by activityViewModels()
    private val navArgs: GalleryDetailFragmentArgs by navArgs()

    private lateinit var binding: GalleryDetailBinding

    /**
     * Read fresh on each access; entries are null for positions the paging adapter has not loaded,
     * so every caller null-checks the item.
     */
    private val imageList: ItemSnapshotList<ImageData>
        get() = (binding.imagePager.adapter as GalleryPagerAdapter).snapshot()

    /**
     * Ensures the jump to the requested start position happens only on the first insertion, so
     * later page loads do not pull the user back.
     */
    private var initialScrollDone = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = GalleryDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Black, non-light status bar to match the dark full-screen viewer.
            ToastHelper.setStatusBarColor(it, false, Color.BLACK)
            ToastHelper.setLightStatusBar(it, false)
        }
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        binding.imagePager.adapter =
            GalleryPagerAdapter(viewModel, object : GalleryPagerAdapter.PagerClickListener {
            }).also {
                it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        super.onItemRangeInserted(positionStart, itemCount)
                        if (!initialScrollDone) {
                            binding.imagePager.layoutManager?.scrollToPosition(navArgs.position)
                            initialScrollDone = true
                        }
                        // Runs on every insertion, so a crop result that arrived before the items
                        // existed is applied once they do.
                        applyCropResult()
                    }
                })
            }

        binding.selectButton.setOnClickListener { onSelectClick(binding, this, it) }
        binding.rotateButton.setOnClickListener { onRotateClick(binding, this, it) }
        binding.editButton.setOnClickListener { onEditClick(this, it) }
        binding.closeButton.setOnClickListener { onCloseClick(this, it) }
        binding.doneButton.setOnClickListener { onDoneClick(this, it) }

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.imagePager)
        val pageSelectionListener = PageSelectionListener()

        // The snap helper makes each fling stop on exactly one page; the listener then reports
        // that page.
        binding.imagePager.addOnScrollListener(SnapScrollListener(snapHelper, pageSelectionListener))

        viewModel.imagePagingData.observe(viewLifecycleOwner) {
            // submitData suspends, so it runs in the view lifecycle's scope and is cancelled with
            // the view.
            viewLifecycleOwner.lifecycleScope.launch {
                (binding.imagePager.adapter as GalleryPagerAdapter).submitData(it)
            }
        }

        // Fired when the crop screen returns; the bundle carries the image position under
        // "position" and the cropped image under "data".
        setFragmentResultListener("crop_request") { _, bundle ->
            pendingCropArgs = bundle
        }
    }

    // Crop result kept until the adapter's items are inserted, then applied to the matching image.
    private var pendingCropArgs: Bundle? = null

    private fun applyCropResult() {
        pendingCropArgs?.let { args ->
            val position = args.get("position") as Int
            val croppedUri = args.get("data") as Uri
            // Rotation is reset to 0 since the cropped image replaces the rotated original.
            imageList[position]?.let {
                it.degree = 0
                it.croppedUri = croppedUri
            }
            // Cleared after one attempt so the same result is not reapplied on later insertions.
            pendingCropArgs = null
        }
    }

    /**
     * Passes the snap helper and page listener to SnapOnScrollListener unchanged.
     */
    class SnapScrollListener(
        private val snapHelper: PagerSnapHelper,
        listener: PageSelectionListener
    ) : SnapOnScrollListener(snapHelper, listener)

    inner class PageSelectionListener : SnapOnScrollListener.OnSnapPositionChangeListener {
        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            // Shows a 1-based page number over the size of the selected bucket, e.g. position 0 of
            // 12 reads "1 / 12".
            binding.pageIndicator.text = "${position + 1} / ${viewModel.selectedBucket.value?.count()}"
            updateSelectionIndicator(position)
        }
    }

    private fun updateSelectionIndicator(position: Int) {
        imageList[position]?.let {
            // -1 means the image is not selected; otherwise the index is its order among selected
            // images, shown 1-based (index 2 shows "3").
            val selectionCount = viewModel.indexOfSelected(it)
            if (selectionCount == -1) {
                binding.selectButton.isSelected = false
                binding.selectButton.text = ""
            } else {
                binding.selectButton.visibility = View.VISIBLE
                binding.selectButton.text = (selectionCount + 1).toString()
                binding.selectButton.isSelected = true
            }
        }
    }


    /**
     * The click handlers take the fragment and binding explicitly rather than capturing them.
     */
    companion object {
        private fun onSelectClick(binding: GalleryDetailBinding, fragment: GalleryDetailFragment, v: View) {
            val viewPagerPosition =
                (binding.imagePager.layoutManager as LinearLayoutManager).l2()
            // Nothing is done while the returned position is -1.
            if (viewPagerPosition == -1) {
                return
            }
            fragment.imageList[viewPagerPosition]?.let {
                fragment.viewModel.toggleSelection(it)
                fragment.updateSelectionIndicator(viewPagerPosition)
            }
        }

        private fun onRotateClick(binding: GalleryDetailBinding, fragment: GalleryDetailFragment, v: View) {
            val viewPagerPosition =
                (binding.imagePager.layoutManager as LinearLayoutManager).l2()
            if (viewPagerPosition == -1) {
                return
            }
            val holder =
                binding.imagePager.a0(viewPagerPosition) as GalleryPagerAdapter.ViewHolder
            holder.binding.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D)
            // Tracks rotation in steps of -90 kept within one turn by the remainder: 0, -90, -180,
            // -270, then -360 % 360 = 0.
            fragment.imageList[viewPagerPosition]?.let { it.degree = (it.degree - 90) % 360 }
        }

        private fun onEditClick(fragment: GalleryDetailFragment, v: View) {
            val viewPagerPosition =
                (fragment.binding.imagePager.layoutManager as LinearLayoutManager).l2()
            if (viewPagerPosition == -1) {
                return
            }
            fragment.imageList[viewPagerPosition]?.let {
                // Passes the position so the crop result can be matched back to this image.
                val action = GalleryDetailFragmentDirections.actionToCrop(it, viewPagerPosition)
                fragment.findNavController().navigate(action)
            }
        }

        private fun onCloseClick(fragment: GalleryDetailFragment, v: View) {
            (fragment.activity as GalleryActivity).finishWithResult()
        }

        private fun onDoneClick(fragment: GalleryDetailFragment, v: View) {
            // Returns to the previous screen without finishing the activity.
            fragment.findNavController().navigateUp()
        }
    }
}
