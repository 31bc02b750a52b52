/*
 * Runs the screen that builds a new card from a cropped image passed in the intent. The user picks
 * tags, a main reason and a sub-reason, a filter, extra photos and a memo, then saves. Each
 * adapter callback writes the choice into CreateCardViewModel and often asks it to rebuild the
 * rows. The view model pushes rows, button state and load states back through LiveData and flows.
 * Camera and memo results come back through launchers declared as fields. A successful save sets a
 * result code and closes the screen, and most choices are also sent to ScrapNoteLogger.
 */
package com.tortario.scrapnote.ui.activity

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.core.properties.longExtra
import com.tortario.qanda.core.properties.stringExtra
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.ui.LoadState
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ActivityScrapNoteCreateCardBinding
import com.tortario.scrapnote.ui.ScrapNoteLogger
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteUserImageAdapter
import com.tortario.scrapnote.ui.contract.ScrapNoteMemoWriteResultContract
import com.tortario.scrapnote.ui.viewModel.CreateCardViewModel
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class ScrapNoteCreateCardActivity : Hilt_ScrapNoteCreateCardActivity() {
    override val isContactActivity = true

    /**
     * Read from the intent extras. noteId is also passed to createCard, while noteCoverId and
     * reviewReasonStatus are used only for the view log in onCreate.
     */
    private val noteId by longExtra()
    private val noteCoverId by longExtra()
    private val reviewReasonStatus by stringExtra("all")

    /**
     * Scoped to this activity, so the chosen tags, reasons, images and memo survive a
     * configuration change.
     */
    private val createCardViewModel: CreateCardViewModel by viewModels()

    @Inject
    lateinit var scrapNoteLogger: ScrapNoteLogger

    private lateinit var binding: ActivityScrapNoteCreateCardBinding

    /**
     * Nullable because it is only built in onCreate; the observer reaches it with a safe call.
     */
    private var cardAdapter: ScrapNoteCardAdapter? = null

    /**
     * The result is set before super, which finishes the activity, so the caller gets this code
     * instead of the default cancel. It differs from the code set after a successful save.
     */
    override fun onBackPressed() {
        setResult(517)
        super.onBackPressed()
    }

    /**
     * Lazy so the intent is read on first use, in onCreate, after the activity has its intent.
     */
    private val croppedImageUri by lazy {
        intent.getParcelableExtra<Uri>("extraImageSource")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scrap_note_create_card)
        setSupportActionBar(binding.toolbar)
        val currentDateTime = Date()
        // The title is today's date as a four-digit year, then a two-digit month and a two-digit
        // day, joined by dots.
        val dateFormat = SimpleDateFormat("yyyy.MM.dd")
        title = dateFormat.format(currentDateTime)

        cardAdapter =
            ScrapNoteCardAdapter(
                ScrapNoteCardActivity.Companion.CardViewMode.CREATE,
                object : ScrapNoteCardAdapter.ItemClickListener {
                    // Adds or removes the tag id, then logs the whole selection joined by commas
                    // in the collection's iteration order, for example "3,7" for tags 3 and 7.
                    override fun onItemSelected(tagId: Long, selected: Boolean) {
                        if (selected) {
                            createCardViewModel.memoTagIds.add(tagId)
                        } else {
                            createCardViewModel.memoTagIds.remove(tagId)
                        }
                        scrapNoteLogger.logMemoTagSelect(
                            ScrapNoteCardActivity.Companion.CardViewMode.CREATE,
                            createCardViewModel.memoTagIds.joinToString(",")
                        )
                    }

                    // Example: main 5 on sets the reason to 5 and the sub-reason to null. Sub 9 on
                    // keeps 5 and sets 9. Sub 9 off clears only 9, while main 5 off clears both.
                    override fun onItemToggled(
                        reasonId: Long,
                        toggled: Boolean,
                        isMain: Boolean
                    ) {
                        if (toggled) {
                            // Turning a main reason on stores its id and clears any earlier
                            // sub-reason, so a stale sub-reason cannot outlive its parent. A
                            // sub-reason is stored under the main reason already chosen.
                            if (isMain) createCardViewModel.selectedReasonId = reasonId
                            createCardViewModel.selectedSubReasonId = if (isMain) null else reasonId
                            createCardViewModel.updateSelectableState()
                            createCardViewModel.updateSelectableState()
                            createCardViewModel.getCreateCardViewItem()
                        } else {
                            // Turning a reason off clears the sub-reason in both cases but
                            // rebuilds no rows; only the selectable state is refreshed.
                            if (isMain) createCardViewModel.selectedReasonId = null
                            createCardViewModel.selectedSubReasonId = null
                            createCardViewModel.updateSelectableState()
                        }
                        // Logged after the fields change, so the log carries the ids that remain
                        // after this toggle.
                        scrapNoteLogger.logReviewReasonSelect(
                            ScrapNoteCardActivity.Companion.CardViewMode.CREATE,
                            createCardViewModel.selectedReasonId,
                            createCardViewModel.selectedSubReasonId
                        )
                    }

                    override fun onUrlClicked(imageUrl: String) {
                    }

                    override fun onTextChanged(imageUrl: String) {}

                    // Keeps the filter choice and the drawable on the view model; nothing is
                    // rebuilt here.
                    override fun onImageChanged(image: Drawable?, isRetouch: Boolean) {
                        createCardViewModel.isRetouched = isRetouch
                        createCardViewModel.retouchDrawable = image
                        scrapNoteLogger.logFilterSelect(isRetouch)
                    }

                    override fun onDismissed() {
                    }

                    // Opens the memo editor with the current memo; the text it returns is handled
                    // by memoWriteLauncher.
                    override fun onClear() {
                        memoWriteLauncher.launch(
                            Pair(
                                createCardViewModel.memo,
                                true
                            )
                        )
                    }

                    override fun onStateChanged(state: Boolean, cardId: Long?) {}

                    override fun onPositionChanged(position: Int) {}

                    override fun onImageEvent(event: ScrapNoteUserImageAdapter.Event) {
                        when (event) {
                            is ScrapNoteUserImageAdapter.Event.Add -> {
                                // The photo taken comes back as a Uri to cameraLauncher, which
                                // hands it to addUserImage.
                                cameraLauncher.launch(
                                    CameraRequest.create(
                                        CameraMode.NORMAL,
                                        CameraEntryPoint.ScrapNote,
                                        0
                                    )
                                )
                            }
                            is ScrapNoteUserImageAdapter.Event.Remove -> {
                                // The row list is rebuilt after removal, so the image strip no
                                // longer shows the removed photo.
                                createCardViewModel.solveImages.remove(event.image)
                                createCardViewModel.getCreateCardViewItem()

                                if (createCardViewModel.solveImages.isEmpty()) {
                                }
                            }
                            is ScrapNoteUserImageAdapter.Event.Click -> {
                                // The list is mapped in its original order, so event.position
                                // still points at the tapped image in the viewer.
                                startActivity(
                                    AppNavigatorProvider.appNavigator
                                        .createMultiSelectIntent(
                                            this@ScrapNoteCreateCardActivity,
                                            event.position,
                                            ArrayList(createCardViewModel.solveImages.map {
                                                ZoomableImage(it.imageUrl, null)
                                            })
                                        )
                                )
                            }
                        }
                    }
                }
            )

        binding.recyclerView.adapter = cardAdapter
        // 24 dp on each side is converted to pixels for the current screen density.
        binding.recyclerView.addItemDecoration(
            SpaceDividerItemDecoration(dipIntToPx(24).toInt(), dipIntToPx(24).toInt(), 8)
        )
        binding.button.setOnClickListener {
            // The button is enabled only while isSelectable is true (see below), so a save starts
            // only from a valid selection.
            createCardViewModel.createCard(noteId, this)
        }

        createCardViewModel.cardViewItems.observe(this) {
            cardAdapter?.submitList(it)
        }

        createCardViewModel.isSelectable.observe(this) {
            binding.button.isEnabled = it
        }

        lifecycleScope.launch {
            // collectLatest drops the handling of a state once a newer one arrives. Success closes
            // the screen, while Error keeps it open so the user can tap save again.
            createCardViewModel.loadState.collectLatest {
                when (it) {
                    is LoadState.Loading -> {
                        showProgressDialog(true)
                    }
                    is LoadState.Success -> {
                        dismissProgressDialog()
                        // The cast turns a null value into a null id. A non-null value of another
                        // type throws ClassCastException.
                        scrapNoteLogger.logCardSaveClick(
                            ScrapNoteCardActivity.Companion.CardViewMode.CREATE,
                            it.value as Long?
                        )
                        setResult(124)
                        finish()
                    }
                    is LoadState.Error -> {
                        Toast.makeText(
                            this@ScrapNoteCreateCardActivity,
                            R.string.error_retry,
                            Toast.LENGTH_SHORT
                        ).show()
                        dismissProgressDialog()
                        timber.log.Timber.e(it.e)
                    }
                    else -> {
                    }
                }
            }
        }

        lifecycleScope.launch {
            // This flow only drives the inline progress bar. An error shows a toast and is logged,
            // and the screen stays open.
            createCardViewModel.createState.collectLatest {
                when (it) {
                    is LoadState.Loading -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    is LoadState.Success -> {
                        binding.progressBar.visibility = View.GONE
                    }
                    is LoadState.Error -> {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(
                            this@ScrapNoteCreateCardActivity,
                            R.string.error_retry,
                            Toast.LENGTH_SHORT
                        ).show()
                        timber.log.Timber.e(it.e)
                    }
                    else -> {
                    }
                }
            }
        }

        // requireNotNull throws IllegalArgumentException when the image extra is missing, so the
        // screen cannot start without its source image. The observers above are set up first, so
        // the states produced by initData are collected.
        createCardViewModel.initData(requireNotNull(croppedImageUri))
        scrapNoteLogger.logCardView(
            ScrapNoteCardActivity.Companion.CardViewMode.CREATE,
            null,
            noteId,
            noteCoverId,
            reviewReasonStatus
        )
    }

    /**
     * Registered while the activity is being constructed, as registerForActivityResult requires
     * before the activity is started. A null Uri means no photo was returned and is ignored.
     */
    private val cameraLauncher =
        registerForActivityResult(CameraContract()) { uri ->
            if (uri == null) return@registerForActivityResult
            createCardViewModel.addUserImage(uri)
        }

    /**
     * A null result leaves the stored memo and the rows unchanged.
     */
    private val memoWriteLauncher =
        registerForActivityResult(ScrapNoteMemoWriteResultContract()) { scrapSavedKey ->
            if (scrapSavedKey != null) {
                createCardViewModel.memo = scrapSavedKey
                // The card's rows are built again, so the memo row shows the new text.
                createCardViewModel.getCreateCardViewItem()
            }
        }
}
