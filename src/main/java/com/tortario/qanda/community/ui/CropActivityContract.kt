/*
 * Passes a CropInputModel to CropActivity as intent extras and turns the activity's result back
 * into SelectedImage values. Optional inputs are put into the intent only when they are non-null.
 */
package com.tortario.qanda.community.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.crop.data.model.SelectedImageParcel
import com.tortario.crop.data.model.toSelectedImageParcels
import com.tortario.crop.data.model.toSelectedImages
import com.tortario.crop.presentation.CropActivity
import com.tortario.qanda.advertisement.model.PreloadAdParcel
import com.tortario.qanda.domain.autocrop.model.CropInputModel
import com.tortario.qanda.domain.autocrop.model.SelectedImage

class CropActivityContract : ActivityResultContract<CropInputModel, List<SelectedImage>?>() {
    override fun createIntent(context: Context, input: CropInputModel): Intent =
        Intent(context, CropActivity::class.java).apply {
            // The images become parcels so they can travel in the intent. CropActivity reads them
            // back under the same keys.
            putParcelableArrayListExtra("selected_images", ArrayList(input.images.toSelectedImageParcels()))
            // Each preload ad entry is copied into a PreloadAdParcel that carries only its screen
            // name and preload flag.
            input.preloadAd?.let { putParcelableArrayListExtra("preload_ad", ArrayList(it.map { preloadAd -> PreloadAdParcel(preloadAd.screenName, preloadAd.isPreload) })) }
            input.guideText?.let { putExtra("guide_text", it) }
            input.finishText?.let { putExtra("finish_text", it) }
            putExtra("show_crop_count", input.showCropCount)
            putExtra("auto_crop_enable", input.autoCropEnable)
            putExtra("show_banner_ad", input.showBannerAd)
        }

    /**
     * Returns null unless the result is RESULT_OK with an intent. It also returns null when the
     * "crop_uri" list is absent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): List<SelectedImage>? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getParcelableArrayListExtra<SelectedImageParcel>("crop_uri")?.toList()?.toSelectedImages()
        } else {
            null
        }
    }
}
