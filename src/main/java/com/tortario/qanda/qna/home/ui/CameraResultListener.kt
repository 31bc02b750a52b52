/*
 * Routes a camera result to one of two screens, chosen by kind. A kind of 0 treats target as
 * QnaHomeWebViewActivity, and any other value treats it as ScrapNoteMainFragment. For the
 * activity, a cropped image starts the question image upload through its view model. A missing
 * result or crop is reported to the web page as a cancel. For the fragment, a cropped image URI is
 * sent with a note model to its crop launcher, and a missing result refreshes the current card.
 */
package com.tortario.qanda.qna.home.ui

import androidx.activity.result.ActivityResultCallback
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.scrapnote.ui.contract.NoteContractModel
import com.tortario.scrapnote.ui.fragment.ScrapNoteMainFragment

class CameraResultListener(private val target: Any, private val kind: Int) :
    ActivityResultCallback<CameraResult?> {

    override fun onActivityResult(result: CameraResult?) {
        when (kind) {
            0 -> {
                // A target of any other type throws ClassCastException here.
                val activity = target as QnaHomeWebViewActivity
                val cropResult = result?.cropResult
                if (result != null && cropResult != null) {
                    activity.setLoading(true)
                    activity.viewModel.getQuestionImageKey(
                        cropResult.uri,
                        result.imageKeySource ?: ImageKeySource.QNA_IMAGE
                    ) { uri -> activity.getImageFile(uri) }
                } else {
                    // Tell the web page that the camera was cancelled
                    activity.binding.webView.evaluateCallback(
                        activity.viewModel.callbackName,
                        "{result: \"cancel\"}"
                    )
                }
            }
            else -> {
                val fragment = target as ScrapNoteMainFragment
                if (result != null) {
                    val cropLauncher = fragment.cropLauncher
                    // A result that has no crop URI launches nothing and does not refresh the card
                    // either.
                    result.cropResult?.uri?.let { imageUri ->
                        val model = NoteContractModel(
                            fragment.noteId,
                            fragment.viewModel.selectedFilterId.value?.toString() ?: "all",
                            fragment.categoryId ?: 0L
                        )
                        cropLauncher.launch(Pair(imageUri, model))
                    }
                } else {
                    fragment.cardAdapter?.notifyItemChanged(fragment.binding.viewPager.currentItem)
                }
            }
        }
    }
}
