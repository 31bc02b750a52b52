package com.tortario.scanner.ui.viewModel

import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.scanner.domain.usecase.CropBitmapWithRatioUseCase

/**
 * Carries only the crop use case and holds no state or logic of its own.
 */
class CameraFragViewModel(
    val cropBitmapWithRatioUseCase: CropBitmapWithRatioUseCase
) : BaseViewModelV2()
