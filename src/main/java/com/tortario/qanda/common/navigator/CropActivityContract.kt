/*
 * Starts the crop screen for a CropInputModel and reads its cropped image URIs back. createIntent
 * packs the input into string-keyed extras. parseResult turns the returned URI list into a
 * DiscreteMediaList of UriImageUnit, or null.
 */
package com.tortario.qanda.common.navigator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.contract.ActivityResultContract

import com.tortario.crop.data.model.fromCropUris
import com.tortario.crop.data.model.toParcelableImages
import com.tortario.crop.presentation.CropActivity
import com.tortario.qanda.advertisement.model.PreloadAdParcel
import com.tortario.qanda.data.camera.model.SearchCameraLogParamDto
import com.tortario.qanda.data.camera.model.SearchCameraMenuDto
import com.tortario.qanda.domain.autocrop.model.CropInputModel
import com.tortario.qanda.domain.camera.model.SearchCameraMenu

class CropActivityContract : ActivityResultContract<CropInputModel, DiscreteMediaList<UriImageUnit>?>() {

    override fun createIntent(context: Context, input: CropInputModel): Intent {
        val intent = Intent(context, CropActivity::class.java)
        // Images are converted to parcelable form and copied into an ArrayList because this extra
        // requires one.
        intent.putParcelableArrayListExtra(
            "selected_images",
            ArrayList(input.selectedImages.toParcelableImages())
        )
        // Optional inputs are written only when non-null, so the crop screen must handle missing
        // preload_ad, guide_text, finish_text and search_menu_log_param keys.
        input.preloadAds?.let { preloadAds ->
            intent.putParcelableArrayListExtra(
                "preload_ad",
                ArrayList(preloadAds.map { PreloadAdParcel(it.screenName, it.enabled) })
            )
        }
        input.guideText?.let { intent.putExtra("guide_text", it) }
        input.finishText?.let { intent.putExtra("finish_text", it) }
        // The boolean flags are always written, so the receiver always sees the caller's values.
        intent.putExtra("show_crop_count", input.showCropCount)
        intent.putExtra("auto_crop_enable", input.autoCropEnable)
        intent.putExtra("show_banner_ad", input.showBannerAd)
        intent.putExtra("use_multi_crop", input.useMultiCrop)
        intent.putExtra("use_ai_search", input.useAiSearch)
        intent.putExtra("use_sample", input.useSample)
        // The domain menu is mapped to its DTO counterpart and keeps its name, so it can travel
        // with the position as a single extra.
        input.searchMenuLogParam?.let { logParam ->
            val menuDto = when (val menu = logParam.menu) {
                is SearchCameraMenu.Single -> SearchCameraMenuDto.SingleDto(menu.name)
                is SearchCameraMenu.AISearch -> SearchCameraMenuDto.AISearchDto(menu.name)
            }
            intent.putExtra("search_menu_log_param", SearchCameraLogParamDto(menuDto, logParam.position))
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): DiscreteMediaList<UriImageUnit>? {
        return if (resultCode == Activity.RESULT_OK) {
            // The result is null on any non-OK code, such as RESULT_CANCELED, and also when the
            // intent or its crop_uri list is missing.
            intent?.getParcelableArrayListExtra<Uri>("crop_uri")?.toList()?.fromCropUris()
        } else {
            null
        }
    }
}
