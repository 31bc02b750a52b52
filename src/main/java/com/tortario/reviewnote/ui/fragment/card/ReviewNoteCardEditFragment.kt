/*
 * Lets the user edit a review-note card and save it. On view creation it takes the card from the
 * activity-scoped card view model as the original. It then builds an editable CardItem in the
 * fragment-scoped edit view model, unless one already exists there, and turns it into list items.
 * Adapter callbacks write the user's choices straight into that editable card's content and update
 * the saved flag, which enables or disables the save button. The button asks the edit view model
 * to update the note. A Success load state logs, posts a "refreshCard" fragment result and pops
 * back, while an Error shows a toast; camera and memo screens report back through activity result
 * launchers that feed the edit view model.
 */
package com.tortario.reviewnote.ui.fragment.card

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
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
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.reviewNote.model.CardDetailContent
import com.tortario.qanda.domain.reviewNote.model.CardDetailReason
import com.tortario.qanda.domain.reviewNote.model.CardItem
import com.tortario.qanda.domain.reviewNote.model.CardSolution
import com.tortario.qanda.domain.reviewNote.model.ClassifiedSection
import com.tortario.qanda.domain.reviewNote.model.DisplayImageType
import com.tortario.qanda.domain.reviewNote.model.MemoTag
import com.tortario.qanda.domain.reviewNote.model.ReviewReason
import com.tortario.qanda.domain.reviewNote.model.SearchSolutionData
import com.tortario.qanda.domain.reviewNote.model.SearchSolutionItem
import com.tortario.qanda.domain.reviewNote.model.SearchSolutionItemTeacher
import com.tortario.qanda.ui.LoadState
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.FragReviewNoteCardEditBinding
import com.tortario.reviewnote.ui.ReviewNoteLogger
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity.Companion.CardViewMode
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteUserImageAdapter
import com.tortario.reviewnote.ui.contract.ReviewNoteMemoWriteResultContract
import com.tortario.reviewnote.ui.viewModel.CardEditViewModel
import com.tortario.reviewnote.ui.viewModel.ReviewNoteCardViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * Marks the fragment for Hilt injection, so the injected logger is set before onViewCreated uses
 * it.
 */
@AndroidEntryPoint
class ReviewNoteCardEditFragment :
    Hilt_ReviewNoteCardEditFragment<FragReviewNoteCardEditBinding>(FragReviewNoteCardEditBinding::inflate) {

    @Inject
    lateinit var reviewNoteLogger: ReviewNoteLogger

    /**
     * Shared with the host activity; its cardItemLiveData supplies the card being edited and is
     * read once per view creation.
     */
    private val cardViewModel: ReviewNoteCardViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so the editable card outlives a recreated view; a non-null card on
     * return skips rebuilding the copy.
     */
    private val cardEditViewModel: CardEditViewModel by viewModels()

    /**
     * The cardId, noteId, cardIndex and entryFrom arguments are used only for logging here.
     */
    private val args: ReviewNoteCardEditFragmentArgs by navArgs()

    /**
     * Nullable because it belongs to the current view: it is created in onViewCreated and dropped
     * in onDestroyView.
     */
    private var adapter: ReviewNoteCardAdapter? = null

    /**
     * Registered as a field initializer, because result launchers must be registered before the
     * fragment starts. A null uri means no photo was returned and is ignored; a photo is added
     * with true, the flag the Remove event passes as false.
     */
    private val cameraLauncher = registerForActivityResult(CameraContract()) { uri ->
        if (uri != null) {
            cardEditViewModel.modifySolveUserImage(true, uri)
        }
    }

    private val memoWriteLauncher =
        registerForActivityResult(ReviewNoteMemoWriteResultContract()) { memo ->
            memo?.let {
                // The memo goes both into the card content, which is what gets saved, and into
                // mutableMemo for observers; a null result leaves both unchanged.
                cardEditViewModel.card?.content?.memo = memo
                cardEditViewModel.mutableMemo.value = memo
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the field stops the fragment from holding an adapter built for a destroyed
        // view.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // EDIT mode tells the adapter to render editable items; every user action comes back
        // through the listener object below.
        adapter = ReviewNoteCardAdapter(
            CardViewMode.EDIT,
            object : ReviewNoteCardAdapter.ItemClickListener {
                override fun onTagSelected(imageUrl: String) {
                    // Opens the full-screen zoomable viewer for the given image URL, with no
                    // second value in ZoomableImage.
                    startActivity(AppNavigatorProvider.get()
                        .createZoomableImageIntent(requireContext(),
                            ZoomableImage(imageUrl, null)
                        ))
                }

                override fun onCardSelected(tagId: Long, isSelected: Boolean) {
                    // The Long tag id is narrowed to Int, so ids outside the Int range would wrap.
                    // The log then gets the card's memo tags joined with commas, or null when the
                    // card or its tags are null.
                    cardEditViewModel.modifySelectMemoTag(tagId.toInt(), isSelected)
                    reviewNoteLogger.logMemoTagSelect(
                        CardViewMode.EDIT,
                        cardEditViewModel.card?.content?.memoTags?.toMutableList()?.joinToString(",")
                    )
                }

                // isState means the option was turned on and isMainReason tells main from sub
                // option. Selecting a main option replaces the whole reason with that id and no
                // sub option. Selecting a sub option only sets it when a reason already exists,
                // because the safe call does nothing on null. New options carry an empty title.
                override fun onCardStateChanged(subReasonId: Long, isState: Boolean, isMainReason: Boolean) {
                    if (isState) {
                        if (isMainReason) {
                            cardEditViewModel.card?.content?.reviewReason = CardDetailReason(
                                ReviewReason.ReviewReasonContent.SubReason(subReasonId, ""),
                                null,
                            )
                        } else {
                            cardEditViewModel.card?.content?.reviewReason?.subReviewReason =
                                ReviewReason.ReviewReasonContent.SubReason(subReasonId, "")
                        }
                    } else {
                        // Turning off the main option clears the whole reason, sub option
                        // included; turning off a sub option clears only that part.
                        if (isMainReason) {
                            cardEditViewModel.card?.content?.reviewReason = null
                        } else {
                            cardEditViewModel.card?.content?.reviewReason?.subReviewReason = null
                        }
                    }
                    // With no reason the save button is disabled. Otherwise the chosen main id is
                    // looked up in originalCard's reason list. If that entry has no sub options,
                    // saving is allowed; if it has any, saving needs a chosen sub option. Example:
                    // main id 3 with sub options 7 and 8 and none chosen gives false; choosing 7
                    // gives true. A main id not found in the list leaves the flag as it was.
                    if (cardEditViewModel.card?.content?.reviewReason == null) {
                        cardEditViewModel.mutableSaved.value = false
                        // CardDetailReason이 null이면
                    } else {
                        cardEditViewModel.originalCard?.reviewReason?.forEach {
                            if (cardEditViewModel.card?.content?.reviewReason?.mainReviewReason?.id == it.id) {
                                if (it.subReason.isEmpty()) {
                                    cardEditViewModel.mutableSaved.value = true
                                } else {
                                    cardEditViewModel.mutableSaved.value =
                                        cardEditViewModel.card?.content?.reviewReason?.subReviewReason?.id != null
                                }
                            }
                        }
                    }
                    // The list items are rebuilt only when an option is turned on, not when one is
                    // turned off.
                    if (isState) {
                        cardEditViewModel.refreshCardViewItems()
                    }

                    // Logs the ids as they stand after this change, so a cleared option is logged
                    // as null.
                    reviewNoteLogger.logReviewReasonSelect(
                        mode = CardViewMode.EDIT,
                        firstOptionId = cardEditViewModel.card?.content?.reviewReason?.mainReviewReason?.id,
                        secondOptionId = cardEditViewModel.card?.content?.reviewReason?.subReviewReason?.id
                    )
                }

                // Only the flag is stored on the card; a null sectionId is tracked as the string
                // "none".
                override fun onAutoSelectionChanged(checked: Boolean, sectionId: Long?) {
                    cardEditViewModel.card?.content?.useClassifiedSection = checked
                    reviewNoteLogger.tracker.trackEvent(
                        "select",
                        "object" to "review_note_card_edit_page_review_reason",
                        "selected_section_id" to (sectionId ?: "none")
                    )
                }

                override fun onUserImageEvent(event: ReviewNoteUserImageAdapter.Event) {
                    when (event) {
                        is ReviewNoteUserImageAdapter.Event.Add -> {
                            // Add opens the camera in normal mode for the review-note entry point;
                            // the photo arrives through cameraLauncher.
                            cameraLauncher.launch(
                                CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.ReviewNote)
                            )
                        }

                        is ReviewNoteUserImageAdapter.Event.Click -> {
                            // Image clicks need no handling on the edit screen.
                        }

                        is ReviewNoteUserImageAdapter.Event.Remove -> {
                            // Remove turns the image's URL string back into a Uri and passes
                            // false, the reverse of the add path.
                            cardEditViewModel.modifySolveUserImage(
                                false,
                                Uri.parse(event.image.imageUrl)
                            )
                        }
                    }
                }

                override fun onImageLoaded(drawable: Drawable, isRetouch: Boolean) {
                    // The saved display type follows whichever image the adapter reports as
                    // loaded, retouched or original, and the drawable is kept on the edit view
                    // model.
                    cardEditViewModel.card?.content?.displayImageType = if (isRetouch) {
                        DisplayImageType.RETOUCH
                    } else {
                        DisplayImageType.ORIGINAL
                    }

                    cardEditViewModel.retouchDrawable = drawable
                    reviewNoteLogger.logFilterSelect(isRetouch)
                }

                override fun onMemoTextChanged(imageUrl: String) {
                }

                override fun onSubReasonSelected(position: Int) {
                }

                override fun onShowSolutionClick() {
                    // The memo screen gets a pair of the current memo, which may be null, and
                    // true.
                    memoWriteLauncher.launch(cardEditViewModel.card?.content?.memo to true )
                }

                override fun onMoreTextClick() {

                }

            })

        // Items are spaced by dividers of 24 dp on both sizes given, with the final flag false.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpaceDividerItemDecoration(24.dp.toInt(), 24.dp.toInt(), false)
        )

        binding.button.setOnClickListener {
            // The button is only enabled while saved is true; the outcome of the request arrives
            // through loadState below.
            cardEditViewModel.requestUpdateReviewNote()
        }

        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again for a new view.
        cardEditViewModel.cardViewItems.observe(viewLifecycleOwner) {
            adapter?.submitList(it)
        }

        cardEditViewModel.saved.observe(viewLifecycleOwner) {
            binding.button.isEnabled = it
        }

        // collectLatest cancels handling of an earlier state when a newer one arrives, and the
        // view lifecycle scope stops collection with the view.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            cardEditViewModel.loadState.collectLatest {
                when (it) {
                    is LoadState.Loading -> {
                        showProgress(true)
                    }

                    is LoadState.Success -> {
                        hideProgress()
                        // Success means the update went through: the save is logged with the card
                        // id before leaving.
                        reviewNoteLogger.logSaveButtonClick(
                            CardViewMode.EDIT,
                            args.cardId
                        )
                        // The "refreshCard" result with refresh set to true is posted before
                        // popping, so the previous screen can reload the card once it is shown
                        // again.
                        setFragmentResult(
                            "refreshCard",
                            bundleOf("refresh" to true)
                        )
                        findNavController().popBackStack()
                    }

                    is LoadState.Error -> {
                        // On failure the throwable goes to the debug log and a network error toast
                        // appears; the fragment stays open, so the user can press save again.
                        hideProgress()
                        Timber.d(it.throwable)
                        Toast.makeText(requireContext(), R.string.network_error, Toast.LENGTH_SHORT)
                            .show()
                    }

                    else -> {}
                }
            }
        }

        with(cardEditViewModel) {
            // originalCard is set again on every view creation from the LiveData's current value,
            // which may be null.
            originalCard = cardViewModel.cardItemLiveData.value

            // A card already held by the edit view model, as after the view was recreated, keeps
            // its unsaved edits and is rendered as is.
            if (card != null) {
                buildCardViewItems(requireNotNull(card))
            } else {
                // Work on a copy so that edits do not touch the original card
                card = originalCard?.let {
                    // Every nested object of the original is rebuilt field by field, so assigning
                    // a field on the editable card does not assign it on originalCard. Images go
                    // through deepCopy instead of being rebuilt here.
                    CardItem(
                        it.memoTags?.map { memoTags ->
                            MemoTag(
                                id = memoTags.id,
                                name = memoTags.name
                            )
                        },
                        it.reviewReason?.map { content ->
                            ReviewReason.ReviewReasonContent(
                                id = content.id,
                                title = content.title,
                                subReason = content.subReason.map { subReason ->
                                    ReviewReason.ReviewReasonContent.SubReason(
                                        id = subReason.id,
                                        title = subReason.title
                                    )
                                }
                            )
                        },
                        it.content?.let { content ->
                            CardDetailContent(
                                id = content.id,
                                userId = content.userId,
                                createdAt = content.createdAt,
                                originalImage = content.originalImage?.deepCopy(),
                                retouchImage = content.retouchImage?.deepCopy(),
                                displayImageType = content.displayImageType,
                                reviewReason = content.reviewReason?.let { reviewReason ->
                                    // 대분류 소분류
                                    CardDetailReason(
                                        mainReviewReason = ReviewReason.ReviewReasonContent.SubReason(
                                            reviewReason.mainReviewReason.id,
                                            reviewReason.mainReviewReason.title
                                        ),
                                        subReviewReason = reviewReason.subReviewReason?.let { subReview ->
                                            ReviewReason.ReviewReasonContent.SubReason(
                                                subReview.id,
                                                subReview.title
                                            )
                                        },
                                    )
                                },
                                memoTags = content.memoTags?.map { memoTags ->
                                    MemoTag(
                                        id = memoTags.id,
                                        name = memoTags.name
                                    )
                                },
                                memo = content.memo,
                                solution = content.solution?.let { solution ->
                                    CardSolution(
                                        solutionImages = solution.solutionImages?.map { it.deepCopy() },
                                        data = solution.data?.let { r ->
                                            SearchSolutionData(
                                                id = r.id,
                                                template = r.template,
                                                items = r.items?.map { item ->
                                                    SearchSolutionItem(
                                                        type = item.type,
                                                        imageUrl = item.imageUrl,
                                                        userType = item.userType,
                                                        userId = item.userId,
                                                        text = item.text,
                                                        teacher = item.teacher?.let { teacher ->
                                                            SearchSolutionItemTeacher(
                                                                id = teacher.id,
                                                                profileImageUrl = teacher.profileImageUrl,
                                                                nickname = teacher.nickname,
                                                                university = teacher.university,
                                                                major = teacher.major,
                                                                isActive = teacher.isActive
                                                            )
                                                        }
                                                    )
                                                }
                                            )
                                        }
                                    )
                                },
                                classifiedSection = content.classifiedSection?.let { section ->
                                    ClassifiedSection(
                                        id = section.id,
                                        curriculumId = section.curriculumId,
                                        chapter = section.chapter,
                                        sectionType = section.sectionType,
                                    )
                                },
                                useClassifiedSection = content.useClassifiedSection,
                                studyCount = content.studyCount
                            )
                        },
                    )
                }
                // requireNotNull throws IllegalArgumentException when the activity's LiveData held
                // no card; otherwise the items are built from originalCard.
                buildCardViewItems(requireNotNull(originalCard))
            }

            // Logged on every view creation, including a recreated view, with all four navigation
            // arguments.
            reviewNoteLogger.logCardView(
                CardViewMode.EDIT,
                args.cardId,
                args.noteId,
                args.cardIndex,
                args.entryFrom
            )
        }
    }
}
