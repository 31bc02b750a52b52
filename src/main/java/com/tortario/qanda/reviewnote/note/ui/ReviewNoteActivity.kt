package com.tortario.qanda.reviewnote.note.ui

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.animation.AlphaAnimation
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import com.tortario.qanda.reviewnote.R
import timber.log.Timber
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.qnote.DrawingData
import com.tortario.qanda.qnote.drawing.ui.QNoteActivity
import com.tortario.qanda.qnote.drawing.view.q_note.QNote
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.reviewnote.databinding.ActivityReviewNoteBinding
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.permission.PermissionUtil
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.domain.community.model.GalleryContractModel
import com.tortario.qanda.reviewnote.note.ui.popup.SolutionView
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * The note screen of a review note: the note's pages in the QNote drawing view, opened at the page the review note
 * home passes ("noteName", "pageCount", "pageIndex"; the view model reads them from its saved state). Written from
 * its pieces, the extension functions on it in this package.
 */
@AndroidEntryPoint(QNoteActivity::class)
class ReviewNoteActivity : Hilt_ReviewNoteActivity() {
    val binding: ActivityReviewNoteBinding by lazy(ActivityBindingInitializer(this))

    val viewModel: ReviewNoteViewModel by viewModels()

    // The preview answers with the index of the page tapped there: the note moves to it.
    val launcherPreview = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val index = result.data?.getIntExtra("index", -1) ?: -1
        if (result.resultCode == RESULT_OK && index >= 0) {
            getQNote().moveToPosition(index)
            viewModel.setCurrentPageIndex(index)
        }
    }

    // The page's solution popup (observeSolutionVisibility), made the first time it is shown, then shown and hidden.
    var solutionView: SolutionView? = null

    // The page's user-solution popup (observeUserSolutionVisibility), kept as the solution popup is.
    var userSolutionView: UserSolutionView? = null

    // The gallery (the app's own, as the review note home picks pages): a picked picture joins the user's solutions.
    private val galleryLauncher = registerForActivityResult(AppNavigatorProvider.galleryNavigator.createGalleryContract()) { pair ->
        pair?.first?.forEach { image -> userSolutionView?.addSolution(image.croppedUri.ifEmpty { image.originalUri }) }
    }

    // The read permission asked for by the settings dialog of the user-solution popup (CheckGalleryPermissionAction):
    // once granted, the gallery opens.
    val readExternalPermission: PermissionUtil.Permission.ReadExternalPermission =
        with(ReadExternalPermissionUtil) { requestFromActivity({ launchGalleryPicker() }) }

    /** Opens the gallery for as many pictures as the page's user solutions still take (three in all). */
    fun launchGalleryPicker() {
        val count = userSolutionView?.getItemCount() ?: 0
        galleryLauncher.launch(GalleryContractModel(maxSelectable = 3 - count, isProblemSolutionTab = false, useCameraCrop = false))
    }

    override fun getQNote(): QNote = binding.qnote

    override fun getDrawingToolbox(): DrawingToolboxView = binding.toolbox

    // Nothing is laid over the note here whose touch follows the finger mode.
    override fun setLayerEnabled(enabled: Boolean) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding) {
            btnBack.setOnClickListener { onBackPressed() }
            btnPreview.setOnClickListener { launchPreview() }
            btnProblemInfo.setOnClickListener { launchProblemInfo() }
            btnSolution.setOnClickListener { toggleSolutionVisible() }
            btnUserSolution.setOnClickListener { toggleUserSolutionVisible() }
            btnMore.setOnClickListener { launchShowMore() }
            error.retryButton.setOnClickListener { reloadNotePages() }
        }
        lifecycleScope.launch { observeCreatedState() }
        viewModel.getNotePages()
    }

    // The region is the page now shown.
    override fun onRegionChanged(region: Int) {
        viewModel.setCurrentPageIndex(region)
    }

    // The current page's drawing is saved first; the upload's end finishes the screen (collectProblemInfoEvents).
    // Without a page shown (not loaded), there is nothing to save.
    override fun onBackPressed() {
        if (viewModel.getCurrentPage() == null) return super.onBackPressed()
        lifecycleScope.launch { uploadDrawingData(viewModel.currentPageIndexFlow.value, true) }
    }

    /** Uploads the drawing of the page at pageIndex as the note holds it. */
    suspend fun uploadDrawingData(pageIndex: Int, showLoading: Boolean) {
        val (nodes, caches) = getQNote().getPageData(pageIndex)
        viewModel.uploadDrawingData(pageIndex, showLoading, DrawingData(nodes, caches))
    }

    /** Uploads the picture of the page at pageIndex (its image with the drawing) as the page's user drawing. */
    suspend fun uploadUserDrawingImage(pageIndex: Int) {
        val uri = cacheDrawingUri(getQNote().capturePage(pageIndex)) ?: return
        viewModel.uploadUserDrawingImage(uri, pageIndex)
    }

    // The more popup (observeMorePopup): made once, given its content each time it opens.
    val popupDialog = lazy {
        PopupWindow(this).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isFocusable = true
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    // The page number's fade (updatePageNumberAnimation).
    val fadeAnimation = AlphaAnimation(1f, 0f).apply {
        duration = 300
        fillAfter = true
    }

    /** Shows the number of the page now shown (n / count) on each page move; it fades out after two seconds. */
    suspend fun collectPageNumber() {
        combine(viewModel.currentPageIndexFlow, viewModel.notePagesStateFlow) { index, state -> index to state.pages.size }
            .distinctUntilChanged()
            .collectLatest { (index, count) ->
                if (count == 0) return@collectLatest
                binding.tvPageNumber.clearAnimation()
                binding.tvPageNumber.text = getString(R.string.review_note_page_number, index + 1, count)
                binding.tvPageNumber.visibility = View.VISIBLE
                updatePageNumberAnimation()
            }
    }

    /** Saves the page now shown (its image with the drawing) to the device's pictures; a toast tells the result. */
    fun saveAsImage() {
        lifecycleScope.launch {
            val saved = runCatching {
                val bitmap = getQNote().capturePage(viewModel.currentPageIndexFlow.value)
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    }
                }
                val uri = checkNotNull(contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))
                checkNotNull(contentResolver.openOutputStream(uri)).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            }.onFailure { Timber.d(it) }.getOrDefault(false)
            Toast.makeText(
                this@ReviewNoteActivity,
                if (saved) R.string.review_note_image_saved else R.string.save_failed_message,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    /** The page's own options (the more popup's "manage"): delete the page, or move it to another note. */
    fun showManagePopup() {
        val content = layoutInflater.inflate(R.layout.view_note_page_manage_popup, null)
        val popup = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true,
        )
        popup.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        ViewCompat.requireViewById<View>(content, R.id.btn_delete_page).setOnClickListener {
            popup.dismiss()
            AlertDialog.Builder(this)
                .setTitle(R.string.review_note_delete_page_title)
                .setMessage(R.string.review_note_delete_page_message)
                .setNegativeButton(R.string.cancel, DialogClickListener())
                .setPositiveButton(R.string.yes) { _, _ -> deleteNotePage() }
                .show()
        }
        ViewCompat.requireViewById<View>(content, R.id.btn_move_page).setOnClickListener { showNoteMoveDialog(popup, this) }
        popup.showAsDropDown(binding.btnMore)
    }

    /** Deletes the page now shown (the last one deleted, the screen closes; else the pages load again). */
    fun deleteNotePage() = viewModel.deleteNotePage(viewModel.currentPageIndexFlow.value)

    /** The part of the window that the note shows: the popups over the note are placed in it. */
    fun getCombinedVisibleBounds(): Rect = Rect().also { binding.qnote.getGlobalVisibleRect(it) }

    companion object {
        /** Closes the page's options and asks for the note that the page now shown moves to. */
        fun showNoteMoveDialog(popup: PopupWindow, activity: ReviewNoteActivity) {
            popup.dismiss()
            val page = activity.viewModel.getCurrentPage() ?: return
            with(activity.binding.composeContainer) {
                removeAllViews()
                addView(ComposeView(activity).apply { setContent { activity.NoteMoveDialogContent(page) } })
            }
        }
    }
}

/** Lays a popup over the whole window (its decor view), sized by its own content. */
fun View.attachLayoutToWindow(context: Activity) {
    (context.window.decorView as ViewGroup).addView(
        this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    )
}

/** What runs while the activity is at least CREATED (observeCreatedState): the view model's flows, collected. */
internal fun createdLaunchBody(activity: ReviewNoteActivity): suspend CoroutineScope.() -> Unit = {
    launchCoroutine { activity.collectUiState() }
    launchCoroutine { activity.collectContentHeader() }
    launchCoroutine { activity.observeNotePages() }
    launchCoroutine { activity.collectCorrectPageResets() }
    launchCoroutine { activity.collectProblemInfoEvents() }
    launchCoroutine { activity.observeToast() }
    launchCoroutine { activity.observePreview() }
    launchCoroutine { activity.observeProblemInfo() }
    launchCoroutine { activity.observeSolutionVisibility() }
    launchCoroutine { activity.observeUserSolutionVisibility() }
    launchCoroutine { activity.observeMorePopup() }
    launchCoroutine { activity.collectPageNumber() }
    launchCoroutine { activity.viewModel.manageEvent.collect { activity.showManagePopup() } }
    // The user's solutions saved: the popup takes them as saved.
    launchCoroutine { activity.viewModel.drawingUploadEventsFlow.collect { collectSolutions(activity) } }
}
