/*
 * Runs a report form: the user picks a category from a dialog loaded from the server, writes
 * content, attaches up to three cropped camera images, and submits. Each image result is uploaded,
 * and the returned key is appended to requestParams; submitting then adds the category and content
 * to that same map and sends it. Rx subscriptions go into two containers that exist only between
 * onViewCreated and onDestroyView. While they are null, a request sends nothing at all, because
 * Kotlin's safe call skips evaluating its argument. After a successful send, a non-cancelable
 * dialog moves ReportActivity to its my-report tab.
 */
package com.tortario.report.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.getFileFromUri
import com.tortario.qanda.data.repository.ConstantRepository
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.report.model.ReportCategory
import com.tortario.qanda.domain.report.repository.ReportRepository
import com.tortario.setting.R
import com.tortario.setting.databinding.FragReportBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import timber.log.Timber
import java.util.ArrayList
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class ReportFragment : Hilt_ReportFragment<FragReportBinding>(
    FragReportBinding::inflate
) {

    @Inject
    lateinit var reportRepository: ReportRepository

    @Inject
    lateinit var imageUploadRepository: ImageUploadRepository

    @Inject
    lateinit var constantRepository: ConstantRepository

    /**
     * Body of the createReport request: "image_keys" (comma-joined upload keys), plus "category"
     * and "content" written on each submit. Only resetForm clears it.
     */
    private val requestParams = hashMapOf<String, String>()

    /**
     * Holds the chosen category's server id, not its list position; -1 means none is chosen, and
     * submitReport refuses to send while it holds -1.
     */
    private var selectedCategory = -1

    /**
     * There is one launcher per slot so each result knows which preview ImageView to fill. They
     * are registered as field initializers because registerForActivityResult must be called before
     * the fragment starts.
     */
    private val imageLauncher1: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onImage1Result(it) }

    private val imageLauncher2: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onImage2Result(it) }

    private val imageLauncher3: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onImage3Result(it) }

    /** The form's requests (RxJava 3 and, for the server's text, RxJava 2), cleared with the view. */
    private var disposables: CompositeDisposable? = null
    private var textDisposables: io.reactivex.disposables.CompositeDisposable? = null

    private fun disposables() = disposables

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // New containers are made for each view, since a disposed CompositeDisposable immediately
        // disposes anything added to it afterwards.
        disposables = CompositeDisposable()
        textDisposables = io.reactivex.disposables.CompositeDisposable()

        setupListeners()
    }

    override fun onDestroyView() {
        // Disposing drops pending text, category and submit callbacks that would otherwise touch
        // the destroyed binding. Image uploads run in lifecycleScope, which follows the fragment
        // rather than its view, so they are not cancelled here.
        disposables?.dispose()
        textDisposables?.dispose()
        disposables = null
        textDisposables = null
        super.onDestroyView()
    }

    private fun setupListeners() = with(binding) {
        // The server text is fetched again each time the view is created.
        loadContentMessage()

        // Image attachment buttons
        addImage1Button.setOnClickListener {  onAddImage1Clicked(it) }
        addImage2Button.setOnClickListener { onAddImage2Clicked(it) }
        addImage3Button.setOnClickListener { onAddImage3Clicked(it) }

        // A new LongRef starts at 0, so the first click passes the 2000 ms check. For example,
        // clicks at t and t+1500 load the categories once, and a click at t+2500 loads them again.
        reportHowCheckbox.setOnClickListener(
            ThrottledClickListener(Ref.LongRef(), 2000L, this@ReportFragment)
        )
        submitButton.setOnClickListener { onSubmitClicked(it) }
    }

    private fun loadContentMessage() {
        // A failure is only logged, and the content message keeps its laid-out text.
        textDisposables?.add(
            constantRepository.loadString("report_content_msg_student")
                .subscribe(
                    { showContentMessage(it) },
                    { logTextLoadError(it) }
                )
        )
    }

    private fun showContentMessage(text: String) = with(binding.contentMessage) {
        // The server text is parsed as HTML, and LinkMovementMethod makes its links tappable.
        movementMethod = LinkMovementMethod.getInstance()
        setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }

    private fun logTextLoadError(t: Throwable) {
        Timber.d(t)
    }

    /**
     * Each click that ThrottledClickListener lets through fetches the list again and, on success,
     * opens a new dialog.
     */
    fun loadCategories() {
        disposables()?.add(
            reportRepository.getReportCategoryList()
                .subscribe(
                    { onCategoriesLoaded(it) },
                    { logCategoryLoadError(it) }
                )
        )
    }

    private fun onCategoriesLoaded(list: List<ReportCategory>) {
        val selectableItems = arrayListOf<CheckBoxItem>()
        // Each CheckBoxItem id is its list index, so onChecked receives a position into categories
        // and maps it to that category's id.
        list.forEachIndexed { index, category ->
            selectableItems.add(CheckBoxItem(index, category.title, null))
        }
        showCategoryDialog(selectableItems, list)
    }

    private fun showCategoryDialog(
        selectableItems: ArrayList<CheckBoxItem>,
        categories: List<ReportCategory>
    ) {
        val categoryDialog = SelectOptionDialog(requireContext(), selectableItems).apply {
            checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
                override fun onChecked(checkBoxId: Int?) {
                    // A null id leaves the dialog open with nothing changed. For example, position
                    // 2 holding id 17 sets selectedCategory to 17 and shows the third title.
                    val position = checkBoxId ?: return
                    selectedCategory = categories[position].id
                    binding.reportHowCheckbox.setTitleText(categories[position].title)
                    binding.reportHowCheckbox.select()
                    dismiss()
                }

                override fun onUnchecked() {}

                override fun shouldCheck(checkBoxId: Int?) = false
            }
            setTitleText(getString(R.string.report_category_dialog_title))
            // Closing the dialog dismisses it without changing the current selection.
            setPositiveButton(getString(R.string.report_category_dialog_close)) { dismiss() }
            show()
        }
    }

    private fun logCategoryLoadError(t: Throwable) {
        Timber.d(t)
    }

    private fun onImage1Result(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // When parseResult yields null, no preview is shown and nothing is uploaded.
            val cameraResult = CameraContract().parseResult(result.resultCode, result.data) ?: return
            val image = binding.ivReportPicImage1
            uploadImage(cameraResult, image)
        }
    }

    private fun onImage2Result(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val cameraResult = CameraContract().parseResult(result.resultCode, result.data) ?: return
            val image = binding.ivReportPicImage2
            uploadImage(cameraResult, image)
        }
    }

    private fun onImage3Result(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val cameraResult = CameraContract().parseResult(result.resultCode, result.data) ?: return
            val image = binding.ivReportPicImage3
            uploadImage(cameraResult, image)
        }
    }

    private fun uploadImage(result: CameraResult, imageView: ImageView) {
        // Only a cropped URI is used; without one the slot stays untouched. The preview is set
        // before the upload starts, so it stays visible even when the upload fails, and that
        // failure is only logged.
        result.cropResult?.croppedUri?.let { uri ->
            imageView.setImageURI(uri)
            // A context is needed to turn the URI into a file; if the fragment is detached, no
            // upload starts.
            context?.let { nonNullContext ->
                lifecycleScope.launchCoroutine {
                    runCatching {
                        imageUploadRepository.uploadImageFile(nonNullContext.getFileFromUri(uri), ImageKeySource.SUPPORT_CHAT).key
                    }.onSuccess { appendImageKey(it) }.onFailure { Timber.d(it) }
                }
            }
        }
    }

    private fun appendImageKey(key: String) {
        // Keys are joined in the order uploads finish, not by slot. For example, slot 2 finishing
        // before slot 1 gives "key2,key1".
        requestParams["image_keys"] = if (!requestParams["image_keys"].isNullOrEmpty()) {
            "${requestParams["image_keys"]},$key"
        } else {
            key
        }
    }

    private fun onAddImage1Clicked(view: View) {
        launchImagePicker(imageLauncher1)
    }

    private fun onAddImage2Clicked(view: View) {
        launchImagePicker(imageLauncher2)
    }

    private fun onAddImage3Clicked(view: View) {
        launchImagePicker(imageLauncher3)
    }

    private fun launchImagePicker(launcher: ActivityResultLauncher<Intent>) {
        // The same request is built for all three slots; only the launcher decides which preview
        // gets the result.
        val request = CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.Settings, 0)
        launcher.launch(CameraContract().createIntent(requireContext(), request))
    }

    private fun onSubmitClicked(view: View) {
        submitReport()
    }

    private fun submitReport() {
        // The checks run category first, so an empty form reports only the missing category.
        if (selectedCategory == -1) {
            showMessage(R.string.report_select_category)
            return
        }
        // Content made only of whitespace counts as empty, but the untrimmed text is what gets
        // sent.
        if (binding.contentEditText.text.toString().trim().isEmpty()) {
            showMessage(R.string.report_empty_content)
            return
        }
        // The progress dialog stays up until one of the two subscribe callbacks dismisses it.
        showProgressDialog(true)
        requestParams["category"] = selectedCategory.toString()
        requestParams["content"] = binding.contentEditText.text.toString()
        disposables()?.add(
            reportRepository.createReport(requestParams)
                .subscribe({
                    onReportCreated()
                }, { onReportCreateError(it) })
        )
    }

    private fun onReportCreated() {
        dismissProgressDialog()
        showCompletionDialog()
    }

    private fun onReportCreateError(throwable: Throwable) {
        dismissProgressDialog()
        showMessage(R.string.report_send_error)
        Timber.d(throwable)
    }

    private fun showCompletionDialog() {
        val completeDialog = BasicDialog(requireContext()).apply {
            setTitleText(getString(R.string.report_complete_title))
            setContentText(getString(R.string.report_complete_message))
            setPositiveButton(getString(R.string.report_complete_confirm)) { onCompletionDialogConfirmed(this) }
            // Because the dialog cannot be cancelled, the confirm button is the only way out, and
            // it leads to the my-report tab.
            setCancelable(false)
            show()
        }
    }

    private fun onCompletionDialogConfirmed(dialog: BasicDialog) {
        dialog.dismiss()
        // The host activity is touched only while the fragment is still attached, and it is cast
        // to ReportActivity to switch tabs.
        if (isAdded && activity != null) {
            (activity as ReportActivity).showMyReportTab()
        }
    }

    /**
     * Restores the state that submitReport checks, so a new report needs a category and content
     * again. Previously uploaded image keys are dropped along with the map.
     */
    fun resetForm() = with(binding) {
        // context?. keeps this from throwing when the fragment is detached.
        reportHowCheckbox.setTitleText(this@ReportFragment.context?.getString(R.string.report_select_category))
        reportHowCheckbox.deselect()
        contentEditText.text = null
        ivReportPicImage1.setImageDrawable(null)
        ivReportPicImage2.setImageDrawable(null)
        ivReportPicImage3.setImageDrawable(null)
        requestParams.clear()
        selectedCategory = -1
    }

    /** A short toast that a page change of [ReportActivity] hides. */
    private fun showMessage(@StringRes messageId: Int) {
        ReportActivity.shownToast = Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).also { it.show() }
    }
}
