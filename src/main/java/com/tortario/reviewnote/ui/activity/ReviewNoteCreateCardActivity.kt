/*
 * Hosts the screen where a user builds a new review note card from a cropped image Uri passed in
 * the launching intent. Adapter callbacks write the user's choices into CreateCardViewModel: tags,
 * review reason and sub-reason, solve images, retouch state and memo. The view model publishes
 * card items and button state through LiveData, which this activity renders. Two flows report
 * progress: loadStateFlow drives the loading dialog and, on success, logs, sets result 124 and
 * finishes, while createCardFlow only toggles the progress bar. Observers and collectors are set
 * up before initData is called with the image Uri.
 */
package com.tortario.reviewnote.ui.activity

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.ui.LoadState
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ActivityReviewNoteCreateCardBinding
import com.tortario.reviewnote.ui.ReviewNoteLogger
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteUserImageAdapter
import com.tortario.reviewnote.ui.contract.ReviewNoteMemoWriteResultContract
import com.tortario.reviewnote.ui.viewModel.CreateCardViewModel
import dagger.hilt.android.AndroidEntryPoint
import delegate.LongDelegate
import delegate.StringDelegate
import ru.a_2
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

/**
 * Hilt generates Hilt_ReviewNoteCreateCardActivity on top of BaseActivity, so injected fields such
 * as reviewNoteLogger are filled by the time super.onCreate returns.
 */
@AndroidEntryPoint(BaseActivity::class)
class ReviewNoteCreateCardActivity : Hilt_ReviewNoteCreateCardActivity() {
    companion object {
        /**
         * Intent extra key under which the caller supplies the cropped image Uri read by
         * croppedImageUri.
         */
        private const val extraImageSource = "extraImageSource"
    }

    override val showBackButton = true

    private val viewModel by viewModels<CreateCardViewModel>()

    private lateinit var binding: ActivityReviewNoteCreateCardBinding

    /**
     * These three values come through the delegates, with the defaults given as arguments, and in
     * this class they are only passed to logCardView.
     */
    private val noteId by LongDelegate(0L)
    private val noteCoverId by LongDelegate(0L)
    private val reviewReasonStatus by StringDelegate("all")

    @Inject
    lateinit var reviewNoteLogger: ReviewNoteLogger

    /**
     * Lazy, so the intent is read on first access in onCreate; it yields null when the extra is
     * absent, which requireNotNull then rejects.
     */
    private val croppedImageUri by lazy {
        intent.getParcelableExtra<Uri>(extraImageSource)
    }

    /**
     * Launchers are created as property initializers because registerForActivityResult must be
     * called before the activity reaches the started state; a null Uri adds nothing.
     */
    private val cameraLauncher = registerForActivityResult(CameraContract()) { uri ->
        uri ?: return@registerForActivityResult
        viewModel.addUserImage(uri)
    }

    /**
     * A null result keeps the current memo; any non-null result replaces viewModel.memo.
     */
    private val memoWriteLauncher = registerForActivityResult(ReviewNoteMemoWriteResultContract()) { write ->
        if (write != null) {
            viewModel.memo = write
        }
    }

    /**
     * Assigned in onCreate, so the list observer reaches it through a safe call.
     */
    private var adapter: ReviewNoteCardAdapter? = null

    /**
     * Code 517 on back press lets the caller tell a plain exit apart from the 124 sent after a
     * successful save.
     */
    override fun onBackPressed() {
        setResult(517)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_review_note_create_card)
        setSupportActionBar(binding.toolbar)
        // Toolbar title is today's date as yyyy.MM.dd, formatted with the default locale.
        title = SimpleDateFormat("yyyy.MM.dd").format(Date())

        adapter = ReviewNoteCardAdapter(
            ReviewNoteCardActivity.Companion.CardViewMode.CREATE,
            object : ReviewNoteCardAdapter.ItemClickListener {
                // Toggling a tag adds or removes its id in viewModel.tagIds, and the whole set is
                // logged joined by commas, e.g. ids 3 then 7 give "3,7".
                override fun onCardSelected(tagId: Long, isChecked: Boolean) {
                    viewModel.tagIds.apply {
                        if (isChecked) {
                            add(tagId)
                        } else {
                            remove(tagId)
                        }
                    }
                    reviewNoteLogger.logMemoTagSelect(
                        mode = ReviewNoteCardActivity.Companion.CardViewMode.CREATE,
                        tagIds = viewModel.tagIds.joinToString(",")
                    )
                }

                // A primary reason change sets or clears reasonId, always resets subReasonId to
                // null and rebuilds the card items via getCreateCardViewItem. A sub-reason change
                // only sets or clears subReasonId and refreshes the button state.
                override fun onCardStateChanged(reasonId: Long, isReviewReason: Boolean, isChecked: Boolean) {
                    if (isReviewReason) {
                        viewModel.reasonId = if (isChecked) reasonId else null
                        viewModel.subReasonId = null
                        viewModel.updateButtonEnabled()
                        viewModel.updateButtonEnabled()
                        viewModel.getCreateCardViewItem()
                    } else {
                        viewModel.subReasonId = if (isChecked) reasonId else null
                        viewModel.updateButtonEnabled()
                    }
                    reviewNoteLogger.logReviewReasonSelect(
                        mode = ReviewNoteCardActivity.Companion.CardViewMode.CREATE,
                        reviewReasonId = viewModel.reasonId,
                        subReviewReasonId = viewModel.subReasonId,
                    )
                }

                override fun onMemoTextChanged(imageUrl: String) {
                    // no-op
                }

                // Add opens the camera in NORMAL mode, and the photo returns through
                // cameraLauncher. Remove drops the image from solveImages and rebuilds the items.
                // Click opens the zoom viewer.
                override fun onUserImageEvent(event: ReviewNoteUserImageAdapter.Event) {
                    when (event) {
                        is ReviewNoteUserImageAdapter.Event.Add -> {
                            cameraLauncher.launch(
                                CameraRequest(
                                    mode = CameraMode.NORMAL,
                                    entryPoint = CameraEntryPoint.ReviewNote
                                )
                            )
                        }
                        is ReviewNoteUserImageAdapter.Event.Remove -> {
                            viewModel.solveImages.remove(event.image)
                            viewModel.getCreateCardViewItem()
                            viewModel.solveImages.isEmpty()
                        }
                        is ReviewNoteUserImageAdapter.Event.Click -> {
                            // event.position indexes into this same solveImages list mapped to
                            // ZoomableImage, so the adapter's image order must match the view
                            // model's list.
                            val item = viewModel.solveImages
                            startActivity(
                                AppNavigatorProvider.appNavigator().getZoomableImageIntent(
                                    this@ReviewNoteCreateCardActivity,
                                    event.position,
                                    item.map { ZoomableImage(it.url, null) }
                                )
                            )
                        }
                    }
                }

                // Stores the latest drawable and retouch flag for the view model and logs the
                // filter state each time an image loads.
                override fun onImageLoaded(drawable: Drawable, isRetouched: Boolean) {
                    viewModel.isRetouched = isRetouched
                    viewModel.retouchDrawable = drawable
                    reviewNoteLogger.logFilterSelect(
                        isOn = isRetouched
                    )
                }

                override fun onMoreTextClick() {
                    // no-op
                }

                // Opens the memo editor with the current memo and a true flag; the edited text
                // comes back through memoWriteLauncher.
                override fun onShowSolutionClick() {
                    val data = Pair(viewModel.memo, true)
                    memoWriteLauncher.launch(data)
                }

                override fun onTagSelected(text: String) {
                    // no-op
                }

                override fun onAutoSelectionChanged(isChecked: Boolean, position: Long?) {
                    // no-op
                }

                override fun onSubReasonSelected(subReasonId: Int) {
                }
            }
        )

        binding.recyclerView.adapter = adapter
        // Adds 24 dp spacing between cards, converted to pixels for the decoration.
        binding.recyclerView.addItemDecoration(
            SpaceDividerItemDecoration(24.dpToPx().toInt(), 24.dpToPx().toInt(), false)
        )
        // Saving is delegated entirely to the view model; its progress and outcome arrive through
        // the flows collected below.
        binding.button.setOnClickListener {
            viewModel.createCard()
        }

        // Both observers are bound to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.run {
            cardViewItemsLiveData.observe(this@ReviewNoteCreateCardActivity) {
                adapter?.submitList(it)
            }
            buttonEnabledLiveData.observe(this@ReviewNoteCreateCardActivity) { enable ->
                binding.button.isEnabled = enable
            }
        }
        // On Loading this shows the dialog. On Success it logs the save with it.data as the note
        // id, sets result 124 and finishes. On Error it shows a toast, hides the dialog and keeps
        // the screen open for another try.
        lifecycleScope.launchCoroutine {
            viewModel.loadStateFlow.collect {
                when (it) {
                    is LoadState.Loading -> {
                        showLoadingDialog(true)
                    }
                    is LoadState.Success -> {
                        hideLoadingDialog()
                        reviewNoteLogger.logSaveButtonClick(
                            mode = ReviewNoteCardActivity.Companion.CardViewMode.CREATE,
                            noteId = it.data,
                        )
                        setResult(124)
                        finish()
                    }
                    is LoadState.Error -> {
                        Toast.makeText(this@ReviewNoteCreateCardActivity, R.string.error_unknown, Toast.LENGTH_SHORT)
                            .show()
                        hideLoadingDialog()
                        a_2.a.d(it.throwable)
                    }
                }
            }
        }
        // This stream only toggles the inline progress bar, and an error additionally shows the
        // generic error toast.
        lifecycleScope.launchCoroutine {
            viewModel.createCardFlow.collect {
                when (it) {
                    is LoadState.Loading -> {
                        binding.progress.isVisible = true
                    }
                    is LoadState.Success -> {
                        binding.progress.isVisible = false
                    }
                    is LoadState.Error -> {
                        binding.progress.isVisible = false
                        Toast.makeText(this@ReviewNoteCreateCardActivity, R.string.error_unknown, Toast.LENGTH_SHORT)
                            .show()
                        a_2.a.d(it.throwable)
                    }
                }
            }
        }
        // requireNotNull throws IllegalArgumentException when the image extra is missing, so
        // onCreate ends before logCardView runs.
        viewModel.initData(requireNotNull(croppedImageUri))
        // Logs the view in CREATE mode, passing null as the second argument along with the
        // delegate-backed ids and reason status.
        reviewNoteLogger.logCardView(
            ReviewNoteCardActivity.Companion.CardViewMode.CREATE,
            null,
            noteId,
            noteCoverId,
            reviewReasonStatus,
        )
    }
}
