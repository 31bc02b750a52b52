package com.tortario.qanda.baseapp.navigator

import com.tortario.qanda.community.ui.CropActivityContract

interface CropNavigator {

    /**
     * Returns a CropActivityContract instead of an Intent.
     */
    fun createCropContract(): CropActivityContract
}
