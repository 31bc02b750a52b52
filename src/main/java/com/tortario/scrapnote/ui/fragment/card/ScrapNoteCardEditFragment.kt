/*
 * Provides the screen for editing one scrap-note card, with its memo, memo tags, review reason,
 * image filter and user solution images. The card comes from the activity-scoped
 * ScrapNoteCardViewModel and is copied into the fragment-scoped CardEditViewModel, where all edits
 * are held. Each adapter callback writes straight into cardEditViewModel.editedCardItem or starts
 * the camera or memo screen, whose results go back into the same view model. The save button calls
 * updateCard. A collector on loadStateSharedFlow shows progress, reports an error, or on success
 * posts a "refreshCard" result and navigates up.
 */
package com.tortario.scrapnote.ui.fragment.card

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.scrapnote.model.CardDetailContent
import com.tortario.qanda.domain.scrapnote.model.CardDetailReason
import com.tortario.qanda.domain.scrapnote.model.CardItem
import com.tortario.qanda.domain.scrapnote.model.CardSolution
import com.tortario.qanda.domain.scrapnote.model.ClassifiedSection
import com.tortario.qanda.domain.scrapnote.model.DisplayImageType
import com.tortario.qanda.domain.scrapnote.model.MemoTag
import com.tortario.qanda.domain.scrapnote.model.ReviewReason
import com.tortario.qanda.domain.scrapnote.model.SearchSolutionData
import com.tortario.qanda.domain.scrapnote.model.SearchSolutionItem
import com.tortario.qanda.domain.scrapnote.model.SearchSolutionItemTeacher
import com.tortario.qanda.ui.LoadState
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.FragScrapNoteCardEditBinding
import com.tortario.scrapnote.ui.ScrapNoteLogger
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity.Companion.CardViewMode
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteUserImageAdapter
import com.tortario.scrapnote.ui.contract.ScrapNoteMemoWriteResultContract
import com.tortario.scrapnote.ui.viewModel.CardEditViewModel
import com.tortario.scrapnote.ui.viewModel.ScrapNoteCardViewModel
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class ScrapNoteCardEditFragment :
    Hilt_ScrapNoteCardEditFragment<FragScrapNoteCardEditBinding>(FragScrapNoteCardEditBinding::inflate) {

    @Inject
    lateinit var scrapNoteLogger : ScrapNoteLogger

    /**
     * Shared with the host activity, so it holds the card as loaded there. cardEditViewModel is
     * scoped to this fragment and keeps the in-progress edits while the view is recreated.
     */
    private val scrapNoteCardViewModel: ScrapNoteCardViewModel by activityViewModels()
    internal val cardEditViewModel: CardEditViewModel by viewModels()

    private val args: ScrapNoteCardEditFragmentArgs by navArgs()
    private var adapter: ScrapNoteCardAdapter? = null

    /**
     * Registered while the fragment is being constructed, because result launchers must be
     * registered before the fragment reaches STARTED. Only a cropped URI is used; a null result or
     * a null crop result changes nothing.
     */
    private val cameraLauncher: ActivityResultLauncher<CameraRequest> =
        registerForActivityResult(CameraContract ()) {
            it?.cropResult?.croppedUri?.let { croppedUri -> cardEditViewModel.modifySolveUserImage(true, croppedUri) }
        }


    /**
     * The input pairs the current memo text with true. The result goes to CardTextCallback, which
     * is given this fragment.
     */
    private val memoWriteLauncher: ActivityResultLauncher<Pair<String?, Boolean>> =
        registerForActivityResult(ScrapNoteMemoWriteResultContract(), CardTextCallback(this))

    override fun onDestroyView() {
        super.onDestroyView()

        // A new adapter is built on each onViewCreated. Dropping the old one here keeps the
        // adapter, and the listener that captures this fragment, from outliving the destroyed
        // view.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ScrapNoteCardAdapter(CardViewMode.EDIT, object : ScrapNoteCardAdapter.ItemClickListener {
            override fun onTextChanged(imageUrl: String) {

            }

            // Opens the memo editor with the existing memo, which may be null when the card has
            // none.
            override fun onClear() {
                val memo = cardEditViewModel.editedCardItem?.content?.memo
                memoWriteLauncher.launch(Pair(memo, true))
            }

            override fun onItemSelected(id: Long, selected: Boolean) {
                // The tag id arrives as a Long and is narrowed with toInt(), so ids above Int
                // range would wrap.
                cardEditViewModel.modifySelectMemoTag(
                    id.toInt(), selected
                )
                scrapNoteLogger.logMemoTagSelect(
                    CardViewMode.EDIT,
                    cardEditViewModel.editedCardItem?.content?.memoTags?.toMutableList()?.joinToString(",")
                )
            }

            // The reason is rebuilt from the two flags. Main and sub both checked sets a reason
            // whose main entry is categoryId, with an empty title and no sub. Main checked alone
            // clears the whole reason. Sub checked alone sets the sub entry of an existing reason,
            // and neither flag clears only the sub. If no reason exists, the sub-only branches do
            // nothing because of the safe calls.
            override fun onItemToggled(categoryId: Long, mainChecked: Boolean, subChecked: Boolean) {
                val viewModel = cardEditViewModel
                if (mainChecked) {
                    if (subChecked) {
                        viewModel.editedCardItem?.content?.reviewReason = CardDetailReason(
                            ReviewReason.ReviewReasonContent.SubReason(categoryId, ""), null
                        )
                    } else {
                        viewModel.editedCardItem?.content?.reviewReason = null
                    }
                } else if (subChecked) {
                    viewModel.editedCardItem?.content?.reviewReason?.subReviewReason =
                        ReviewReason.ReviewReasonContent.SubReason(categoryId, "")
                } else {
                    viewModel.editedCardItem?.content?.reviewReason?.subReviewReason = null
                }

                // A selected main reason with sub reasons also needs one of them chosen
                if (viewModel.editedCardItem?.content?.reviewReason == null) {
                    viewModel.booleanLiveData.value = false
                } else {
                    // The edited main id is looked up among the original card's reasons. For
                    // example, main 3 with sub reasons 31 and 32 gives false until a sub id is
                    // set, then true. Main 5 with no sub reasons gives true. return@forEach only
                    // skips to the next reason. If no id matches, the button state is left as it
                    // was.
                    viewModel.originalCardItem?.reviewReason?.forEach { reason ->
                        if (viewModel.editedCardItem?.content?.reviewReason?.mainReviewReason?.id == reason.id) {
                            if (reason.subReason.isEmpty()) {
                                viewModel.booleanLiveData.value = true
                                return@forEach
                            }
                            viewModel.booleanLiveData.value =
                                viewModel.editedCardItem?.content?.reviewReason?.subReviewReason?.id != null
                        }
                    }
                }
                // The list is rebuilt only when the main reason changed, since a main change can
                // show or hide its sub-reason rows.
                if (mainChecked) {
                    viewModel.rebuildCardViewItems()
                }

                val mainId = cardEditViewModel.editedCardItem?.content?.reviewReason?.mainReviewReason?.id
                val subId = cardEditViewModel.editedCardItem?.content?.reviewReason?.subReviewReason?.id

                scrapNoteLogger.logReviewReasonSelect(
                    CardViewMode.EDIT, mainId, subId
                )
            }

            override fun onImageChanged(retouchDrawable: Drawable?, isRetouch: Boolean) {
                val viewModel = cardEditViewModel
                // Only the display type and the drawable are recorded here. The drawable is kept
                // in the view model rather than on the card content.
                viewModel.editedCardItem?.content?.let { content ->
                    content.displayImageType =
                        if (isRetouch) DisplayImageType.RETOUCH else DisplayImageType.ORIGINAL
                }
                viewModel.retouchDrawable = retouchDrawable

                scrapNoteLogger.logFilterSelect(isRetouch)
            }

            override fun onUrlClicked(imageUrl: String) {
                startActivity(
                    AppNavigatorProvider.appNavigator.createZoomableImageIntent(requireContext(), ZoomableImage(imageUrl, null))
                )
            }

            override fun onImageEvent(event: ScrapNoteUserImageAdapter.Event) {
                // Add opens the camera in NORMAL mode for the scrap-note entry point. The cropped
                // image returns through cameraLauncher. Remove passes the image URL parsed as a
                // Uri with false. Clicks are ignored.
                when (event) {
                    is ScrapNoteUserImageAdapter.Event.Add ->
                        cameraLauncher.launch(CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.ScrapNote, 0))

                    is ScrapNoteUserImageAdapter.Event.Remove ->
                        cardEditViewModel.modifySolveUserImage(false, Uri.parse(event.image.imageUrl))

                    is ScrapNoteUserImageAdapter.Event.Click -> Unit
                }
            }

            override fun onDismissed() {

            }

            override fun onStateChanged(isUseClassified: Boolean, sectionId: Long?) {
                // The section choice is written straight into the edited content. A null sectionId
                // is logged as "none".
                cardEditViewModel.editedCardItem?.content?.useClassifiedSection = isUseClassified

                scrapNoteLogger.tracker.logEventPairs(
                    "select",
                    "object" to "review_note_card_edit_page_review_reason",
                    "selected_section_id" to (sectionId ?: "none")
                )
            }

            override fun onPositionChanged(position: Int) {

            }

        })

        binding.recyclerView.adapter = adapter
        // Adds a 24 dp gap, converted to pixels, as both spacing values between list items.
        binding.recyclerView.addItemDecoration(
            SpaceDividerItemDecoration(dipIntToPx(24).toInt(), dipIntToPx(24).toInt())
        )
        // The card id comes from the navigation arguments, so saving always targets the card this
        // screen was opened for.
        binding.button.setOnClickListener {
            cardEditViewModel.updateCard(args.cardId, requireContext())
        }

        cardEditViewModel.cardViewItemsLiveData.observe(viewLifecycleOwner) { cardData ->
            adapter?.submitList(cardData)
        }

        // The save button stays enabled or disabled exactly as the review-reason check in
        // onItemToggled last decided.
        cardEditViewModel.booleanLiveData.observe(viewLifecycleOwner) {
            binding.button.isEnabled = it
        }

        // The collector is tied to the view lifecycle, so it stops when the view is destroyed.
        // collectLatest cancels the handling of a state if a newer one arrives first. On success,
        // the save is logged and refresh=true is posted under "refreshCard" before leaving the
        // screen.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            cardEditViewModel.loadStateSharedFlow.collectLatest { state ->
                if (state is LoadState.Loading) {
                    showProgressDialog(true)
                } else if (state is LoadState.Success) {
                    dismissProgressDialog()
                    scrapNoteLogger.logCardSaveClick(CardViewMode.EDIT, args.cardId)
                    setFragmentResult(
                        "refreshCard", bundleOf(
                            "refresh" to true
                        )
                    )
                    findNavController().navigateUp()
                } else if (state is LoadState.Error) {
                    dismissProgressDialog()
                    Timber.d(state.e)
                    Toast.makeText(
                        requireContext(), R.string.error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }

        // If an edited card already exists, for example after the view was recreated, it is reused
        // so that unsaved edits survive. Otherwise the activity's card is rebuilt field by field
        // into new model objects, with copy() on images, so that edits made here do not change the
        // object held by the activity-scoped view model.
        scrapNoteCardViewModel.cardItem.value.let {
            cardEditViewModel.originalCardItem = it
            if (cardEditViewModel.editedCardItem != null) {
                cardEditViewModel.publishCardViewItems(cardEditViewModel.editedCardItem!!)
            } else {
                cardEditViewModel.editedCardItem = it?.let { item ->
                    CardItem(
                        item.memoTags?.map { tag -> MemoTag(tag.id, tag.title) },
                        item.reviewReason?.map { reason ->
                            ReviewReason.ReviewReasonContent(
                                reason.id, reason.title,
                                reason.subReason.map { sub ->
                                    ReviewReason.ReviewReasonContent.SubReason(sub.id, sub.title)
                                }
                            )
                        },
                        item.content?.let { content ->
                            CardDetailContent(
                                content.id, content.userId, content.createdAt,
                                content.originalImage?.copy(), content.retouchImage?.copy(),
                                content.displayImageType,
                                content.reviewReason?.let { sub ->
                                    CardDetailReason(
                                        ReviewReason.ReviewReasonContent.SubReason(
                                            sub.mainReviewReason.id, sub.mainReviewReason.title
                                        ), sub.subReviewReason?.let { subReview ->
                                            ReviewReason.ReviewReasonContent.SubReason(subReview.id, subReview.title)
                                        }
                                    )
                                },
                                content.memoTags?.map { tag -> MemoTag(tag.id, tag.title) },
                                content.memo,
                                content.solution?.let { solution ->
                                    CardSolution(
                                        solution.userImage?.map { it.copy() },
                                        solution.searchSolutionData?.let { data ->
                                            SearchSolutionData(
                                                data.id, data.template,
                                                data.item?.map {
                                                    SearchSolutionItem(
                                                        it.type, it.imageUrl, it.userType,
                                                        it.userId, it.text,
                                                        it.teacher?.let { t ->
                                                            SearchSolutionItemTeacher(
                                                                t.id, t.profileImageUrl, t.nickname,
                                                                t.university, t.major, t.isActive
                                                            )
                                                        }
                                                    )
                                                }
                                            )
                                        }
                                    )
                                },
                                content.section?.let { section ->
                                    ClassifiedSection(
                                        section.id, section.title,
                                        section.curriculum, section.isUpdate
                                    )
                                },
                                content.useClassifiedSection, content.studyCount
                            )
                        }
                    )
                }
                // requireNotNull throws if the activity view model had no card, and in that case
                // editedCardItem was also set to null just above.
                cardEditViewModel.publishCardViewItems(requireNotNull(cardEditViewModel.originalCardItem))
            }
        }

        // Runs on every view creation, so the card view is logged again when the view is
        // recreated.
        scrapNoteLogger.logCardView(
            CardViewMode.EDIT, args.cardId,
            args.noteId, args.noteCoverId, args.reasonStatus
        )
    }
}
