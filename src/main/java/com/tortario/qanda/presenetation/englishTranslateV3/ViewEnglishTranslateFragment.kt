/*
 * Shows a stored translation, looked up by translationId, in read-only form. On view creation it
 * attaches to the presenter and asks it to load that id, and the presenter answers through
 * showTranslationResult and updateFeedbackButtons. It shares the layout and the like and dislike
 * mapping with EnglishTranslateFragment. Unlike that fragment, it reuses one image viewer, always
 * hides the edit button, and wires the close and feedback buttons only once a result arrives.
 */
package com.tortario.qanda.presenetation.englishTranslateV3

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import shared.core.base.fragment.BaseBindingFragment
import shared.core.base.util.resolveImagePath
import shared.core.domain.entity.TranslateResult
import shared.core.app.databinding.FragEnglishTranslationBinding
import shared.core.app.ui.image.viewer.TranslationImageView
import shared.core.app.ui.question.ask.AskQuestionActivityResult
import shared.core.app.ui.translate.ViewEnglishTranslatePresenterContract
import shared.core.app.ui.translate.ViewEnglishTranslateView
import com.tortario.qanda.data.model.AskQuestionInfoV2

class ViewEnglishTranslateFragment : BaseBindingFragment<FragEnglishTranslationBinding>(FragEnglishTranslationBinding::inflate), ViewEnglishTranslateView {

    lateinit var presenter: ViewEnglishTranslatePresenterContract

    /**
     * Stays -1 until the caller sets it, and it must be set before onViewCreated, which is when it
     * is passed to loadTranslation.
     */
    var translationId: Int = -1

    private var imageViewer: TranslationImageView? = null

    private val askQuestionLauncher: ActivityResultLauncher<AskQuestionInfoV2> = registerForActivityResult(
        AskQuestionActivityResult()
    ) { result ->
        if (result != null) {
            moveToChatActivity(requireActivity(), result)
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this@ViewEnglishTranslateFragment)
        presenter.loadTranslation(translationId)
    }

    override fun showTranslationResult(result: TranslateResult?) {
        // The image is set even when result is null; only the text and the buttons below depend on
        // having a result.
        val photoUri = context?.resolveImagePath(result?.imageUrl)

        // Created once per fragment instance and reused for later results; the cast needs
        // ViewEnglishTranslationActivity as the host.
        if (imageViewer == null)
            imageViewer = TranslationImageView((activity as ViewEnglishTranslationActivity), binding.containerScrollingImage, localStore)
        imageViewer?.setImage(photoUri, DEFAULT_REQUEST_CODE)

        result?.let {
            with(binding) {
                translatedText.text = it.translatedText
                // The source text is shown as received, without the &quot; replacement.
                sourceText.text = it.sourceText

                updateFeedbackButtons(it.id, it.feedback?.type)

                askQuestionButton.setOnClickListener(onAskQuestionClick(askQuestionLauncher,::getActivity))

                // Always hidden here, with no editable flag checked, unlike
                // EnglishTranslateFragment.
                editButton.visibility = View.GONE

                feedbackButton.setOnClickListener(onFeedbackClick(result))

                closeButton.setOnClickListener(onCloseClick())
            }
        }
    }

    override fun updateFeedbackButtons(translationId: Int, feedback: Int?) {
        binding.apply {
            val isLike = feedback == 1
            val isDisLike = feedback == 2
            likeButton.isSelected = isLike
            dislikeButton.isSelected = isDisLike
            likeButton.setOnClickListener(likeClickListener(this, this@ViewEnglishTranslateFragment, translationId))
            dislikeButton.setOnClickListener(dislikeClickListener(this, this@ViewEnglishTranslateFragment, translationId))
        }
    }

    override fun onDestroyView() {
        // Paired with the attach in onViewCreated, so each recreated view attaches again and then
        // reloads translationId.
        presenter.detachView()
        super.onDestroyView()
    }

    companion object {
        private const val DEFAULT_REQUEST_CODE = 0
    }
}
