/*
 * Shows a question to answer, lets the user photograph and crop an answer picture, and submits it;
 * the question comes from the extras or is loaded by the view model. The camera result flows
 * through cameraLauncher into uploadAnswerImage, and the view model's LiveData then drives the
 * bound layout and the submit analytics event. Back is intercepted with a two-option dialog, and
 * only the second option finishes the screen with a result.
 */
package com.tortario.search.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider as NavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem as SelectableItem
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.core.properties.serializableExtra
import com.tortario.qanda.core.properties.stringExtra
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.search.R
import com.tortario.search.databinding.ActivityStudentAnswerBinding
import com.tortario.search.domain.entity.QuestionInfo
import com.tortario.search.presentation.viewModel.StudentAnswerViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Answering a friend's question (qandadir://student_answer): a question the server picks unless the caller gave one. */
@AppDirDeepLink("student_answer")
@AndroidEntryPoint(BaseMVVMActivity::class)
class StudentAnswerActivity : Hilt_StudentAnswerActivity<ActivityStudentAnswerBinding, StudentAnswerViewModel>() {

    override val layoutResId: Int = R.layout.activity_student_answer
    /**
     * The view model is scoped to the activity, so its LiveData and image key survive
     * configuration changes while this screen is alive.
     */
    override val viewModel: StudentAnswerViewModel by viewModels()

    /**
     * Holds the last cropped picture from the camera; it becomes null again when a result carries
     * no crop.
     */
    private var pictureUri: Uri? = null


    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    /**
     * Both extras are absent when the screen is opened by the deep link; createIntent stores them
     * under keys named like these properties.
     */
    private val questionInfo: QuestionInfo? by serializableExtra(null)
    private val ocrSearchRequestId: String? by stringExtra(null)

    /**
     * The launcher is registered as a property initializer, so it exists before the activity
     * starts, as the Activity Result API requires; cancelled results and results without data are
     * ignored.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // Either the parsed result or its cropResult may be null, and both cases skip the
            // upload.
            val cameraResult = CameraContract().parseResult(result.resultCode, result.data)
            if (cameraResult != null) {
                pictureUri = cameraResult.cropResult?.croppedUri
                // The cropped picture is uploaded; a result without one changes nothing.
                pictureUri?.let {
                    viewModel.uploadAnswerImage(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is bound before any observer is attached, so layout expressions can read
        // it.
        binding.setViewModel(viewModel)

        val toolbar: Toolbar = binding.toolbar
        setSupportActionBar(toolbar)

        viewModel.questionInfo.observe(this) {
            bindQuestionInfo(it)
        }
        // Each emission logs one submit click, and the emitted value itself is not used.
        viewModel.answerSubmitted.observe(this) {
            trackSubmitClick()
        }
        // Without a questionInfo extra (the link) the server's question is loaded.
        questionInfo?.let { viewModel.setQuestionInfo(it) } ?: viewModel.loadQuestionInfo()

        binding.cameraButton.setOnClickListener {
            onCameraButtonClick()
        }
        binding.questionImage.setOnClickListener {
            onQuestionImageClick()
        }
        binding.studentImage.setOnClickListener {
            onStudentImageClick()
        }
        binding.resetButton.setOnClickListener {
            onResetClick()
        }

    }

    private fun bindQuestionInfo(questionInfo: QuestionInfo) {
        binding.setQuestionInfo(questionInfo)
    }

    private fun trackSubmitClick() {
        // ocrSearchRequestId.toString() sends the text "null" when the extra is missing, for
        // example on the deep link path.
        firebaseTracker.logEventPairs(
            "click",
            "type" to "answer_friends_question_submit",
            "ocr_search_request_id" to ocrSearchRequestId.toString()
        )
    }

    private fun onCameraButtonClick() {
        launchCamera()
    }

    /**
     * Before a question is loaded, the image URL falls back to an empty string.
     */
    private fun onQuestionImageClick() {
        startActivity(
            NavigatorProvider.appNavigator.createZoomableImageIntent(
                this,
                ZoomableImage(
                    viewModel.questionInfo.value?.questionImageUrl.orEmpty(),
                    ""
                )
            )
        )
    }

    private fun onStudentImageClick() {
        // Without an uploaded image key a tap opens the camera; with one, that key is shown in the
        // zoomable viewer.
        if(viewModel.imageKey.value == null) {
            launchCamera()
        } else {
            viewModel.imageKey.value?.let {
                startActivity(
                    NavigatorProvider.appNavigator.createZoomableImageIntent(
                        this,
                        ZoomableImage(
                            it, ""
                        )
                    )
                )
            }
        }
    }

    /**
     * The reset button submits the answer through the view model.
     */
    private fun onResetClick() {
        viewModel.sendAnswerInfo()
    }

    // Back asks the user how to proceed instead of leaving right away.
    override fun onBackPressed() {
        // super is never called, so Back alone never closes the screen, and leaving goes through
        // the dialog.
        showAnswerOptionsDialog()
    }

    private fun showAnswerOptionsDialog() {
        val options = listOf(
            SelectableItem(0, getString(R.string.ask_question_friends_answer_option1), null),
            SelectableItem(1, getString(R.string.ask_question_friends_answer_option2), null)
        )

        val dialog = SelectOptionDialog(this, options)
        dialog.setTitleText(getString(R.string.ask_question_friends_answer_title))
        // Holds the single current choice: the callback reads and writes it, and the positive
        // button passes it to onConfirm at click time.
        var checked: Int? = null
        dialog.checkBoxCallBack = (object : CheckBoxLayout.CheckBoxCallBack {
            // onConfirm is not an interface method; it stays reachable because also sees the
            // anonymous object's own type. Option 1 finishes with an empty result Intent, while
            // option 0 or no choice only dismisses the dialog.
            fun onConfirm(selectedItem: Int?) {
                selectedItem?.let {
                    if(it == 1) {
                        val intent = Intent()
                        viewModel.finishWithResult(intent)
                    }
                }
                dialog.dismiss()
            }

            // A box counts as checked only when its id equals the stored choice, so a new check
            // replaces the old one.
            override fun shouldCheck(checkBoxId: Int?): Boolean = checkBoxId != null && checkBoxId == checked

            override fun onChecked(checkBoxId: Int?) {
                checked = checkBoxId
            }

            override fun onUnchecked() {
                checked = null
            }
        }).also { callback -> dialog.setPositiveButton(getString(R.string.ask_question_friends_answer_confirm)) { callback.onConfirm(checked) } }
        dialog.show()
    }

    private fun launchCamera() {
        // Take (or pick from the album) and crop, no paint step.
        val cameraInitData = CameraRequest.createTakeCropRequest(CameraMode.NORMAL, CameraEntryPoint.Question)
        // A new contract and intent are built for each launch.
        val intent = CameraContract().createIntent(this, cameraInitData)
        cameraLauncher.launch(intent)
    }

    companion object {
        /**
         * Both extras are required here, unlike the deep link entry, where neither is set.
         */
        fun createIntent(context: Context, questionInfo: QuestionInfo, ocrSearchRequestId: String): Intent =
            Intent(context, StudentAnswerActivity::class.java)
                .putExtra("questionInfo", questionInfo)
                .putExtra("ocrSearchRequestId", ocrSearchRequestId)
    }
}
