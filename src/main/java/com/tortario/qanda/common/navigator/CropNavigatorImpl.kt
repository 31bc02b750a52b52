/*
 * Implements CropNavigator by returning a new CropActivityContract on each call.
 */
package com.tortario.qanda.common.navigator

import com.tortario.qanda.baseapp.navigator.CropNavigator
import com.tortario.qanda.community.ui.CropActivityContract

class CropNavigatorImpl : CropNavigator {
    override fun createCropContract(): CropActivityContract = CropActivityContract()
}
