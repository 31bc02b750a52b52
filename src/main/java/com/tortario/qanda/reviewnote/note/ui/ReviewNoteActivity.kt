package com.tortario.qanda.reviewnote.note.ui

import android.app.Activity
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
import com.tortario.qanda.domain.community.model.GalleryContractModel
import com.tortario.qanda.reviewnote.note.ui.popup.SolutionView
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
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

    /** The part of the window that the note shows: the popups over the note are placed in it. */
    fun getCombinedVisibleBounds(): Rect = Rect().also { binding.qnote.getGlobalVisibleRect(it) }

    companion object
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
    // The user's solutions saved: the popup takes them as saved.
    launchCoroutine { activity.viewModel.drawingUploadEventsFlow.collect { collectSolutions(activity) } }
}
