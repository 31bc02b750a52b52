/*
 * Shows one scrap-note card in either study or view mode, with ids, reasons and serialized study
 * info read from the fragment arguments. The mode picks which view model store backs the screen.
 * The card adapter's callbacks open image viewers or the memo writer, or switch a study card to
 * view mode. Observers of the view model's items, card, count status and load state drive the
 * list, the activity title, analytics, the rollback of a failed count change and the progress and
 * error views. The first load runs at the end of onViewCreated, and retry or a "refreshCard"
 * fragment result forces another.
 */
package com.tortario.scrapnote.ui.fragment.card

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.SerializableArgumentDelegate
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.scrapnote.model.StudyCardList.StudyCardContent
import com.tortario.qanda.ui.LoadState
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.FragScrapNoteCardViewBinding
import com.tortario.scrapnote.ui.ScrapNoteLogger
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity.Companion.CardViewMode
import com.tortario.scrapnote.ui.activity.ScrapNoteStudyActivity
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteUserImageAdapter
import com.tortario.scrapnote.ui.contract.ScrapNoteMemoWriteResultContract
import com.tortario.scrapnote.ui.viewModel.ScrapNoteCardViewModel
import com.tortario.scrapnote.ui.widget.EnteredFrom
import com.tortario.scrapnote.ui.widget.NoteStudyView
import com.tortario.scrapnote.ui.widget.NoteViewStatus
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class ScrapNoteCardViewFragment :
    Hilt_ScrapNoteCardViewFragment<FragScrapNoteCardViewBinding>(FragScrapNoteCardViewBinding::inflate),
    NoteStudyView.ScrapNoteStudyViewEvent {

    /**
     * Bundle.getLong yields 0 when the key is absent, so a missing "cardId" reads as 0 rather than
     * failing.
     */
    val cardId by lazy { requireArguments().getLong("cardId") }
    private val noteId by lazy { requireArguments().getLong("noteId") }
    private val noteCoverId by lazy { requireArguments().getLong("noteCoverId") }
    private val reasonStatus by lazy { requireArguments().getString("reasonStatus") }
    private val entryPoint by lazy { requireArguments().getString("entryPoint") }
    /**
     * Nullable arguments; a null cardMode matches neither branch in the mode checks below, so it
     * falls to the activity-scoped view model.
     */
    private val studyCardInfo by SerializableArgumentDelegate<StudyCardContent?>(null)
    private val cardMode by SerializableArgumentDelegate<CardViewMode?>(null)

    @Inject lateinit var scrapNoteLogger: ScrapNoteLogger

    // Study mode keeps its own view model; view mode shares the activity's one.
    val viewModel by createViewModelLazy(
        ScrapNoteCardViewModel::class,
        storeProducer = {
            if (cardMode == CardViewMode.STUDY) {
                viewModelStore
            } else {
                requireActivity().viewModelStore
            }
        },
        factoryProducer = {
            if (cardMode == CardViewMode.STUDY) {
                // The factory follows the same mode test as the store, so each store gets its
                // matching factory.
                defaultViewModelProviderFactory
            } else {
                requireActivity().defaultViewModelProviderFactory
            }
        }
    )

    /**
     * Held only between onViewCreated and onDestroyView; callbacks use adapter?. because it is
     * null once the view is gone.
     */
    private var adapter: ScrapNoteCardAdapter? = null

    /**
     * Opens the multi-image viewer on the given list at selectedIndex, which is passed through
     * unchecked.
     */
    private fun startMultiSelect(images: ArrayList<ZoomableImage>, selectedIndex: Int) {
        startActivity(
            AppNavigatorProvider.appNavigator.createMultiSelectIntent(
                requireContext(),
                selectedIndex,
                images
            )
        )
    }

    /**
     * Registered at construction, as activity-result launchers must be registered before the
     * fragment starts; the returned result is ignored.
     */
    private val memoWriteLauncher = registerForActivityResult(
        ScrapNoteMemoWriteResultContract()
    ) {}

    override fun onStudyDefaultClick() {
        context?.run {
            MaterialAlertDialogBuilder(this, 0).apply {
                setTitle(R.string.scrapnote_move_mark_card_title)
                setMessage(R.string.scrapnote_move_mark_card_desc)
                setPositiveButton(
                    R.string.scrapnote_mark,
                    StudyMarkClickListener(this@ScrapNoteCardViewFragment)
                )
                setNegativeButton(
                    R.string.btnCancel,
                    StudyCancelClickListener(this@ScrapNoteCardViewFragment)
                )
            }.show()
        }
    }

    /**
     * Same update as onCountSelected but with the logger flag true and the third updateReviewCount
     * argument false; both target cardId, not the study card's id.
     */
    override fun onStudyCountClick(position: Int) {
        scrapNoteLogger.logReviewCheckClick(cardId, true)
        viewModel.updateReviewCount(cardId, position, false)
    }

    override fun onHiddenClick() {
    }

    override fun onCountSelected(position: Int) {
        scrapNoteLogger.logReviewCheckClick(cardId, false)
        viewModel.updateReviewCount(cardId, position, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only seeds the mode from arguments when the view model has none, so a mode already held
        // by a surviving or shared view model (for example VIEW after onDismissed) is kept across
        // view recreation.
        if (viewModel.cardViewMode == null) {
            viewModel.cardViewMode = cardMode
        }

        // Throws if neither the view model nor the arguments supply a mode.
        adapter = ScrapNoteCardAdapter(
            requireNotNull(viewModel.cardViewMode),
            object : ScrapNoteCardAdapter.ItemClickListener {
                override fun onClear() {
                    val card = viewModel.cardItem.value
                    // Launches the memo writer with the current memo paired with false; the memo
                    // is null when no card has loaded yet.
                    memoWriteLauncher.launch(card?.content?.memo to false)
                }

                override fun onItemSelected(id: Long, selected: Boolean) {
                }

                override fun onItemToggled(id: Long, selected: Boolean, firstStudy: Boolean) {
                }

                override fun onStateChanged(aiMode: Boolean, id: Long?) {
                }

                override fun onTextChanged(imageUrl: String) {
                    // indexOfFirst gives -1 when no solution image has this URL, and that -1 is
                    // passed on as the start index.
                    viewModel.getSolutionImages()?.let { images ->
                        startMultiSelect(images, images.indexOfFirst { it.url == imageUrl })
                    }
                }

                override fun onPositionChanged(position: Int) {
                    viewModel.getSolutionImages()?.let { startMultiSelect(it, position) }
                }

                override fun onImageChanged(image: Drawable?, isMath: Boolean) {
                }

                // Turns this study card into a view-mode card in place: adapter and view model
                // switch to VIEW, then the full card loads by the study card's id.
                override fun onDismissed() {
                    adapter?.mode = CardViewMode.VIEW
                    viewModel.cardViewMode = CardViewMode.VIEW

                    // Throws when the fragment was opened without study card info.
                    val id = requireNotNull(studyCardInfo?.id)
                    viewModel.loadCard(id)

                    (requireActivity() as ScrapNoteStudyActivity).apply {
                        // card_index is one-based: progress 0, or no progress yet, logs "1".
                        scrapNoteLogger.tracker.logEventPairs(
"click",
                            "object" to "review_note_review_page_solution_view_button",
                            "card_id" to id.toString(),
                            "card_index" to ((viewModel.progressLiveData.value ?: 0) + 1).toString()
                        )
                    }
                }

                override fun onImageEvent(event: ScrapNoteUserImageAdapter.Event) {
                    // Only click events are handled; each user image URL becomes a ZoomableImage
                    // with a null second value, opened at the clicked position.
                    if (event is ScrapNoteUserImageAdapter.Event.Click) {
                        viewModel.cardItem.value?.content?.solution?.userImage?.let { userImage ->
                            val images = userImage.mapTo(ArrayList()) { ZoomableImage(it.imageUrl, null) }
                            startMultiSelect(images, event.position)
                        }
                    }
                }

                override fun onUrlClicked(imageUrl: String) {
                    val image = ZoomableImage(imageUrl, null)

                    val intent =
                        AppNavigatorProvider.appNavigator.createZoomableImageIntent(
                            requireContext(),
                            image
                        )
                    startActivity(intent)
                }
            }
        )

        binding.recyclerView.adapter = adapter
        // The two 24dp spacings are converted to pixels, while the third value 8 is passed as a
        // raw number.
        binding.recyclerView.addItemDecoration(
            SpaceDividerItemDecoration(
                dipIntToPx(24).toInt(),
                dipIntToPx(24).toInt(),
                8,
            )
        )

        binding.studyView.listener = this

        // Retry hides the error view and forces a reload for the current mode, setting studyMode
        // first.
        binding.errorView.retryButton.setOnClickListener {
            binding.errorView.root.visibility = View.GONE
            viewModel.studyMode = true
            loadCardForMode(true)
        }

        // A "refreshCard" result reloads like retry; a false or missing "refresh" flag is ignored
        // because getBoolean defaults to false.
        setFragmentResultListener("refreshCard") { _, bundle ->
            val refresh = bundle.getBoolean("refresh")
            if (refresh) {
                viewModel.studyMode = true
                loadCardForMode(true)
            }
        }

        viewModel.cardViewItems.observe(viewLifecycleOwner) { items ->
            binding.studyView.isVisible = cardMode == CardViewMode.VIEW
            adapter?.submitList(items)
        }

        viewModel.cardItem.observe(viewLifecycleOwner) { card ->
            val reviewCount = card.content?.studyCount ?: 0
            getActivity()?.let { activity ->
                val formatter =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                // Parsing with a ParsePosition returns null instead of throwing on a malformed or
                // absent timestamp, leaving the activity title empty; a valid value is reformatted
                // to dotted year, month and day.
                val date = card.content?.createdAt?.let { formatter.parse(it, ParsePosition(0)) }
                var createdAtText = ""
                if (date != null) {
                    val dateFormatter = SimpleDateFormat("yyyy.MM.dd")
                    createdAtText = dateFormatter.format(date)
                }
                activity.title = createdAtText
            }

            // The study widget is rebound on every card emission with the review count passed in
            // both count slots.
            binding.studyView.bind(
                NoteViewStatus(
                    reviewCount,
                    false,
                    reviewCount,
                    EnteredFrom.NOTE_DETAIL_PAGE
                )
            )

            // Logs a page view on every card emission, only for fragments opened in VIEW mode.
            if (cardMode == CardViewMode.VIEW) {
                scrapNoteLogger.tracker.logEventPairs(
"view",
                    "entry_point" to entryPoint,
                    "object" to "review_note_card_detail_page",
                    "card_id" to cardId,
                    "study_count" to reviewCount,
                    "note_id" to noteId,
                    "note_cover_id" to noteCoverId,
                    "section_id" to card.content?.section?.id,
                    "group_by_status" to null,
                    "review_reason_status" to reasonStatus,
                )
            }
        }

        viewModel.studyCountStatus.observe(viewLifecycleOwner) { countStatus ->
            if (countStatus is StudyCountStatus.Error) {
                Timber.d(countStatus.error)
                Toast.makeText(
                    requireContext(),
                    R.string.scrapnote_note_marking_error,
                    Toast.LENGTH_SHORT
                ).show()
                val studyView = binding.studyView
                val isMinus = countStatus.isMinus
                val countValue = if (isMinus) 1 else -1
                // Without widget data the computed count is 0 and the assignment below has nothing
                // to update.
                val studyCount = studyView.data?.let { it.count + countValue } ?: 0
                studyView.data?.count = studyCount
                if (isMinus) {
                    // Restoring after a failed minus just redraws the number; restoring after a
                    // failed plus plays the count animation.
                    studyView.updateStudyCount(studyCount)
                } else {
                    studyView.playCountAnimation(studyCount)
                }
            }
        }

        // Collection is tied to the view lifecycle's scope, so it stops with the view; states
        // other than the three below are ignored.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            viewModel.loadState.collectLatest { loadState ->
                when (loadState) {
                    is LoadState.Loading -> {
                        binding.progress.isVisible = true
                    }

                    is LoadState.Success -> {
                        binding.progress.isGone = true
                    }

                    is LoadState.Error -> {
                        binding.progress.isGone = true
                        Timber.d(loadState.e)
                        // The error view stays visible until retry hides it.
                        binding.errorView.root.isVisible = true
                    }

                    else -> {
                    }
                }
            }
        }

        // Not forced, so a VIEW fragment reuses a card already held by the shared activity view
        // model instead of reloading.
        loadCardForMode(force = false)
    }

    /**
     * STUDY always reloads the study items from the study card info, whatever force says. VIEW
     * loads only when no card is present or force is set, preferring the study card's id over
     * cardId. A null mode does nothing.
     */
    private fun loadCardForMode(force: Boolean) {
        when (viewModel.cardViewMode) {
            CardViewMode.STUDY -> viewModel.loadStudyViewItems(requireNotNull(studyCardInfo))
            CardViewMode.VIEW -> if (viewModel.cardItem.value == null || force) {
                viewModel.loadCard(studyCardInfo?.id ?: cardId)
            }

            else -> {
            }
        }
    }
}
