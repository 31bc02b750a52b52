/*
 * Shows a bottom sheet for a video entry taken from the fragment's arguments. It loads the video's
 * thumbnail and fills the title, subtitle and button texts from the argument's
 * bottomSheetInformation. Separate listeners, each given this fragment, handle the close button,
 * the thumbnail and the action button.
 */
package com.tortario.search.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.tortario.qanda.baseapp.ui.image.loadImage as load
import com.tortario.search.databinding.ContentVideoBinding
import com.tortario.qanda.baseapp.ui.base.BaseMVVMBottomSheetDialogFragment
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.R
import com.tortario.search.domain.entity.WebViewStepperBottomSheetInformation
import util.argumentOrNull as argumentDelegate

class ContentVideoDialogFragment :
    BaseMVVMBottomSheetDialogFragment<ContentVideoBinding, BaseViewModelV2>(R.layout.frag_dialog_content_video) {
    var callback: (() -> Unit)? = null
    /**
     * Built without a factory lambda, so the default view model factory is used.
     */
    val viewModel by viewModels<BaseViewModelV2>()
    /**
     * Nullable argument, so each field read below goes through safe calls and becomes null when it
     * is absent.
     */
    private val stepperBottomSheetVideoResultReference by argumentDelegate<WebViewStepperBottomSheetInformation?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The URL is null when the argument, its content or its video is missing.
        binding.ivThumbnail.load(stepperBottomSheetVideoResultReference?.content?.video?.thumbnailImageUrl)
        binding.tvTitle.text = stepperBottomSheetVideoResultReference?.bottomSheetInformation?.bottomSheetTitle
        binding.tvSubtitle.text = stepperBottomSheetVideoResultReference?.bottomSheetInformation?.bottomSheetSubTitle

        // The listeners are attached before the button texts are set, and the two steps do not
        // depend on each other.
        binding.btnClose.setOnClickListener(VideoCloseClickListener(this))
        binding.ivThumbnail.setOnClickListener(ThumbnailClickListener(this))
        binding.btnAction.setOnClickListener(ButtonClickListener(this))
        binding.btnAction.text = stepperBottomSheetVideoResultReference?.bottomSheetInformation?.buttonText
        binding.btnClose.text = stepperBottomSheetVideoResultReference?.bottomSheetInformation?.closeButtonText
    }

    companion object
}
