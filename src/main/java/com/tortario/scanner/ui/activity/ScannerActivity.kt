/*
 * Hosts the scanner's navigation graph and holds the SchoolExamUploadInfo passed in its intent.
 * onCreate shows the layout, turns each possibleUploadEvent into a blocking dialog plus a logged
 * view event, attaches ScannerNavListener and starts predictor loading. onDestroy cancels that
 * loading and closes the predictor's interpreter.
 */
package com.tortario.scanner.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.data.schoolexam.model.SchoolExamUploadInfo
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scanner.R
import com.tortario.scanner.databinding.ActivityScannerBinding
import com.tortario.scanner.inject.PredictorInitializer
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class ScannerActivity : Hilt_ScannerActivity() {

    /**
     * NONE skips locking because the binding is touched only from onCreate; the first access, in
     * setContentView, inflates it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityScannerBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModels<ScannerActivityViewModel>()
    lateinit var uploadInfo: SchoolExamUploadInfo

    @Inject
    lateinit var predictorInitializer: PredictorInitializer

    @Inject
    lateinit var firebaseTracker: Tracker

    /**
     * Resolved on first use, after setContentView has added the host; the cast fails if nav_graph
     * holds another fragment type.
     */
    private val navigationController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_graph) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Callers must put a SchoolExamUploadInfo under INPUT_KEY; a missing or differently typed
        // extra makes this cast throw.
        uploadInfo = intent.getSerializableExtra(INPUT_KEY) as SchoolExamUploadInfo

        // Tied to this activity's lifecycle; each emission opens a dialog and logs one view event,
        // sending the emitted value as popup_entry_point.
        viewModel.possibleUploadEvent.observe(this) { entryPoint ->
            showPossibleUploadDialog()
            firebaseTracker.logEventPairs(
                "view",
                "screen_name" to "schoolexam_upload_already_done",
                "entry_point" to uploadInfo.entryPoint,
                "upload_entry_point" to uploadInfo.uploadEntryPoint,
                "exam_schedule_type" to uploadInfo.examScheduleType,
                "subject_id" to uploadInfo.subjectId,
                "course_id" to uploadInfo.courseId,
                "popup_entry_point" to entryPoint
            )
        }

        navigationController.addOnDestinationChangedListener(ScannerNavListener(this))

        predictorInitializer.load()
    }

    override fun onDestroy() {
        // Cancelled before the interpreter is closed, so the loading job is stopped first.
        predictorInitializer.job?.cancel()
        // Release the interpreter held by the predictor; failures are only logged.
        val predictor = predictorInitializer.predictor
        runCatching {
            predictor.interpreter?.close()
            predictor.interpreter = null
        }.exceptionOrNull()?.let { Timber.e(it) }
        super.onDestroy()
    }

    /**
     * Not cancelable, so only the confirm button dismisses it, and that button finishes the
     * activity.
     */
    private fun showPossibleUploadDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.schoolexam_upload_already_done_title)
            .setMessage(R.string.schoolexam_upload_already_done_message)
            .setPositiveButton(R.string.schoolexam_upload_already_done_confirm) { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }

    companion object {
        const val INPUT_KEY = "input"
    }

}
