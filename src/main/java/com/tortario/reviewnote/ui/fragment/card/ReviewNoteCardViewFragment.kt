/*
 * Shows a review-note card in a fragment and drives its card list, study counter, error view and
 * progress bar from a ReviewNoteCardViewModel. In STUDY mode the ViewModel lives in the fragment's
 * own store. In any other mode it comes from the host activity's store, so it is shared with the
 * activity. onViewCreated copies the argument mode into the ViewModel if none is set, builds the
 * adapter with its image, memo and tag callbacks, attaches observers for card items, card detail,
 * study-count errors and load state, then calls loadCardContent. Counter events from NoteStudyView
 * reach the fragment through the listener interface and end in updateReviewCount.
 */
package com.tortario.reviewnote.ui.fragment.card

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.argumentDelegate
import com.tortario.qanda.core.app.safeRun
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.reviewNote.model.StudyCardList
import com.tortario.qanda.ui.LoadState
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.FragReviewNoteCardViewBinding
import com.tortario.reviewnote.ui.ReviewNoteLogger
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity
import com.tortario.reviewnote.ui.activity.ReviewNoteStudyActivity
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteUserImageAdapter
import com.tortario.reviewnote.ui.contract.ReviewNoteMemoWriteResultContract
import com.tortario.reviewnote.ui.viewModel.ReviewNoteCardViewModel
import com.tortario.reviewnote.ui.widget.EnteredFrom
import com.tortario.reviewnote.ui.widget.NoteStudyView
import com.tortario.reviewnote.ui.widget.NoteViewStatus
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
internal class ReviewNoteCardViewFragment :
    Hilt_ReviewNoteCardViewFragment<FragReviewNoteCardViewBinding>(
        FragReviewNoteCardViewBinding::inflate
    ), NoteStudyView.ReviewNoteStudyViewEvent {
    /**
     * Created in onViewCreated and cleared in onDestroyView, so callbacks reach it through safe
     * calls only.
     */
    private var cardAdapter: ReviewNoteCardAdapter? = null
    /**
     * Bundle.getLong gives 0 when the key is absent. The value is used for logging and count
     * updates, and as the fallback id in loadCardContent.
     */
    private val cardId by lazy { requireArguments().getLong("cardId") }
    private val studyCardInfo: StudyCardList.StudyCardContent? by argumentDelegate()
    /**
     * Read from the arguments. It decides the ViewModel scope, whether studyView is shown, and
     * whether the detail view event is tracked.
     */
    private val cardMode: ReviewNoteCardActivity.Companion.CardViewMode? by argumentDelegate()

    /**
     * Both producers must pick the same owner. STUDY gives each fragment its own instance. VIEW or
     * a null mode reuses the activity's instance, so state such as cardItemLiveData can already be
     * filled when the view is created.
     */
    private val cardDetailViewModel: ReviewNoteCardViewModel by createViewModelLazy(
        ReviewNoteCardViewModel::class,
        storeProducer = {
            if (cardMode == ReviewNoteCardActivity.Companion.CardViewMode.STUDY) {
                viewModelStore
            } else {
                requireActivity().viewModelStore
            }
        },
        factoryProducer = {
            if (cardMode == ReviewNoteCardActivity.Companion.CardViewMode.STUDY) {
                defaultViewModelProviderFactory
            } else {
                requireActivity().defaultViewModelProviderFactory
            }
        },
    )

    /**
     * Registered during construction, because registerForActivityResult must be called before the
     * fragment reaches STARTED. The returned result is ignored.
     */
    private val memoWriteLauncher =
        registerForActivityResult(
            ReviewNoteMemoWriteResultContract(),
        ) {
        }

    /**
     * noteId, noteCoverId, reasonStatus and entryPoint are only sent with the detail view event.
     * Missing keys give 0 or null.
     */
    private val noteId: Long by lazy { requireArguments().getLong("noteId") }
    private val noteCoverId: Long by lazy { requireArguments().getLong("noteCoverId") }
    private val reasonStatus: String? by lazy { requireArguments().getString("reasonStatus") }
    private val entryPoint: String? by lazy { requireArguments().getString("entryPoint") }

    @Inject
    lateinit var reviewNoteLogger: ReviewNoteLogger

    /**
     * Differs from onCountSelected only in the booleans passed to the logger and to
     * updateReviewCount, here true and false.
     */
    override fun onCountChanged(studyCount: Int) {
        reviewNoteLogger.logReviewCheckClick(cardId, true)
        cardDetailViewModel.updateReviewCount(cardId, studyCount, false)
    }

    override fun onCountSelected(studyCount: Int) {
        reviewNoteLogger.logReviewCheckClick(cardId, false)
        cardDetailViewModel.updateReviewCount(cardId, studyCount, true)
    }

    override fun onSkip() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cardAdapter = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is copied only when the ViewModel has no mode yet. A retained ViewModel
        // therefore keeps a mode switched later, for example VIEW set by onMoreTextClick, when the
        // view is rebuilt.
        if (cardDetailViewModel.cardViewMode == null) {
            cardDetailViewModel.cardViewMode = cardMode
        }
        cardAdapter =
            ReviewNoteCardAdapter(
                mode = requireNotNull(cardDetailViewModel.cardViewMode),
                onItemClickListener =
                    object : ReviewNoteCardAdapter.ItemClickListener {
                        override fun onCardStateChanged(
                            position: Long,
                            isFirst: Boolean,
                            isMemoEmpty: Boolean,
                        ) {
                        }

                        override fun onCardSelected(
                            cardId: Long,
                            selected: Boolean,
                        ) {
                        }

                        // datum is passed as the start position into the ViewModel's zoomable
                        // images. Nothing opens while that list is null.
                        override fun onSubReasonSelected(datum: Int) {
                            cardDetailViewModel.zoomableImages?.let {
                                openImageViewer(it, datum)
                            }
                        }

                        override fun onShowSolutionClick() {
                            // The memo may be null. It is sent to the memo screen paired with
                            // false.
                            val memo = cardDetailViewModel.cardItemLiveData.value?.content?.memo
                            memoWriteLauncher.launch(
                                memo to false,
                            )
                        }

                        override fun onAutoSelectionChanged(
                            isAutoPlay: Boolean,
                            cardId: Long?,
                        ) {
                        }

                        override fun onImageLoaded(
                            drawable: Drawable?,
                            isLandscape: Boolean,
                        ) {
                        }

                        override fun onMemoTextChanged(imageUrl: String) {
                            val zoomableImages = cardDetailViewModel.zoomableImages ?: return
                            // If no image has this URL, indexOfFirst returns -1, and that value is
                            // passed on as the start position.
                            val index =
                                zoomableImages.indexOfFirst {
                                    it.url == imageUrl
                                }
                            openImageViewer(zoomableImages, index)
                        }

                        override fun onUserImageEvent(event: ReviewNoteUserImageAdapter.Event) {
                            if (event is ReviewNoteUserImageAdapter.Event.Click) {
                                getImages(event.position)
                            }
                        }

                        private fun getImages(
                            pos: Int,
                        ) {
                            // Any null link in the chain returns without opening anything. The
                            // mapped list is copied into an ArrayList because openImageViewer
                            // takes that type.
                            val images =
                                cardDetailViewModel.cardItemLiveData.value
                                    ?.content
                                    ?.solution
                                    ?.images
                                    ?.map {
                                        ZoomableImage(url = it.url)
                                    } ?: return
                            val arrayList = ArrayList(images)
                            openImageViewer(arrayList, pos)
                            return
                        }

                        override fun onTagSelected(classified: String?) {
                            // Opens a single zoomable image, using the classified string as its
                            // URL.
                            startActivity(
                                AppNavigatorProvider.getNavigator()
                                    .zoomableImageIntent(requireContext(), ZoomableImage(url = classified)),
                            )
                        }

                        override fun onMoreTextClick() {
                            // The mode is changed on both the adapter and the ViewModel, so a
                            // rebuilt view and loadCardContent also use VIEW.
                            cardAdapter?.cardViewMode = ReviewNoteCardActivity.Companion.CardViewMode.VIEW
                            cardDetailViewModel.cardViewMode = ReviewNoteCardActivity.Companion.CardViewMode.VIEW
                            // Throws if studyCardInfo or its id is null.
                            val cardId = requireNotNull(studyCardInfo?.id)
                            cardDetailViewModel.getCard(cardId)
                            // This cast throws ClassCastException unless the host is
                            // ReviewNoteStudyActivity.
                            val activity = requireActivity() as ReviewNoteStudyActivity

                            val logger = activity.reviewNoteLogger
                            // The index is zero-based and is logged one-based. An index of 2 is
                            // sent as "3", and a null index is sent as "1".
                            val index = activity.viewModel.currentIndex.value ?: 0
                            logger.tracker.track(
                                "click",
                                "object" to "review_note_review_page_solution_view_button",
                                "card_id" to cardId.toString(),
                                "card_index" to (index + 1).toString(),
                            )
                        }
                    },
            )
        binding.recyclerView.adapter = cardAdapter
        // Adds 24dp above and below each item, with no divider after the last one.
        binding.recyclerView.addItemDecoration(
            SpaceDividerItemDecoration(
                top = 24.dp.toInt(),
                bottom = 24.dp.toInt(),
                showLastDivider = false,
            ),
        )

        binding.studyView.setListener(this)

        binding.errorView.retryButton.setOnClickListener {
            // With false, VIEW mode refetches only when no card item has been loaded yet.
            loadCardContent(false)
        }

        // Only a bundle with refresh set to true switches the ViewModel to study mode and forces a
        // reload. Other results are ignored.
        setFragmentResultListener("refreshCard") { _, bundle ->
            if (bundle.getBoolean("refresh")) {
                cardDetailViewModel.isStudyMode = true
                loadCardContent(true)
            }
        }

        cardDetailViewModel.cardViewItems.observe(viewLifecycleOwner) { cardItems ->
            binding.studyView.isVisible = cardMode == ReviewNoteCardActivity.Companion.CardViewMode.VIEW
            cardAdapter?.submitList(cardItems)
        }

        cardDetailViewModel.cardItemLiveData.observe(viewLifecycleOwner) { cardItem ->
            val content = cardItem.content
            activity?.run {
                // A null or malformed createdAt gives an empty title. A parsed value is shown as
                // year.month.day with dots.
                val date =
                    content?.createdAt?.let {
                        // SimpleDateFormat.parse(String) need not consume the whole text, so a
                        // value with trailing characters after the seconds still parses.
                        // runCatching turns a failed parse into null.
                        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(it) }.getOrNull()
                    }
                setTitle(if (date == null) "" else SimpleDateFormat("yyyy.MM.dd").format(date))
            }
            // touchCount and position are both set from studyCount, defaulting to 0.
            binding.studyView.bind(
                NoteViewStatus(
                    touchCount = content?.studyCount ?: 0,
                    countChanged = false,
                    position = content?.studyCount ?: 0,
                    enteredFrom = EnteredFrom.NOTE_DETAIL_PAGE,
                ),
            )

            // Runs on every emission of cardItemLiveData, so a refresh logs the view event again.
            if (cardMode == ReviewNoteCardActivity.Companion.CardViewMode.VIEW) {
                reviewNoteLogger.tracker.track(
                    "view",
                    "entry_point" to entryPoint,
                    "object" to "review_note_card_detail_page",
                    "card_id" to cardId,
                    "study_count" to (content?.studyCount ?: 0),
                    "note_id" to noteId,
                    "note_cover_id" to noteCoverId,
                    "section_id" to content?.section?.id,
                    "group_by_status" to null,
                    "review_reason_status" to reasonStatus,
                )
            }
        }

        // A failed count update moves the counter one step opposite to isMinus. For example, with
        // touchCount 3 and isMinus false, the counter becomes 2 and is shown without animation.
        // With isMinus true it becomes 4 and is animated. If studyView has no status, nothing is
        // stored, and the computed 0 is only displayed.
        cardDetailViewModel.studyCountStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                is StudyCountStatus.Error -> {
                    ru.a.d(status.error)
                    Toast.makeText(requireContext(), R.string.common_error_retry, Toast.LENGTH_SHORT).show()
                    val minus = !status.isMinus
                    val position = binding.studyView.status?.let { it.touchCount + if (minus) -1 else 1 } ?: 0
                    binding.studyView.status?.touchCount = position
                    if (minus) {
                        binding.studyView.showCount(position)
                    } else {
                        binding.studyView.animateCount(position)
                    }
                }
                else -> {
                }
            }
        }

        // The coroutine runs in the view lifecycle scope, so collection stops when the view is
        // destroyed. Each state shows at most one of the error view and the progress bar.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            cardDetailViewModel.cardLoadStateFlow.collectLatest {
                when (it) {
                    is LoadState.Error -> {
                        binding.progress.isVisible = false
                        ru.a.d(it.error)
                        binding.errorView.root.isVisible = true
                    }
                    is LoadState.Loading -> {
                        binding.errorView.root.isVisible = false
                        binding.progress.isVisible = true
                    }
                    is LoadState.Success -> {
                        binding.errorView.root.isVisible = false
                        binding.progress.isVisible = false
                    }
                }
            }
        }

        // Runs after all observers are attached, so the first emissions reach them.
        loadCardContent(false)
    }

    override fun onHidden() {
        safeRun {
            // Both buttons only dismiss the dialog.
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.reviewnote_card_hide_title)
                .setMessage(R.string.reviewnote_card_hide_message)
                .setPositiveButton(R.string.reviewnote_card_hide_button_confirm) { _, _ ->
                }.setNegativeButton(R.string.common_cancel_title) { _, _ ->
                }.show()
        }
    }

    private fun openImageViewer(
        images: ArrayList<ZoomableImage>,
        datum: Int,
    ) {
        // datum is the start position within images.
        startActivity(
            AppNavigatorProvider.getNavigator().zoomableImagesIntent(requireContext(), datum, images),
        )
        return
    }

    private fun loadCardContent(isRefresh: Boolean) {
        // In VIEW mode the id from studyCardInfo is preferred over the cardId argument. In STUDY
        // mode loadStudyViewItem runs on every call, ignores isRefresh, and throws if
        // studyCardInfo is null. A null mode loads nothing.
        when (cardDetailViewModel.cardViewMode) {
            ReviewNoteCardActivity.Companion.CardViewMode.VIEW -> {
                if (cardDetailViewModel.cardItemLiveData.value == null || isRefresh) {
                    cardDetailViewModel.getCard(studyCardInfo?.id ?: cardId)
                }
            }
            ReviewNoteCardActivity.Companion.CardViewMode.STUDY -> {
                cardDetailViewModel.loadStudyViewItem(requireNotNull(studyCardInfo))
            }
            else -> Unit
        }
    }
}
