/*
 * Shows gallery images in a full-screen, horizontally snapping pager backed by the activity-shared
 * GalleryViewModel, so the user can toggle selection of the visible image, open cropping for it,
 * or leave. Each paged emission of imageData is submitted to GalleryPagerAdapter. The first
 * insertion scrolls to args.index. A crop result arriving as the "crop_request" fragment result
 * waits in pendingCropResult until the next insertion, when it is written into that page's item.
 * Whenever a page settles, the snap listener refreshes the "n / total" counter and the selection
 * badge.
 */
package com.tortario.qanda.community.ui.fragment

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
import com.tortario.qanda.baseapp.util.setNavigationBarAppearance
import com.tortario.qanda.baseapp.util.setStatusBarAppearance
import com.tortario.qanda.community.databinding.FragGalleryDetailBinding
import com.tortario.qanda.community.ui.CropActivityContract
import com.tortario.qanda.community.ui.adapter.GalleryPagerAdapter
import com.tortario.qanda.community.ui.viewmodel.GalleryViewModel
import com.tortario.qanda.community.ui.widget.SnapPositionListener
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.autocrop.model.CropInputModel
import com.tortario.qanda.domain.autocrop.model.SelectedImage

class GalleryDetailFragment : Fragment() {

    private val viewModel: GalleryViewModel by activityViewModels()
    private lateinit var binding: FragGalleryDetailBinding
    private val args: GalleryDetailFragmentArgs by navArgs()
    /**
     * Makes the jump to args.index happen only on the first insertion, so pages appended later by
     * paging do not pull the view back.
     */
    private var initialScrollDone: Boolean = false
    /**
     * Set by the listener registered at the end of onViewCreated, then consumed and cleared inside
     * the data observer.
     */
    private var pendingCropResult: Bundle? = null

    private val cropLauncher = registerForActivityResult(CropActivityContract()) {}

    /**
     * Reads the adapter's current paging snapshot, so an index that is not loaded yet, or a
     * placeholder, yields null.
     */
    private val pages: ItemSnapshotList<SelectedImage>
        get() = (binding.recyclerView.adapter as GalleryPagerAdapter).snapshot()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragGalleryDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Switches the status and navigation bar appearance, passing black as the status bar
        // color.
        activity?.let {
            setStatusBarAppearance(it, false, Color.BLACK)
            setNavigationBarAppearance(false, it)
        }

        binding.apply {
            viewModel = this@GalleryDetailFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            recyclerView.apply {
                adapter = GalleryPagerAdapter().apply {
                    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                            super.onItemRangeInserted(positionStart, itemCount)
                            // The also block runs whenever this branch is taken, even if
                            // layoutManager is null, so the flag is set after the first insert
                            // either way.
                            if (!initialScrollDone) layoutManager?.scrollToPosition(args.index)
                                .also { initialScrollDone = true }
                            // For example, a bundle holding "data" = some Uri and "position" = 3
                            // resets pages[3] to rotation 0 with that Uri's string, or an empty
                            // string if "data" is absent.
                            pendingCropResult?.let { bundle ->
                                val photo = bundle.getParcelable<Uri>("data")
                                val position = bundle.getInt("position")
                                pages[position]?.apply {
                                    originDegree = 0
                                    originUri = photo?.toString().orEmpty()
                                }
                                pendingCropResult = null
                            }
                        }
                    })
                }
            }
            ibIsSelectAtCurrentIndex.setOnClickListener {
                // With PagerSnapHelper the first completely visible item is the settled page;
                // mid-swipe this is NO_POSITION and the click does nothing.
                val position = (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION) {
                    pages[position]?.let { this@GalleryDetailFragment.viewModel.selectImage(it) }
                    updateSelectionIndicator(position)
                }
            }

            next.setOnClickListener {
                requireActivity().finish()
            }

            // Ignores repeated clicks within two seconds
            cropButton.setOnClickListener(object : View.OnClickListener {
                // Starts at 0, so the first click always passes; a click at t+1500 ms after an
                // accepted one at t is ignored, and one at t+2000 is accepted.
                var lastClickTime = 0L
                override fun onClick(view: View) {
                    val timeNow = System.currentTimeMillis()
                    if ((timeNow - lastClickTime) >= 2000) {
                        val manager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val position: Int = manager.findFirstCompletelyVisibleItemPosition()
                        if (position != RecyclerView.NO_POSITION) {
                            pages[position]?.let { item ->
                                cropLauncher.launch(
                                    CropInputModel(
                                        images = listOf(item),
                                        autoCropEnable = true
                                    )
                                )
                            }
                        }
                        // The timer restarts even when no page is fully visible and nothing
                        // launches.
                        lastClickTime = timeNow
                    }
                }
            })

            ibSetting.setOnClickListener {
                findNavController().popBackStack()
            }

            ibChange.setOnClickListener {
                findNavController().navigateUp()
            }

            val snapHelper = PagerSnapHelper().apply {
                attachToRecyclerView(recyclerView)
            }

            // Each time a snap settles, the counter shows the 1-based position over the bucket's
            // imageCount; for example, position 0 in a 40-image bucket shows "1 / 40", and an
            // unset bucket shows "null".
            recyclerView.addOnScrollListener(object : SnapPositionListener(snapHelper, object : SnapPositionListener.OnChangeListener {
                @SuppressLint("SetTextI18n")
                override fun onSnapPositionChanged(position: Int) {
                    tvLayoutSelectImageCount.text =
                        "${position + 1} / ${this@GalleryDetailFragment.viewModel.selectedBucket.value?.imageCount}"
                    updateSelectionIndicator(position)
                }

                override fun onScrollStarted() {}
            }) {})

            // submitData suspends, so each emission is submitted in a coroutine tied to the view
            // lifecycle.
            this@GalleryDetailFragment.viewModel.imageData.observe(viewLifecycleOwner) { data ->
                viewLifecycleOwner.lifecycleScope.launchCoroutine {
                    (binding.recyclerView.adapter as GalleryPagerAdapter).submitData(data)
                }
            }

            // The bundle is only stored here; its contents reach the page at the next item
            // insertion.
            setFragmentResultListener("crop_request") { _, bundle -> pendingCropResult = bundle }
        }
    }

    /**
     * The badge shows the item's 1-based order among the selected images, found by list equality;
     * for example, the third selected image shows "3". It returns without changes if the page is
     * not loaded.
     */
    private fun updateSelectionIndicator(position: Int) {
        val item = pages[position] ?: return

        val indexOf = viewModel.selectedImages.value?.indexOf(item) ?: -1
        if (indexOf == -1) {
            binding.ibIsSelectAtCurrentIndex.isSelected = false
            binding.ibIsSelectAtCurrentIndex.text = ""
        } else {
            binding.ibIsSelectAtCurrentIndex.visibility = View.VISIBLE
            binding.ibIsSelectAtCurrentIndex.text = (indexOf + 1).toString()
            binding.ibIsSelectAtCurrentIndex.isSelected = true
        }
    }
}
