/*
 * Hilt-injected view model that only exposes its injected crop use case as a public property and
 * adds no state or methods.
 */
package com.tortario.scanner.ui.viewModel

import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.scanner.domain.usecase.CropBitmapWithRatioUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CameraFragViewModel @Inject constructor(
    val cropBitmapWithRatioUseCase: CropBitmapWithRatioUseCase
) : BaseViewModelV2()
