/*
 * Routes an activity result by the index fixed at construction, casting the untyped target and
 * result to the types that index expects. For a cropped image it updates the card's user image in
 * the edit view model. For an identity check it starts verification in the terms view model with
 * the activity's auth settings, four agreement values and the returned data.
 */
package com.tortario.scrapnote.ui.fragment.card

import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.terms.NiceCheckPlusResultContract
import com.tortario.terms.TermsActivity
import h.a_2

/**
 * Result callback shared by two screens: index 0 handles the cropped camera image of the
 * card edit screen, any other index handles the identity check result of the terms screen.
 */
class ActivityResultDispatcher(private val target: Any, private val index: Int) :
    a_2<Any?> {
    override fun a(result: Any?) {
        when (index) {
            0 -> {
                // A target, or a non-null result, of the wrong type for the index throws
                // ClassCastException.
                val fragment = target as ScrapNoteCardEditFragment
                val resultData = result as CameraResult?

                resultData?.cropResult?.croppedUri?.let { croppedUri ->
                    fragment.cardEditViewModel.modifySolveUserImage(true, croppedUri)
                }
            }
            else -> {
                val activity = target as TermsActivity
                // A null result passes this cast and leads to no call.
                val checkResult = result as NiceCheckPlusResultContract.Result?

                if (checkResult != null) {
                    val model = activity.viewModel
                    val authType = activity.authType
                    model.verifyIdentity(
                        authType,
                        activity.authPurpose,
                        activity.viewModel.serviceTermsAgreed.d(),
                        activity.viewModel.privacyTermsAgreed.d(),
                        activity.viewModel.marketingTermsAgreed.d(),
                        activity.viewModel.pushTermsAgreed.d(),
                        checkResult.encodedData,
                        checkResult.integrityValue
                    )
                }
            }
        }
    }
}
