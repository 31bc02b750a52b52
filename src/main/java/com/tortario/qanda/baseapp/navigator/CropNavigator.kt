package com.tortario.qanda.baseapp.navigator

import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.domain.autocrop.model.CropInputModel
import com.tortario.qanda.domain.autocrop.model.SelectedImage

interface CropNavigator {

    /**
     * Returns an activity-result contract instead of an Intent.
     */
    fun createCropContract(): ActivityResultContract<CropInputModel, List<SelectedImage>?>
}
