/*
 * Shows the text found in an image together with its translation. On first creation it either
 * starts a translation from an image key or uri passed in the navigation arguments, or fills the
 * view model from a translation that was passed in. It then binds the view model's flows to the
 * screen while the view is started. The toolbar closes the activity, and the edit button opens an
 * edit screen whose result comes back as a fragment result and updates the original text. A bottom
 * sheet sends written feedback. The destination listener is added in onViewCreated and removed in
 * onDestroyView, so each view registers it once.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.qanda.R
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.advertisement.utils.EventName
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.baseapp.util.getThumbnailUrl
import com.tortario.qanda.databinding.DialogEnglishTranslationFeedbackBinding
import com.tortario.qanda.databinding.FragEnglishTranslationBinding
import com.tortario.qanda.domain.advertisement.common.model.BannerAd
import com.tortario.qanda.domain.englishtranslation.model.OcrTranslationResult
import com.tortario.qanda.domain.englishtranslation.model.TranslationFeedback
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.screen.TranslateResult
import com.tortario.qanda.qandaSearch.ui.ScrollingImageViewBinder
import dagger.hilt.android.AndroidEntryPoint
import util.showToast
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class EnglishTranslateFragment :
    Hilt_EnglishTranslateFragment<FragEnglishTranslationBinding>(FragEnglishTranslationBinding::inflate) {

    @Inject
    lateinit var bannerLogger: BannerLogger

    override val screenName: ScreenName = TranslateResult

    private val args: EnglishTranslateFragmentArgs by navArgs()

    internal val translationViewModel: EnglishTranslationViewModel by viewModels()

    /**
     * Swaps the toolbar's navigation icon to the theme's up indicator whenever the edit screen
     * becomes the destination; other destinations leave the icon as it is.
     */
    val destinationChangedListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        if (destination.id == R.id.englishTranslationEditFragment) {
            binding.toolbar.setNavigationIcon(
                requireContext().getThemeResourceId(R.attr.homeAsUpIndicator)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so it exists once per fragment instance rather than once per
        // view; the edit screen returns the text under original_text, and a result without that
        // string throws IllegalStateException.
        setFragmentResultListener("edit_original_text") { requestKey, result ->
            if (requestKey == "edit_original_text") {
                translationViewModel.editOriginalText(
                    result.getString("original_text")
                        ?: error("Required value was null.")
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The NavController outlives this view, so the listener added in onViewCreated must be
        // removed here, or each recreated view would add another listener holding an old binding.
        findNavController().removeOnDestinationChangedListener(destinationChangedListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = translationViewModel
        }

        val imageUri = args.imageUri
        val imageKey = args.imageKey
        val translation = args.translation

        val navController = findNavController()

        binding.toolbar.setupWithNavController(navController)
        // Set after setupWithNavController so it replaces the navigation click handling that call
        // installs; the navigation icon closes the whole activity instead of going up.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        navController.addOnDestinationChangedListener(destinationChangedListener)

        binding.originalTextEditButton.apply {
            isVisible = args.editable
            setOnClickListener {
                // Passes the text currently shown in resultText to the edit screen as its starting
                // value.
                findNavController().navigate(
                    EnglishTranslateFragmentDirections.actionTranslateFragmentToTranslateEditFragment(
                        binding.resultText.text.toString()
                    )
                )
            }
        }

        // The right button's report sheet (ReportImageBottomSheet with its ReportImageArgs: the image key, else the
        // image uri) exists nowhere in the program, so the button opens nothing.
        binding.leftButton.setOnClickListener { navController.navigateUp() }
        binding.copyButton.setOnClickListener { copyTranslatedText() }

        binding.translateButton.setOnClickListener {
            showFeedbackDialog()
        }

        binding.sourceText.setOnClickListener {
            // Tapping the source text flips the toggle group: from the view model's default button
            // to the original button, and from anything else to the translated button.
            if (binding.toggleGroup.checkedButtonId == translationViewModel.defaultButtonId) {
                binding.toggleGroup.check(R.id.original_button)
            } else {
                binding.toggleGroup.check(R.id.translated_button)
            }
        }

        // Loads only when the view model has no state yet, so a view recreated with the same view
        // model keeps its result instead of translating again; an image key wins over an image
        // uri, which wins over a passed translation.
        if (translationViewModel.translateState.value == null) {
            if (imageKey != null) {
                translationViewModel.translate(imageKey)
            } else if (imageUri != null) {
                translationViewModel.translate(imageUri)
            } else if (translation != null) {
                translationViewModel.apply {
                    translationId = translation.id
                    sourceKey.value = translation.imageKey
                    originalText.value = translation.originalText
                    translatedText.value = translation.translatedText
                    // Stored feedback 1 means liked and 2 means disliked; any other value, or no
                    // feedback, leaves likeState null.
                    likeState.value = when (translation.likeFeedback?.feedback) {
                        1 -> true
                        2 -> false
                        else -> null
                    }
                    val ocrTranslationResult = OcrTranslationResult(
                        translation.id,
                        translation.imageKey,
                        translation.code,
                        translation.originalText,
                        translation.translatedText,
                        translation.likeFeedback?.let { TranslationFeedback(it.feedback) }
                    )
                    // Setting Success directly lets the result collectors show the passed
                    // translation without making a request.
                    translateState.value = LoadResult.Success(
                        ocrTranslationResult
                    )
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // These collectors run only while the view is at least STARTED, and they are started
            // again and pick up the current values each time the view returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    translationViewModel.sourceKey.filterNotNull().collect { key ->
                        val thumbnailUrl = context?.getThumbnailUrl(key)
                        ScrollingImageViewBinder(binding.containerScrollingImage, localStore)
                            .updateImage(thumbnailUrl ?: key)
                    }
                }
                launch {
                    translationViewModel.likeState.collect(
                        FeedbackStateCollector(this@EnglishTranslateFragment)
                    )
                }
                launch { collectImageState(this@EnglishTranslateFragment, imageUri, null) }
                launch { collectResultState(this@EnglishTranslateFragment) }
            }
        }

        // Collected outside repeatOnLifecycle, so it runs for the whole view lifetime;
        // collectLatest drops handling of an older ad when a new one arrives, and null ads leave
        // the current banner untouched.
        viewLifecycleScope.launch {
            translationViewModel.adFlow.collectLatest {
                when (it) {
                    null -> Unit
                    else -> {
                        showBanner(it)
                    }
                }
            }
        }
    }

    /**
     * Builds a new bottom sheet on each tap; only the translateRecommend2 button in it sends the
     * typed feedback.
     */
    private fun showFeedbackDialog() {
        val bottomSheetBinding = DialogEnglishTranslationFeedbackBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(bottomSheetBinding.root)
        bottomSheetBinding.translateRecommend2.setOnClickListener {
            sendFeedbackAndDismiss(bottomSheetBinding, dialog)
        }
        dialog.show()
    }

    private fun showBanner(bannerAd: BannerAd) {
        // Uses the advertisement domain ScreenName, written in full because ScreenName here
        // already names the logging type used for screenName.
        binding.bannerView.bind(
            com.tortario.qanda.domain.advertisement.common.model.ScreenName.TRANSLATION_RESULT,
            EventName(screenName = screenName),
            bannerAd,
            bannerLogger,
        )
    }

    private fun copyTranslatedText() {
        // todo - migration
    }

    private fun EnglishTranslateFragment.sendFeedbackAndDismiss(
        bottomSheetBinding: DialogEnglishTranslationFeedbackBinding,
        dialog: BottomSheetDialog
    ) {
        // Sends whatever is in the input, including empty text, then confirms with a toast and
        // closes the sheet.
        translationViewModel.sendFeedback(
            bottomSheetBinding.feedbackInput.text.toString()
        )
        showToast(R.string.feedback_description_input_message)
        dialog.dismiss()
    }
}
