package com.tortario.report.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import b20.toHtml
import com.tortario.qanda.baseapp.model.CameraInitData
import com.tortario.qanda.baseapp.ui.dialog.CategoryDialog
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.domain.imageload.model.ImageKeySource
import com.tortario.qanda.domain.report.model.ReportCategory
import dagger.hilt.android.AndroidEntryPoint
import app.events.NavigatorProvider
import e80.AccountInfoViewModelDelegate
import f30.toFile
import kotlin.jvm.internal.Ref
import kd0.R
import l60.ConstantRepository
import ld0.FragReportBinding
import m10.CameraResult
import n10.ReportCompleteDialog
import n10.SelectableItem
import b70.ImageLoadRepository
import tc0.PurchaseInfo
import logging.Logger
import java.util.ArrayList
import javax.inject.Inject

@AndroidEntryPoint
class ReportFragment : PurchaseInfo<FragReportBinding>(
    FragReportBinding::inflate
) {

    @Inject
    lateinit var reportRepository: AccountInfoViewModelDelegate

    @Inject
    lateinit var imageLoadRepository: ImageLoadRepository

    @Inject
    lateinit var constantRepository: ConstantRepository

    /**
     * Holds the report body. "image_keys" builds up as uploads finish, and "category" and
     * "content" are written at submit. Only resetForm clears it.
     */
    private val requestParams = hashMapOf<String, String>()

    /**
     * -1 means no category has been picked yet, and submitReport refuses to send while it stays
     * -1.
     */
    private var selectedCategory = -1

    /**
     * Each image slot has its own launcher, so a result knows which ImageView it fills. They are
     * registered at construction because the Activity Result API requires registration before the
     * fragment starts.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
    }

    private fun setupListeners() = with(binding) {
        loadContentMessage()

        // Image attachment buttons
        addImage1Button.setOnClickListener {  onAddImage1Clicked(it) }
        addImage2Button.setOnClickListener { onAddImage2Clicked(it) }
        addImage3Button.setOnClickListener { onAddImage3Clicked(it) }

        // The Ref holds the time of the last handled tap, so taps within 2000 ms of it do not
        // reload categories or reopen the dialog.
        reportHowCheckbox.setOnClickListener(
            ThrottledClickListener(Ref.LongRef(), 2000L, this@ReportFragment)
        )
        submitButton.setOnClickListener { onSubmitClicked(it) }
    }

    private fun loadContentMessage() {
        disposables()?.add(
            constantRepository.loadString("report_content_msg_student")
                .subscribe(
                    { showContentMessage(it) },
                    { logTextLoadError(it) }
                )
        )
    }

    private fun showContentMessage(text: String) = with(binding.contentMessage) {
        // Without this movement method, links in the HTML text are drawn but do not respond to
        // taps.
        movementMethod = LinkMovementMethod.getInstance()
        setText(text.toHtml())
    }

    private fun logTextLoadError(t: Throwable) {
        Logger.d(t)
    }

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
        val selectableItems = arrayListOf<SelectableItem>()
        // Each item's id is its index in the list, which lets onItemSelected look the category
        // back up in categories by position.
        list.forEachIndexed { index, category ->
            selectableItems.add(SelectableItem(index, category.name, null))
        }
        showCategoryDialog(selectableItems, list)
    }

    private fun showCategoryDialog(
        selectableItems: ArrayList<SelectableItem>,
        categories: List<ReportCategory>
    ) {
        val categoryDialog = CategoryDialog(context, selectableItems).apply {
            setListener(object : CheckBoxLayout.Listener {
                override fun onItemSelected(position: Int?) {
                    if (position == null) return
                    // The server id is stored for submit, while the checkbox title shows the
                    // category name.
                    selectedCategory = categories[position].id
                    binding.reportHowCheckbox.titleText = categories[position].name
                    binding.reportHowCheckbox.clearSelection()
                    dismiss()
                }

                override fun onItemDeselected(position: Int?) {}

                override fun onLayoutReady(layout: CheckBoxLayout) {
                    layout.clearSelection()
                }

                override fun shouldIntercept(position: Int?) = false
            })
            titleText = getString(R.string.report_category_dialog_title)
            setPositiveButton(getString(R.string.report_category_dialog_close)) { dismiss() }
            show()
        }
    }

    private fun logCategoryLoadError(t: Throwable) {
        Logger.d(t)
    }

    private fun onImage1Result(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val cameraResult = CameraResult.getCameraResultData(result.data)
            val image = binding.ivReportPicImage1
            uploadImage(cameraResult, image)
        }
    }

    private fun onImage2Result(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val cameraResult = CameraResult.getCameraResultData(result.data)
            val image = binding.ivReportPicImage2
            uploadImage(cameraResult, image)
        }
    }

    private fun onImage3Result(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val cameraResult = CameraResult.getCameraResultData(result.data)
            val image = binding.ivReportPicImage3
            uploadImage(cameraResult, image)
        }
    }

    private fun uploadImage(result: CameraResult, imageView: ImageView) {
        // The preview is set before the upload starts. If the upload fails, the error is only
        // logged, so the picture stays shown but no key is sent for it.
        if (result.hasUri()) {
            result.uri()?.let { uri ->
                imageView.setImageURI(uri)
                // Without a context the picture is previewed but never uploaded.
                context?.let { nonNullContext ->
                    val file = nonNullContext.toFile(uri)
                    disposables()?.add(
                        imageLoadRepository.upload(file, ImageKeySource.HELP)
                            .subscribe(
                                { appendImageKey(it) },
                                { Logger.d(it) }
                            )
                    )
                }
            }
        }
    }

    private fun appendImageKey(key: String) {
        // Keys are joined with commas in the order uploads finish, not in slot order: "a" then "b"
        // gives "a,b". Picking again for a slot adds a new key and keeps the earlier one.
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
        val navigator = NavigatorProvider.createNavigator()
        val data = CameraInitData().apply {
            useCrop = true
            usePaint = false
            useAlbum = true
        }
        val intent = navigator.createCameraIntent(context, data)
        launcher.launch(intent)
    }

    private fun onSubmitClicked(view: View) {
        submitReport()
    }

    private fun submitReport() {
        if (selectedCategory == -1) {
            showMessage(R.string.report_select_category)
            return
        }
        // Content that is only whitespace is rejected, but the untrimmed text is what gets sent.
        if (binding.contentEditText.text.toString().trim().isEmpty()) {
            showMessage(R.string.report_empty_content)
            return
        }
        showLoading()
        // Category and content go into the same map as image_keys, so keys from every finished
        // upload are sent with this request.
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
        hideLoading()
        showCompletionDialog()
    }

    private fun onReportCreateError(throwable: Throwable) {
        hideLoading()
        showMessage(R.string.report_send_error)
        Logger.d(throwable)
    }

    private fun showCompletionDialog() {
        val completeDialog = ReportCompleteDialog(context).apply {
            titleText = getString(R.string.report_complete_title)
            messageText = getString(R.string.report_complete_message)
            setConfirmButton(getString(R.string.report_complete_confirm)) { onCompletionDialogConfirmed(this) }
            // The dialog cannot be cancelled, so the only way out is the confirm button and
            // onCompletionDialogConfirmed.
            setCancelable(false)
            show()
        }
    }

    private fun onCompletionDialogConfirmed(dialog: ReportCompleteDialog) {
        dialog.dismiss()
        // activity is null once the fragment is detached. The cast assumes the host is
        // ReportActivity.
        if (isAdded && activity != null) {
            (activity as ReportActivity).showMyReportTab()
        }
    }

    private fun resetForm() = with(binding) {
        reportHowCheckbox.titleText = this@ReportFragment.context?.getString(R.string.report_select_category)
        reportHowCheckbox.reset()
        contentEditText.text = null
        ivReportPicImage1.setImageDrawable(null)
        ivReportPicImage2.setImageDrawable(null)
        ivReportPicImage3.setImageDrawable(null)
        requestParams.clear()
    }
}
