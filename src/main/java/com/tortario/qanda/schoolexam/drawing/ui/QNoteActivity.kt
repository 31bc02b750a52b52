/*
 * Hosts the drawing note for a school exam problem: a QNote canvas with a drawing toolbox, plus
 * menu groups for OMR answer entry, marking, answer viewing and the exam report. onCreate wires
 * the views, subscribes to the view model's LiveData and flows, asks it to load the problems, and
 * connects toolbox presets kept in ToolboxDataStore to the canvas pen. The grading status held by
 * the view model decides which menu group is visible and what the back button does. Drawing state
 * is saved through the view model on back press and on destroy, and the exam report result can
 * mark the work completed.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.QandaProgressDialog
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.baseapp.util.negativeButton
import com.tortario.qanda.baseapp.util.permission.PermissionUtil
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.baseapp.util.positiveButton
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.setOnTapListener
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.log.screen.SchoolExamProblemDrawingScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.answer.AnswerExplanationView
import com.tortario.qanda.schoolexam.answer.ExamReportActivity
import com.tortario.qanda.schoolexam.databinding.ActivityQnoteBinding
import com.tortario.qanda.schoolexam.drawing.cache_manager.QNoteCacheManager
import com.tortario.qanda.schoolexam.drawing.view.q_note.QNote
import com.tortario.qanda.schoolexam.drawing.view.sticker.util.StorageUtil
import com.tortario.qanda.schoolexam.drawing.view.toolbox.CustomSwitch
import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.schoolexam.drawing.view.toolbox.db.ToolboxDataStore
import com.tortario.qanda.schoolexam.drawing.view.toolbox.db.toolboxDataStore
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.schoolexam.logger.SchoolExamLogger
import com.tortario.qanda.schoolexam.omr.OmrView
import com.tortario.qanda.schoolexam.omr.OmrViewInterface
import com.tortario.qanda.schoolexam.utils.buildFinishReceiver
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class QNoteActivity : Hilt_QNoteActivity(), QNote.DrawingToolboxListener {

    override val useToolbarMenu: Boolean = true

    /**
     * Created on first access, which is the setContentView call in onCreate; thread-unsafe lazy
     * mode is used because the binding is only touched from the main thread.
     */
    private val binding: ActivityQnoteBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityQnoteBinding.inflate(layoutInflater)
    }

    private val viewModel: QNoteActivityViewModel by viewModels()

    lateinit var qNote: QNote
    lateinit var toolbox: DrawingToolboxView

    @Inject
    lateinit var qNoteCacheManager: QNoteCacheManager
    private var omrView: OmrViewInterface? = null
    private var answerExplanationView: AnswerExplanationView? = null

    @Inject
    lateinit var schoolExamLogger: SchoolExamLogger
    private var progressDialog: QandaProgressDialog? = null

    private val readExternalPermission: PermissionUtil.Permission.ReadExternalPermission =
        ReadExternalPermissionUtil.createPermission(
            this,
            { launchGalleryPicker(isDenied = false) },
            null,
            null
        )

    /**
     * Only a RESULT_OK result with a non-null image URI is handled; the image is then loaded off
     * the main thread on the IO dispatcher.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.data?.let { uri ->
                    lifecycleScope.launchCoroutine(Dispatchers.IO) {
                        loadPickedImage(uri)
                    }
                }
            }
        }

    /**
     * Built only the first time the "more" button is tapped, after initView has assigned qNote,
     * which the switch below reads. The window's own background is cleared so only the rounded,
     * shadowed container drawable shows.
     */
    private val popupWindow: PopupWindow by lazy {
        PopupWindow(this).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
            setBackgroundDrawable(null)

            val view = View.inflate(this@QNoteActivity, R.layout.layout_qnote_popup, null)
            contentView = view
            view.findViewById<ViewGroup>(R.id.container).background =
                MaterialShapeDrawable(
                    ShapeAppearanceModel.builder()
                        .setAllCorners(RoundedCornerTreatment())
                        .setAllCornerSizes(12.dp.toFloat())
                        .build()
                ).apply {
                    setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
                    setShadowColor(Color.LTGRAY)
                    fillColor = ColorStateList.valueOf(Color.WHITE)
                    elevation = 28f
                }

            // The switch's checked state is read from the canvas once, when the popup is first
            // built; after that each click toggles the recognizer on the canvas.
            view.findViewById<CustomSwitch>(R.id.switch_recognizer_version).apply {
                setChecked(qNote.isRecognizerEnabled(), false)
                setOnClickListener {
                    qNote.toggleRecognizer()
                }
            }
        }
    }

    /**
     * When the exam report comes back with RESULT_OK and its "markCompleted" extra is true, the
     * view model is told the work is complete; a missing extra defaults to false and is ignored.
     */
    private val examReportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                if (result.data?.getBooleanExtra("markCompleted", false) == true) {
                    viewModel.complete()
                }
            }
        }

    private val finishReceiver = buildFinishReceiver(this)

    private val screenName = SchoolExamProblemDrawingScreenName

    override fun getScreenName(): ScreenName = screenName

    override val entryParams: Array<Pair<String, Any>>
        get() = arrayOf(
            "entry_point" to viewModel.entryPoint,
            "track_id" to viewModel.problemContent.trackId
        )

    override val isScreenLogEnabled: Boolean get() = true

    /**
     * Reading the counts from qNote throws if it is not yet initialized, for example if analytics
     * are requested before initView runs; the catch then returns an empty array instead of
     * crashing.
     */
    override val analyticsProperties: Array<Pair<String, Any?>>
        get() {
            return try {
                val stickerCount = qNote.stickerCount
                val startNodeCount = qNote.startNodeCount
                arrayOf(
                    "entry_point" to viewModel.entryPoint,
                    "track_id" to viewModel.problemContent.trackId,
                    "stroke_count" to startNodeCount,
                    "image_count" to stickerCount
                )
            } catch (ex: java.lang.Exception) {
                arrayOf()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        window.decorView.apply {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Blocks screenshots and screen recording of the note
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Requires 100 MB free, that is 100 × 1024 × 1024 = 104,857,600 bytes. Setup below still
        // runs while the dialog is shown; the activity only finishes when the user confirms.
        if (!StorageUtil.hasEnoughStorage(100L * 1024 * 1024, this)) { // 100MB
            MaterialAlertDialogBuilder(this).apply {
                setTitle(R.string.err_no_enough_storage_title)
                setMessage(R.string.err_no_enough_storage_msg)
                setCancelable(false)
            }.positiveButton(R.string.action_confirm) {
                finish()
            }.show()
        }

        initView()
        initViewModel()
        loadProblems()
        setToolboxListener()

        binding.errorLayout.retry.setOnClickListener {
            loadProblems()
        }
        // Registered for the "finish" action here and unregistered in onDestroy, so the two must
        // stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, IntentFilter("finish"))
    }

    override fun onDestroy() {
        // The OMR view is created lazily on the first OMR tap, so it may still be null here; its
        // listener is only torn down while it is showing.
        val omrView = this.omrView
        if (omrView != null && omrView.isVisible()) {
            omrView.destroyListener()
        }
        // Saves the current drawing state before the activity goes away, in addition to the save
        // done on back press.
        viewModel.saveDrawing(viewModel.drawingState)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        updateGroupVisibility()
        val canvas = binding.canvas
        // The provider captures the canvas view, so the view model can read the current stroke
        // count on demand rather than holding a snapshot.
        viewModel.strokeCountProvider = { canvas.startNodeCount }
    }

    override fun onBackPressed() {
        // While the work is not graded, the drawing is saved first and a confirmation dialog is
        // shown, so it stays saved even if the user cancels. In every other status, back closes
        // the screen directly.
        if (viewModel.gradingStatus.value == GradingStatus.NOT_GRADED) {
            viewModel.saveDrawing(viewModel.drawingState)
            showCloseDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showCloseDialog() {
        // Test assignments get their own title, message and confirm text; all other assignment
        // types share the generic close strings. In both cases only the positive button finishes
        // the activity.
        if (viewModel.assignmentType.value == ProblemContent.AcademyAssignment.AssignmentType.TEST) {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.school_exam_test_close_title)
                .setMessage(R.string.school_exam_test_close_message)
                .positiveButton(R.string.school_exam_test_close_confirm) {
                    finish()
                }
                .negativeButton(R.string.school_exam_close_cancel)
                .show()
        } else {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.school_exam_close_title)
                .setMessage(R.string.school_exam_close_message)
                .positiveButton(R.string.school_exam_close_confirm) {
                    finish()
                }
                .negativeButton(R.string.school_exam_close_cancel)
                .show()
        }
    }

    private fun initView() {
        qNote = binding.canvas
        qNote.setOnLoading { isLoading: Boolean, isCancelable: Boolean ->
            showLoadingProgress(isLoading, isCancelable)
        }
        qNote.setOnError {
            Toast.makeText(this, getString(R.string.err_general), Toast.LENGTH_SHORT).show()
        }
        // Only academy assignments give the canvas a way to ask for its on-screen rectangle.
        if (viewModel.isAcademyAssignment()) {
            qNote.setOnChangeRegion {
                getCanvasVisibleRect()
            }
        }

        // Consumes touches so they do not reach the views below
        binding.overlay.setOnTouchListener { _, _ -> true }

        toolbox = binding.toolbox

        setSupportActionBar(binding.toolbar)
        // Both buttons start disabled; the canvas enables them later through isUnRedoEnable as
        // history appears.
        toolbox.setUndoRedoEnabled(false, false)

        binding.trackHeader.isVisible = viewModel.isAcademyAssignment()

        binding.trackHeader.setListener {
            onBackPressed()
        }
        // Extra tools in the toolbox are turned off for academy assignments.
        binding.toolbox.setExtraToolsEnabled(!viewModel.isAcademyAssignment())
        binding.menuPencilDisable.setOnTapListener {
            onBackPressed()
        }
        binding.menuSubmit.setOnTapListener {
            openExamReport(true)
        }
        binding.menuMark.setOnClickListener {
            openExamReport(false)
        }
        binding.menuOmr.setOnTapListener {
            // One OmrView is created on the first tap and reused; each answer it reports is
            // forwarded to the view model as the quiz answer.
            if (omrView == null) {
                omrView = OmrView(this@QNoteActivity)
            }

            omrView?.show {
                viewModel.updateCorrectQuizAnswer(it)
            }
        }
        binding.more.setOnTapListener {
            popupWindow.showAsDropDown(
                binding.more,
                0,
                0,
                Gravity.BOTTOM or Gravity.END
            )
        }
        binding.menuAnswer.setOnTapListener {
            openExamReport(false)
        }
        binding.menuAnswerSolution.setOnTapListener {
            openExamReport(false)
        }
        binding.menuExamReport.setOnTapListener {
            openExamReport(false)
        }
        binding.menuNext.setOnTapListener {
            viewModel.goToNextAssignment()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        updateGroupVisibility()
        return super.onPrepareOptionsMenu(menu)
    }

    private fun initViewModel() = with(viewModel) {
        uiStateLiveData.observe(this@QNoteActivity) { uiState ->
            if (uiState == null) return@observe

            // menuNext visibility is also set by the singleProblemsLiveData observer below, so
            // whichever of the two fires last decides it.
            binding.menuNext.isVisible = uiState.isNextAssignmentAvailable
        }

        trackInfo.observe(this@QNoteActivity) { trackInfo ->
            binding.trackHeader.setInfo(trackInfo)
        }

        examStartEvent.observe(this@QNoteActivity) { started ->
            binding.timer.isVisible = started
        }

        // Invalidating the menu makes the system call onPrepareOptionsMenu, which refreshes the
        // group visibility for the new status.
        gradingStatus.observe(this@QNoteActivity) {
            invalidateOptionsMenu()
        }

        fileUriLiveData.observe(this@QNoteActivity) { fileUri ->
            if (fileUri != null) {
                qNote.loadImage(problemContent.trackId, fileUri, this@QNoteActivity)
            }
        }

        singleProblemsLiveData.observe(this@QNoteActivity) { isSingleProblem ->
            binding.menuNext.isVisible = !isSingleProblem
        }

        nextAssignmentStateLiveData.observe(this@QNoteActivity) { canGoNext ->
            binding.menuNext.isEnabled = canGoNext
        }

        // Only a false value acts: it closes the OMR view if it exists and is showing; true is
        // ignored here.
        omrVisibleLiveData.observe(this@QNoteActivity, EventObserver {
            if (!it) {
                if (this@QNoteActivity.omrView?.isVisible() == true) {
                    this@QNoteActivity.omrView?.close()
                }
            }
        })

        explanationDataLiveData.observe(this@QNoteActivity) { data ->
            if (data != null) {
                // A single AnswerExplanationView is created on the first non-null data and reused
                // for later data.
                answerExplanationView = answerExplanationView ?: AnswerExplanationView(this@QNoteActivity)
                answerExplanationView?.show(data)
            }
        }

        // flowWithLifecycle collects only while the activity is at least started, so visibility
        // updates stop in the background.
        uiStateFlow
            .onEach { updateGroupVisibility() }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
    }

    private fun updateGroupVisibility() {
        // A status that has not arrived yet is treated as NONE, which hides all four groups.
        val gradingStatus = viewModel.gradingStatus.value ?: GradingStatus.NONE
        when (gradingStatus) {
            GradingStatus.NONE -> {
                binding.groupOmr.isVisible = false
                binding.groupAnswer.isVisible = false
                binding.groupMark.isVisible = false
                binding.groupReport.isVisible = false
            }
            else -> {
                // Each status shows at most one group, e.g. GRADED_PARTIALLY shows only groupMark
                // and hides OMR, report and answer; a status matching none of the four also leaves
                // them all hidden.
                binding.groupOmr.isVisible = gradingStatus == GradingStatus.NOT_GRADED
                binding.groupMark.isVisible = gradingStatus == GradingStatus.GRADED_PARTIALLY
                binding.groupReport.isVisible = gradingStatus == GradingStatus.GRADED_COMPLETED
                binding.groupAnswer.isVisible = gradingStatus == GradingStatus.ANSWER

                // Show tooltip for academy assignment
                if (viewModel.isAcademyAssignment() && gradingStatus == GradingStatus.NOT_GRADED) {
                    // The flag defaults to true and is only cleared when the tooltip is dismissed.
                    // This method runs from onResume, menu preparation and every uiStateFlow
                    // emission, so the tooltip is requested again on each of those until it has
                    // been dismissed once.
                    if (localStore.getBoolean("needs_school_exam_submit_tooltip", true)) {
                        showSubmitToolTip()
                    }
                }
            }
        }
    }

    private fun getCanvasVisibleRect(): Rect {
        // Filled in screen coordinates, clipped to the part of the canvas that is actually
        // visible.
        val globalVisibleRect = Rect()
        binding.canvas.getGlobalVisibleRect(globalVisibleRect)
        return globalVisibleRect
    }

    private fun loadPickedImage(imageUri: Uri) {
        // Clears the note cache before the picked image replaces the canvas content. The
        // custom-image flag is set only if loading does not throw an IOException; on such a
        // failure it stays unchanged.
        qNoteCacheManager.clean()
        try {
            qNote.loadImage(viewModel.problemContent.trackId, imageUri, this)
            viewModel.hasCustomImage = true
        } catch (e: IOException) {
            ExceptionHandler.handleException(e)
        }
    }

    override fun isUnRedoEnable(canUndo: Boolean, canRedo: Boolean) {
        // The toolbox is a view, so the update is dispatched to the main thread whichever thread
        // the canvas reports from.
        lifecycleScope.launchCoroutine(Dispatchers.Main) {
            toolbox.setUndoRedoEnabled(canUndo, canRedo)
        }
    }

    private fun setToolboxListener() {
        val store = ToolboxDataStore(toolboxDataStore)
        toolbox.setDrawingToolboxListener(object : DrawingToolboxView.DrawingToolboxListener {
            override fun onUndo() {
                qNote.undo()
            }

            override fun onRedo() {
                qNote.redo()
            }

            override fun onPresetPen(pos: Int) {
                // The selected preset is only written to the store here; the penPreferences and
                // highlighterPreferences collectors below push it back into the toolbox and
                // canvas.
                lifecycleScope.launch {
                    store.selectPen(pos)
                }
            }

            override fun onPresetHighlight(pos: Int) {
                lifecycleScope.launch {
                    store.selectHighlighter(pos)
                }
            }

            override fun onEraser(isSelected: Boolean) {
                qNote.setEraserMode(isSelected)
            }
        })

        // Each emission redraws every preset slot and marks the one whose index equals the
        // selected index; that preset becomes the canvas pen. With a selection index of 2, slot 2
        // is marked and its preset becomes the pen.
        store.penPreferences.onEach { (selected, pens) ->
            pens.forEachIndexed { index, item ->
                toolbox.setPenPreset(item, index, selected == index)
                if (selected == index) {
                    qNote.pen = item
                }
            }
        }.launchIn(lifecycleScope)

        // Highlighter presets are also assigned to qNote.pen, so the most recent emission from
        // either this flow or the pen flow decides the active tool.
        store.highlighterPreferences.onEach { (selected, highlighters) ->
            highlighters.forEachIndexed { index, item ->
                toolbox.setHighlightPreset(item, index, selected == index)
                if (selected == index) {
                    qNote.pen = item
                }
            }
        }.launchIn(lifecycleScope)
    }

    private fun showLoadingProgress(isLoading: Boolean, isCancelable: Boolean) {
        // Main.immediate runs the block at once when already on the main thread and otherwise
        // posts it there. One dialog is created on first use and reused; hiding only dismisses it.
        lifecycleScope.launchCoroutine(Dispatchers.Main.immediate) {
            if (isLoading) {
                if (progressDialog == null) {
                    progressDialog = QandaProgressDialog(this@QNoteActivity)
                }
                progressDialog?.setCancelable(isCancelable)
                progressDialog?.show()
            } else {
                progressDialog?.dismiss()
            }
        }
    }

    private fun showSubmitToolTip() {
        // Waits for the submit button to be laid out so its on-screen rectangle is valid before
        // positioning the tooltip.
        binding.menuSubmit.doOnLayout {
            val rect = Rect()
            binding.menuSubmit.getGlobalVisibleRect(rect)
            // The tooltip id is the activity class's hash code, the same on every call.
            val builder = Tooltip.Builder(QNoteActivity::class.java.hashCode()).apply {
                // Anchored at the horizontal centre of the submit button, 16 dp above its bottom
                // edge, pointing from below.
                anchor(
                    Point(rect.centerX(), rect.bottom - 16.dp),
                    Tooltip.Gravity.BOTTOM
                )
                // Stays up for 1000 ms, that is one second; the close policy is cleared and then
                // set so a touch outside closes it.
                duration(1 * 1000L)
                text(getString(R.string.school_exam_submit_tooltip))
                align(Gravity.CENTER)
                closePolicy(Tooltip.ClosePolicy().apply {
                    clear()
                    outside(true, true)
                })
                fitToScreen()
                showArrow(true)
                suppressTouchOutside(false)
                style(R.style.Tooltip_qanda_TooltipLayoutStyle)
                actionListener(object : Tooltip.OnActionListener {
                    override fun onDismiss(id: Int) {
                        // Dismissing the tooltip once turns the flag off, so updateGroupVisibility
                        // stops showing it.
                        localStore.setBoolean("needs_school_exam_submit_tooltip", false)
                    }
                })
                build()
            }
            Tooltip.make(this, builder).show()
        }
    }

    private fun openExamReport(fromSubmit: Boolean) {
        // The report opens with the same problem content and entry point as this screen.
        // fromSubmit is true only from the submit button; the mark, answer, solution and report
        // buttons all pass false.
        examReportLauncher.launch(
            Intent(this, ExamReportActivity::class.java).apply {
                putExtra("problemContents", viewModel.problemContent)
                putExtra("entryPoint", viewModel.entryPoint)
                putExtra("fromSubmit", fromSubmit)
            }
        )
    }

    private fun loadProblems() {
        // Skipped once the user has loaded their own image, so a retry tap does not replace it
        // with the problem images.
        if (viewModel.hasCustomImage) return

        viewModel.getProblems(cacheDir)
    }

    private fun launchGalleryPicker(isDenied: Boolean) {
        // A denied permission does nothing; otherwise the system picker is opened for images from
        // external storage, and the result arrives in pickImageLauncher.
        if (!isDenied) {
            val pickPhotoIntent = Intent(Intent.ACTION_PICK).apply {
                type = MediaStore.Images.Media.CONTENT_TYPE
                data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            pickImageLauncher.launch(pickPhotoIntent)
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            problemContent: ProblemContent,
            entryPoint: String
        ): Intent {
            // Uses the same "entryPoint" and "problemContents" extra keys that openExamReport
            // passes on to ExamReportActivity.
            return Intent(context, QNoteActivity::class.java).apply {
                putExtra("entryPoint", entryPoint)
                putExtra("problemContents", problemContent)
            }
        }
    }
}
