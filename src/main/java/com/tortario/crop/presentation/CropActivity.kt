/*
 * Walks the user through cropping a list of images one at a time and returns every crop as the
 * activity result. The images and display options arrive as intent extras, read lazily.
 * currentIndex picks the image, and initView redraws the screen for it each time confirmCrop moves
 * forward. When the crop view reports its bitmap, auto crop may start, and its frame comes back
 * through the view model's autoCropEvent. Each confirmed crop is saved to the cache as a JPEG,
 * stamped with its frames and appended to pendingList, which is returned after the last image.
 */
package com.tortario.crop.presentation

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tortario.crop.R
import com.tortario.crop.data.model.SelectedImageParcel
import com.tortario.crop.data.model.toSelectedImageParcels
import com.tortario.crop.data.model.toSelectedImages
import com.tortario.crop.databinding.ActivityCropBinding
import com.tortario.crop.inject.PredictorInitializer
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.advertisement.model.PreloadAdParcel
import com.tortario.qanda.advertisement.utils.EventName
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.saveBitmapsToCache
import com.tortario.qanda.domain.autocrop.model.CroppedRectRatio
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.qanda.log.screen.CameraCropScreenName
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseActivity::class)
class CropActivity : Hilt_CropActivity() {

    /**
     * The lazy is unsynchronized because every use of binding here runs on the main thread, in
     * lifecycle callbacks or in lifecycleScope coroutines.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCropBinding.inflate(layoutInflater) }
    private val viewModel: CropViewModel by viewModels()

    @Inject lateinit var bannerLogger: BannerLogger
    @Inject lateinit var predictorInitializer: PredictorInitializer

    @Inject lateinit var premiumManager: PremiumManager

    private val isTablet: Boolean by lazy { resources.getBoolean(R.bool.is_tablet) }

    /**
     * Index into selectedImages. It starts at 0 and is only advanced by confirmCrop.
     */
    private var currentIndex = 0

    private val selectedImages by lazy {
        // If the extra is missing, the list is empty, so initView finds nothing at index 0, shows
        // the corrupted-file toast and finishes.
        intent.getParcelableArrayListExtra<SelectedImageParcel>(EXTRA_CROP_SRC)?.toList()?.toSelectedImages() ?: emptyList()
    }
    private val preloadAdList by lazy { intent.getParcelableArrayListExtra<PreloadAdParcel>(EXTRA_PRELOAD_AD)?.map { PreloadAd(it.screenName, it.isPreload) } ?: emptyList() }
    private val guideText by lazy { intent.getStringExtra(EXTRA_CROP_GUIDE_TEXT) }
    private val finishText by lazy { intent.getStringExtra(EXTRA_CROP_FINISH_TEXT) }
    private val showCropCount by lazy { intent.getBooleanExtra(EXTRA_CROP_SHOW_CROP_COUNT, false) }
    private val autoCropEnable by lazy { intent.getBooleanExtra(EXTRA_CROP_AUTO_CROP_ENABLE, false) }
    private val showBannerAd by lazy { intent.getBooleanExtra(EXTRA_CROP_SHOW_BANNER_AD, false) }
    /**
     * Images already confirmed, in order. After the last image they are returned under "crop_uri".
     */
    private val pendingList = ArrayList<SelectedImage>()
    /**
     * Stops a second tap from starting another confirmCrop while one is suspended. It is cleared
     * in a finally block, so an early return or an exception still clears it.
     */
    private var isConfirming = false

    /**
     * The image shown now, as loaded, and the auto crop's frame for it (fractions of the image).
     */
    private var loadedBitmap: Bitmap? = null
    private var autoCropBounds: CroppedRectRatio? = null

    companion object {
        const val EXTRA_CROP_SRC = "selected_images"
        const val EXTRA_PRELOAD_AD = "preload_ad"
        const val EXTRA_CROP_GUIDE_TEXT = "guide_text"
        const val EXTRA_CROP_FINISH_TEXT = "finish_text"
        const val EXTRA_CROP_SHOW_CROP_COUNT = "show_crop_count"
        const val EXTRA_CROP_AUTO_CROP_ENABLE = "auto_crop_enable"
        const val EXTRA_CROP_SHOW_BANNER_AD = "show_banner_ad"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The banner shows only for users whose premium status is not Using, when the caller asked
        // for it, and on phones. In every other case it is hidden.
        if (premiumManager.premiumStatus.value !is PremiumStatus.Using && showBannerAd && !isTablet) {
            // Keep the confirm button disabled for a moment while the banner appears
            lifecycleScope.launch {
                binding.confirmButton.isEnabled = false
                delay(1000L)
                binding.confirmButton.isEnabled = true
            }

            lifecycleScope.launch {
                // When no banner comes back, nothing is bound and the view keeps its default
                // state.
                viewModel.getBannerUseCase.getBanner(ScreenName.CAMERA_CROP_SEARCH_BOTTOM, null)?.let { ad ->
                    binding.banner.bind(
                        ScreenName.CAMERA_CROP,
                        EventName(screenName = CameraCropScreenName),
                        ad,
                        bannerLogger
                    )
                }
            }
        } else {
            binding.banner.isVisible = false
        }

        initView()

        viewModel.autoCropEvent.observe(this) {
            // Only events not yet handled are applied. The frame is kept so confirmCrop can record
            // it next to the user's final frame.
            it.getContentIfNotHandled()?.location?.let { rect ->
                autoCropBounds = CroppedRectRatio(rect.left, rect.top, rect.right, rect.bottom)
                binding.cropImage.setCropRect(rect.left, rect.top, rect.right, rect.bottom)
            }
        }

        // Ads are preloaded only on first creation, not after a recreation that has saved state.
        if (savedInstanceState == null && preloadAdList.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                // The context is attached before preloading, on the IO dispatcher.
                viewModel.attachContext(this@CropActivity)
                viewModel.preloadAds(preloadAdList)
            }
        }
    }

    override fun onDestroy() {
        // Releases the crop view's resources before the base class tears down.
        binding.cropImage.release()
        super.onDestroy()
    }

    private fun initView() {
        binding.cropImage.isVisible = true
        // getOrNull keeps a bad index or an empty list from throwing. Either case closes the
        // screen instead.
        val bitmapSet = selectedImages.getOrNull(currentIndex)
        val path = bitmapSet?.originalUri ?: run {
            showToast(R.string.corrupted_file_msg)
            finish()
            return
        }
        // The last image gets the finish label, and earlier images get "next". With 3 images,
        // index 2 gets the caller's finish text, or the default when none was given.
        binding.confirmButton.text = if(currentIndex == selectedImages.size-1) {
            if (finishText != null) {
                finishText.toString()
            } else {
                getString(R.string.common_finish)
            }
        } else {
            getString(R.string.crop_next)
        }

        // Auto crop waits until the bitmap is drawn. It runs in lifecycleScope, so it is cancelled
        // when the activity is destroyed. SelectedImage carries no aspect ratio, so the crop stays
        // free.
        loadedBitmap = null
        // Clearing these makes confirmCrop do nothing until the new image's bitmap arrives, so it
        // cannot crop the previous image. It also stops the previous auto crop frame from being
        // recorded.
        autoCropBounds = null
        binding.cropImage.setImage(path, onLoadFinish = { bitmap ->
            loadedBitmap = bitmap
            if (autoCropEnable) {
                lifecycleScope.launch {
                    handleAutoCrop(bitmap)
                }
            }
        })

        binding.cropCount.isVisible = showCropCount
        // Shown 1-based. Index 1 of 3 images reads "2/3".
        binding.cropCount.text = "${currentIndex + 1}/${selectedImages.size}"
        // The guide is shown only when the caller supplied guide text.
        guideText?.let { binding.cropGuide.also { tv -> tv.text = it }.isVisible = true }
        binding.btnBack.setOnClickListener { finish() }
        binding.confirmButton.setOnClickListener {
            if (isConfirming) return@setOnClickListener
            isConfirming = true
            lifecycleScope.launch {
                try {
                    confirmCrop()
                } finally {
                    isConfirming = false
                }
            }
        }
        binding.btnRemove.setOnClickListener { }
    }

    /**
     * Crops the shown image to the frame and keeps it; then shows the next image, or after the last
     * one returns every crop (under "crop_uri", as CropActivityContract reads it) and closes. Nothing
     * happens before the image has loaded.
     */
    private suspend fun confirmCrop() {
        // A tap before the image has loaded is ignored. The finally block in the click handler
        // still clears isConfirming.
        val bitmap = loadedBitmap ?: return
        val image = selectedImages[currentIndex]
        val ratio = binding.cropImage.getRotatedCropRectRatio()
        val file = withContext(Dispatchers.IO) {
            // Each ratio is scaled to pixels and clamped so the crop stays inside the bitmap and
            // is at least 1 pixel wide and tall. For example, left = right = 0.5 on an
            // 800-pixel-wide bitmap gives left 400 and right coerced to 401.
            val left = (ratio.left * bitmap.width).toInt().coerceIn(0, bitmap.width - 1)
            val top = (ratio.top * bitmap.height).toInt().coerceIn(0, bitmap.height - 1)
            val right = (ratio.right * bitmap.width).toInt().coerceIn(left + 1, bitmap.width)
            val bottom = (ratio.bottom * bitmap.height).toInt().coerceIn(top + 1, bitmap.height)
            val cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
            // Saved at quality 100. If nothing is saved, a toast is shown, the image is not added
            // to pendingList and the same image stays on screen.
            saveBitmapsToCache(100, Bitmap.CompressFormat.JPEG, cropped).firstOrNull()
        } ?: return showToast(R.string.corrupted_file_msg)
        image.croppedUri = Uri.fromFile(file).toString()
        image.cropBounds = CroppedRectRatio(ratio.left, ratio.top, ratio.right, ratio.bottom)
        // Null when auto crop is off or has not yet produced a frame.
        image.autoCropBounds = autoCropBounds
        pendingList.add(image)
        if (currentIndex < selectedImages.size - 1) {
            currentIndex++
            initView()
        } else {
            // The result carries every confirmed image, in the order it was confirmed.
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("crop_uri", ArrayList(pendingList.toSelectedImageParcels())))
            finish()
        }
    }

    private suspend fun handleAutoCrop(bitmap: Bitmap) {
        // When client-side auto crop is disabled, the bitmap goes to the server-side path instead.
        // Either result reaches the screen through autoCropEvent.
        if (!viewModel.getClientAutoCropStateUseCase().isEnabled()) {
            viewModel.startAutoCropServerSide(bitmap)
            return
        }

        val predictor = predictorInitializer.get()
        viewModel.startAutoCropClientSide(predictor, bitmap)
    }
}
