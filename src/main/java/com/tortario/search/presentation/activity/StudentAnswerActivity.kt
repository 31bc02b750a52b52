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
import camera.CameraResult
import com.tortario.qanda.baseapp.model.CameraInitData
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxDialog
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.search.R
import com.tortario.search.domain.entity.QuestionInfo
import com.tortario.search.presentation.viewModel.StudentAnswerViewModel
import databinding.ActivityStudentAnswerBinding
import extensions.serializableExtra
import extensions.stringExtra
import javax.inject.Inject
import app.events.NavigatorProvider
import selection.SelectableItem
import tracking.FirebaseTracker

@AppDirDeepLink
class StudentAnswerActivity : Hilt_StudentAnswerActivity<ActivityStudentAnswerBinding, StudentAnswerViewModel>() {

    override val layoutResId: Int = R.layout.activity_student_answer
    override val viewModel: StudentAnswerViewModel by viewModels()

    private var pictureUri: Uri? = null


    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    /**
     * createIntent writes extras under "questionInfo" and "ocrSearchRequestId", the same names as
     * these two properties. Started without those extras, both read as null.
     */
    private val questionInfo: QuestionInfo? by serializableExtra()
    private val ocrSearchRequestId: String? by stringExtra()

    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // Only a successful camera result with data reaches the upload; cancel or failure
            // leaves the answer image unchanged.
            val cameraResult = CameraResult.fromIntent(result.data)
            if (cameraResult.isSuccess) {
                pictureUri = cameraResult.resultUri
                // The upload uses pictureUriStr, yet it only runs when resultUri is non-null.
                pictureUri?.let {
                    val path = cameraResult.pictureUriStr
                    viewModel.uploadAnswerImage(Uri.parse(path))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.setViewModel(viewModel)

        val toolbar: Toolbar = binding.toolbar
        setSupportActionBar(toolbar)

        viewModel.questionInfo.observe(this) {
            bindQuestionInfo(it)
        }
        viewModel.answerSubmitted.observe(this) {
            trackSubmitClick()
        }
        // A missing questionInfo extra is passed on as null, unchanged.
        viewModel.setQuestionInfo(questionInfo)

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
        firebaseTracker.logEvent(
            "click",
            "type" to "answer_friends_question_submit",
            "ocr_search_request_id" to ocrSearchRequestId.toString()
        )
    }

    private fun onCameraButtonClick() {
        launchCamera()
    }

    private fun onQuestionImageClick() {
        startActivity(
            NavigatorProvider.navigator.createZoomableImageIntent(
                this,
                ZoomableImage(
                    viewModel.questionInfo.value?.questionImageUrl,
                    ""
                )
            )
        )
    }

    private fun onStudentImageClick() {
        // With no answer image yet, tapping here opens the camera; otherwise the stored imageKey
        // is shown zoomed.
        if(viewModel.imageKey.value == null) {
            launchCamera()
        } else {
            viewModel.imageKey.value?.let {
                startActivity(
                    NavigatorProvider.navigator.createZoomableImageIntent(
                        this,
                        ZoomableImage(
                            it
                        )
                    )
                )
            }
        }
    }

    private fun onResetClick() {
        // resetButton submits the answer through the view model.
        viewModel.sendAnswerInfo()
    }

    // Back asks the user how to proceed instead of leaving right away.
    override fun onBackPressed() {
        // super is not called, so back alone never closes this screen; leaving goes through the
        // dialog.
        showAnswerOptionsDialog()
    }

    private fun showAnswerOptionsDialog() {
        val options = listOf(
            SelectableItem(0, getString(R.string.ask_question_friends_answer_option1)),
            SelectableItem(1, getString(R.string.ask_question_friends_answer_option2))
        )

        val dialog = CheckBoxDialog(this, options)
        dialog.setTitleText(getString(R.string.ask_question_friends_answer_title))
        dialog.setConfirmText(getString(R.string.ask_question_friends_answer_confirm))
        dialog.setCallback(object : CheckBoxLayout.Callback {
            override fun onConfirm(selectedItem: Int?) {
                selectedItem?.let {
                    // Only option id 1 ends the screen, with an empty result Intent. Option 0 or
                    // no selection just closes the dialog.
                    if(it == 1) {
                        val intent = Intent()
                        viewModel.finishWithResult(intent)
                    }
                }
                dialog.dismiss()
            }

            override fun onLayoutInflated(checkBoxLayout: CheckBoxLayout?) {
                checkBoxLayout?.setUp()
            }

            override fun isCheckDisabled(position: Int?): Boolean {
                // No option is ever disabled.
                return false
            }

            override fun onItemChecked(position: Int?) {

            }
        })
        dialog.show()
    }

    private fun launchCamera() {
        val cameraInitData = CameraInitData().apply {
            useCrop = true
            needCropLottieGuide = false
            usePaint = false
            // Album picks are allowed, so the result can come from the gallery as well as the
            // camera.
            useAlbum = true
        }
        val intent = NavigatorProvider.navigator.createCameraIntent(this, cameraInitData)
        cameraLauncher.launch(intent)
    }

    companion object {
        /**
         * Both arguments are non-null here, but the reading properties stay nullable because other
         * launches can omit these extras.
         */
        fun createIntent(context: Context, questionInfo: QuestionInfo, ocrSearchRequestId: String): Intent =
            Intent(context, StudentAnswerActivity::class.java)
                .putExtra("questionInfo", questionInfo)
                .putExtra("ocrSearchRequestId", ocrSearchRequestId)
    }
}
