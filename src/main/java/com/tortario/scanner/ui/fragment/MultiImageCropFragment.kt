/*
 * A fragment that walks the user through cropping several gallery images, one pager page at a
 * time, for either the problem or the solution scan list, depending on the activity's current
 * screen. At view creation, MultiCropViewModel is seeded from that list. The adapter then loads
 * each page, keeps an editable bitmap copy in cropViewModel.cropPoints, asks the predictor for a
 * suggested crop and reports the user's crop edits back. The confirm button warps the current page
 * with its crop points, stores the result in the activity view model and plays a fade. It then
 * either moves to the next page or, after the last page, switches screens and opens the confirm
 * fragment. Back asks for confirmation, then clears the scan list.
 */
package com.tortario.scanner.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.scanner.R
import com.tortario.scanner.databinding.FragMultipleImageCropBinding
import com.tortario.scanner.inject.PredictorInitializer
import com.tortario.scanner.ui.adapter.MultiImageCropAdapter
import com.tortario.scanner.ui.viewModel.CropFragViewModel
import com.tortario.scanner.ui.viewModel.CurrentScreen
import com.tortario.scanner.ui.viewModel.MultiCropViewModel
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Hilt injects predictorInitializer into this fragment through the generated
 * Hilt_MultiImageCropFragment base class.
 */
@AndroidEntryPoint(ScannerBaseFragment::class)
class MultiImageCropFragment : Hilt_MultiImageCropFragment<FragMultipleImageCropBinding>(FragMultipleImageCropBinding::inflate) {
    private val scannerViewModel: ScannerActivityViewModel by activityViewModels()
    private val multiCropViewModel: MultiCropViewModel by viewModels()
    private val cropViewModel: CropFragViewModel by viewModels()
    private lateinit var adapter: MultiImageCropAdapter

    @Inject
    lateinit var predictorInitializer: PredictorInitializer

    /**
     * Gives the size of the scan list that matches the current screen; the confirm flow uses it to
     * detect the last page. It throws on any screen other than the two gallery crop screens.
     */
    private val getImageCount: Int
        get() {
            return when (scannerViewModel.currentScreen.value) {
                CurrentScreen.GalleryProblemCrop -> scannerViewModel.problemScans.size
                CurrentScreen.GallerySolutionCrop -> scannerViewModel.solutionScans.size
                else -> {
                    throw IllegalStateException("Check CurrentScreen now - ${scannerViewModel.currentScreen.value}")
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the two gallery crop screens are valid here; any other screen throws before the
        // view is wired up.
        multiCropViewModel.initMultiScanData(
            when (scannerViewModel.currentScreen.value) {
                CurrentScreen.GalleryProblemCrop -> scannerViewModel.problemScans
                CurrentScreen.GallerySolutionCrop -> scannerViewModel.solutionScans
                else -> {
                    throw IllegalStateException("Check CurrentScreen now - ${scannerViewModel.currentScreen.value}")
                }
            }
        )

        binding.toolbar.navigationIcon?.setTint(Color.WHITE)

        // LiveData delivers only once the view lifecycle is started, which is after the lateinit
        // adapter is assigned further down.
        multiCropViewModel.multiScanData.observe(viewLifecycleOwner) { scanDataList ->
            adapter.submitList(scanDataList)
        }

        // Captured by the listener closure, so every click on this view instance shares it.
        var lastClickTime = 0L
        binding.confirmButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore clicks that follow the previous one within 500 ms
            if (currentTimeMillis - lastClickTime >= 500L) {
                // The coroutine waits until the view lifecycle is at least STARTED before it runs.
                viewLifecycleScope.launchWhenStarted {
                    try {
                        // cropPoints holds one bitmap per page index, filled by
                        // onImageLoadSuccess. A page that has not loaded yet throws, and the catch
                        // below logs the error.
                        val bitmap = cropViewModel.cropPoints.getOrNull(binding.viewPager.currentItem) ?: throw IllegalStateException("bitmap is null")
                        val scrPoint = multiCropViewModel.multiScanData.value?.get(binding.viewPager.currentItem)?.cropPosition

                        val resultCropAry =
                            if (scrPoint != null) CropFragViewModel.warpBitmap(bitmap = bitmap, srcPoints = scrPoint.toFloatArray()) else throw IllegalStateException("scrPoint is null")

                        // The warped result is stored under the current page index, so each page
                        // keeps its own crop.
                        scannerViewModel.setCroppedBitmap(requireContext(), resultCropAry, binding.viewPager.currentItem)

                        binding.transitionImage.loadImage(resultCropAry)

                        // The overlay is shown fully opaque, held for 600 ms, then faded out over
                        // 500 ms.
                        binding.transitionImage.alpha = 1f

                        delay(600)

                        binding.transitionImage.animate()
                            .setDuration(500)
                            .setInterpolator(DecelerateInterpolator())
                            .alpha(0f)
                            .withEndAction {
                                // The end action can fire after the view is gone, so later binding
                                // and navigation access is skipped for an inactive fragment.
                                if (!isFragmentInactive()) {
                                    viewLifecycleScope.launchWhenStarted {
                                        delay(100)
                                        binding.transitionImage.alpha = 0f
                                        // This is the last page when the index plus one equals the
                                        // list size. With 3 images, that is page index 2.
                                        if (binding.viewPager.currentItem + 1 == getImageCount) {
                                            // isCropped becomes true only after the last index's
                                            // predictor step has finished. Until then, confirming
                                            // the last page does nothing further.
                                            if (cropViewModel.isCropped) {
                                                when (scannerViewModel.currentScreen.value) {
                                                    CurrentScreen.GalleryProblemCrop ->
                                                        scannerViewModel.setCurrentScreen(CurrentScreen.ConfirmProblem)
                                                    CurrentScreen.GallerySolutionCrop ->
                                                        scannerViewModel.setCurrentScreen(CurrentScreen.ConfirmSolution)
                                                    else -> {
                                                        throw IllegalStateException("Check CurrentScreen now - ${scannerViewModel.currentScreen.value}")
                                                    }
                                                }

                                                findNavController()
                                                    .navigate(
                                                        MultiImageCropFragmentDirections.actionMultiImageCropFragmentToConfirmFragment(
                                                            status = ConfirmStatus.NONE,
                                                            modifyFrom = ConfirmFrom.MULTI_CROP
                                                        )
                                                    )
                                            }
                                        } else {
                                            // Paging is done only here, because swiping is
                                            // disabled on the pager.
                                            binding.viewPager.setCurrentItem(
                                                binding.viewPager.currentItem + 1
                                            )
                                        }
                                    }
                                }
                            }
                            .start()
                    } catch (e: Throwable) {
                        // Any failure in the step is logged together with the page index; no crop
                        // is stored and the page does not advance.
                        Timber.e("[MultiImageCropFragment] ERROR - current index = ${binding.viewPager.currentItem} /  ${e.message}")
                    }
                }
                // This is set as soon as the coroutine is launched, whether or not the crop later
                // succeeds.
                lastClickTime = currentTimeMillis
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // The callbacks tie page loading, button enabling and crop edits back to the two
        // fragment-scoped view models.
        adapter = MultiImageCropAdapter(
            onImageLoadSuccess = { index, bitmap ->
                // Pages may load in any order or again after recycling, so the slot for index is
                // set in place rather than inserted.
                while (cropViewModel.cropPoints.size <= index) cropViewModel.cropPoints.add(null)
                cropViewModel.cropPoints[index] = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                viewLifecycleScope.launchWhenStarted {
                    // The predictor gets the bitmap that was loaded, not the copy. A null result
                    // leaves the page without a suggested crop.
                    val result = cropViewModel.getScanRectUseCase(
                        predictorInitializer.get(), bitmap
                    )
                    result?.let {
                        multiCropViewModel.setPredict(
                            index = index,
                            imageHeight = bitmap.height,
                            imageWidth = bitmap.width,
                            predictorResult = it
                        )
                    }
                    // Latches to true once the last index has been processed and never resets for
                    // this view model. Earlier indices keep whatever value was already set.
                    cropViewModel.isCropped = cropViewModel.isCropped || index == getImageCount - 1
                }
            },
            isPossibleCrop = { state ->
                binding.confirmButton.isEnabled = state
            },
            onCropChanged = { idx: Int, scanData: FloatArray ->
                multiCropViewModel.setCropPosition(
                    floatArray = scanData,
                    index = idx
                )
            }
        )

        binding.viewPager.adapter = adapter
        // Swiping is turned off so that pages change only after a confirm.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The title shows the 1-based position, for example "2 / 5" for position 1 of 5
                // items.
                binding.title.text = "${position + 1} / ${adapter.itemCount}"
            }
        })
    }

    /**
     * The positive button runs the given action. The negative button only dismisses the dialog.
     */
    private fun showConfirmDialog(
        onClickListener: () -> Unit,
    ) {
        MaterialAlertDialogBuilder(requireContext(), 0)
            .setTitle(R.string.alert)
            .setMessage(R.string.alert_validation_desc)
            .setPositiveButton(
                R.string.alert_validation_positive
            ) { dialog, _ -> onClickListener.invoke() }
            .setNegativeButton(
                R.string.alert_validation_negative
            ) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * After confirmation, the screen returns to the matching information screen and that scan list
     * is emptied before navigating up. Any other screen throws.
     */
    override fun handleBackPressed() {
        when (scannerViewModel.currentScreen.value) {
            CurrentScreen.GalleryProblemCrop -> showConfirmDialog {
                scannerViewModel.setCurrentScreen(CurrentScreen.InformationProblem)
                scannerViewModel.problemScans.clear()
                findNavController().navigateUp()
            }
            CurrentScreen.GallerySolutionCrop -> showConfirmDialog {
                scannerViewModel.setCurrentScreen(CurrentScreen.InformationSolution)
                scannerViewModel.solutionScans.clear()
                findNavController().navigateUp()
            }
            else -> {
                throw IllegalStateException("Check CurrentScreen now - ${scannerViewModel.currentScreen.value}")
            }
        }
    }
}
