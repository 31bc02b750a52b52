/*
 * Shows a finished English translation: the source image, the source and translated text, the like
 * and dislike state, and actions to ask a question, edit, close and send feedback. Once its view
 * exists the fragment attaches itself to mPresenter. attachView then passes whatever result the
 * presenter holds into showTranslationResult, so this screen renders the cached value and never
 * starts a load. Feedback changes come back through updateFeedbackButtons, which sets the
 * selection and rebinds the like and dislike listeners with the current translation id.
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
import shared.core.app.ui.translate.EnglishDetectorPresenter
import shared.core.app.ui.translate.EnglishTranslateContract
import com.tortario.qanda.data.model.AskQuestionInfoV2

class EnglishTranslateFragment : BaseBindingFragment<FragEnglishTranslationBinding>(FragEnglishTranslationBinding::inflate), EnglishTranslateContract.ResultView {

    /**
     * Must be assigned before onViewCreated, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: EnglishDetectorPresenter

    private var imageViewer: TranslationImageView? = null

    private val askQuestionLauncher: ActivityResultLauncher<AskQuestionInfoV2> = registerForActivityResult(
        AskQuestionActivityResult()
    ) { result ->
        if (result != null) {
            // A non-null result means a question was created, so the flow moves on to chat and
            // this activity is closed; a null result leaves the screen as it is.
            moveToChatActivity(requireActivity(), result)
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.attachView(this)
    }

    override fun showTranslationResult(result: TranslateResult?) {
        result?.run {
            val photoUri = context?.resolveImagePath(imageUrl)
            // A new viewer is built on every call with a non-null result, and the cast needs
            // EnglishTranslationActivity as the host or it throws ClassCastException.
            imageViewer = TranslationImageView((activity as EnglishTranslationActivity), binding.containerScrollingImage, localStore)
            imageViewer!!.setImage(photoUri, DEFAULT_REQUEST_CODE)

            binding.translatedText.text = translatedText
            // Only the &quot; entity is unescaped here. Other HTML entities are shown as they are.
            binding.sourceText.text = sourceText.replace("&quot;", "\"")

            updateFeedbackButtons(id, feedback?.type)

            binding.askQuestionButton.setOnClickListener(onAskQuestionClick(askQuestionLauncher,::getActivity))

            if ((activity as EnglishTranslationActivity).editable) {
                binding.editButton.visibility = View.VISIBLE
                binding.editButton.setOnClickListener(onEditClick(EnglishDetectedFragment::class.java))
            } else {
                binding.editButton.visibility = View.GONE
            }
        }

        // A null result shows only the empty layout, yet the close and feedback listeners below
        // are still set, so onFeedbackClick then receives null.
        if (result == null) {
            binding.resultLayout.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.resultLayout.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
        }

        binding.closeButton.setOnClickListener(onCloseClick())

        binding.feedbackButton.setOnClickListener(onFeedbackClick(result))
    }

    override fun updateFeedbackButtons(translationId: Int, feedback: Int?) {
        binding.apply {
            // 1 marks a like and 2 a dislike; for null or any other value, such as 0, neither
            // button is selected.
            val isLike = feedback == 1
            val isDisLike = feedback == 2
            likeButton.isSelected = isLike
            dislikeButton.isSelected = isDisLike
            likeButton.setOnClickListener(likeClickListener(this, this@EnglishTranslateFragment, translationId))
            dislikeButton.setOnClickListener(dislikeClickListener(this, this@EnglishTranslateFragment, translationId))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    companion object {
        private const val DEFAULT_REQUEST_CODE = 0
    }
}
