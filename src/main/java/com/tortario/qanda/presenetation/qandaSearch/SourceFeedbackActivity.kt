/*
 * Collects where a searched question came from and sends it, keyed by an OCR search request id
 * read from the launching intent. The user picks a source category from a dialog. Category 5 opens
 * a barcode section, which takes either a photo or a grade, chapter and free text. Category 6
 * opens a single description field, and the other categories need nothing more. The chosen grade
 * and chapter live in activity fields that the dialogs write and the completion step reads, and
 * opening either section clears them. Tapping the toolbar text checks the visible inputs, uploads
 * a barcode photo first when one is needed, then sends the params and closes on success.
 */
package com.tortario.qanda.presenetation.qandaSearch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.tortario.baseapp.camera.CameraInitData
import com.tortario.baseapp.camera.CameraResultData
import com.tortario.baseapp.popup.SelectOptionDialog
import com.tortario.baseapp.view.CheckBoxItem
import com.tortario.baseapp.view.CheckBoxLayout
import com.tortario.domain.entity.CurriculumPickerChoice
import com.tortario.domain.entity.SourceFeedbackParams
import com.tortario.qanda.R
import com.tortario.qanda.data.getImageFile
import com.tortario.qanda.data.repositoryImpl.CurriculumRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl
import com.tortario.qanda.di.getQuestionComponent
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl
import com.tortario.qanda.presenetation.startCameraActivity
import com.tortario.qanda.tools.analytics.log
import com.tortario.qanda.tools.utils.showToastMessage
import com.tortario.qanda.tools.utils.showToastMessageString

import kotlinx.android.synthetic.main.actv_source_feedback.*

import javax.inject.Inject

class SourceFeedbackActivity : BaseAppCompatActivity() {

    @Inject
    lateinit var curriculumRepository: CurriculumRepositoryImpl
    @Inject
    lateinit var questionRepository: QuestionRepositoryImpl

    /**
     * Id of the chosen SourceCategory, or null before any choice; the category dialog compares it
     * with item ids to pre-check the current option.
     */
    var selectedSourceCategory: Int? = null
    /**
     * Grade 1..3 from the grade dialog; cleared whenever either source section is shown, and
     * passed to the chapter picker request.
     */
    var selectedGradeCategory: Int? = null
    /**
     * Chapter id taken from a "cuid" entry of the curriculum picker; cleared when the grade
     * changes so a chapter loaded for another grade is not kept.
     */
    var selectedCuid: String? = null
    /**
     * Zero marks an intent without the extra; onCreate then shows an error and finishes.
     */
    var ocrSearchRequestId = 0
    /**
     * Set only by the camera callback; sent only after uploadImageUriAndGetKey turns it into a
     * key.
     */
    var barCodeImageUri: Uri? = null

    companion object {

        fun getStartIntent(context: Context, ocrSearchRequestId: Int): Intent {
            val intent = Intent(context, SourceFeedbackActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("ocrSearchRequestId", ocrSearchRequestId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actv_source_feedback)

        initToolbar(sourceFeedbackToolbar)
        initUI()

        // Both injected repositories are used only inside click and dialog callbacks, so injecting
        // after the UI is built still comes before any use.
        getQuestionComponent()?.inject(this)

        ocrSearchRequestId = intent.getIntExtra("ocrSearchRequestId", 0)
        if (ocrSearchRequestId == 0) {
            showToastMessage(this, R.string.error_retry)
            finish()
        }
    }

    override fun initToolbar(toolbar: Toolbar?) {
        super.initToolbar(toolbar)

        sourceFeedbackToolbar.findViewById<TextView>(com.tortario.baseapp.R.id.toolbar_title)?.let {
            it.text = getString(R.string.activity_source_feedback_title)
        }
        // This toolbar text acts as the submit control for the whole form.
        sourceFeedbackToolbar.findViewById<TextView>(R.id.toolbar_text)?.let {
            it.text = getString(R.string.activity_source_feedback_toolbar_complete)
            it.setOnClickListener {
                tryComplete()
            }
        }
    }

    fun initUI() {
        sourceCategoryButton.setOnClickListener {
            showSourceCategorySelectDialog()
        }
        barcodeGradeCategoryButton.setOnClickListener {
            showGradeCategoryDialog(barcodeGradeCategoryButton, barcodeChapterButton)
        }
        btnBarcodeCamera.setOnClickListener {
            val cameraInitData = CameraInitData()
            cameraInitData.useAlbum = true
            // Only a result that has a picture replaces the stored uri and preview, so a capture
            // without one keeps the earlier image.
            startCameraActivity(this, localStore, meRepository, cameraInitData) { cameraResultData: CameraResultData ->
                if (cameraResultData.hasPicture()) {
                    barCodeImageUri = cameraResultData.pictureUri
                    barCodeImageUri?.let {
                        imgvBarcode.setImageURI(it)
                    }
                }
            }
        }
    }

    /**
     * Each item uses the enum id as its item id, so the ids the dialog reports back map to a
     * category through SourceCategory.get.
     */
    fun getSourceCategoryCheckBoxItemList() : ArrayList<CheckBoxItem> {
        val checkBoxItemList = arrayListOf<CheckBoxItem>()
        SourceCategory.values().forEach {
            checkBoxItemList.add(CheckBoxItem(it.id, getString(it.categoryResId)))
        }
        return checkBoxItemList
    }

    fun showSourceCategorySelectDialog() {
        val dialog = SelectOptionDialog(this, getSourceCategoryCheckBoxItemList(), DialogAnalyticHelperImpl(this::class.java.simpleName))
        dialog.setTitle(getString(R.string.select_question_source))
        dialog.setCallBack(object: CheckBoxLayout.CheckBoxCallBack {
            override fun initCheck(objId: Int?): Boolean {
                return selectedSourceCategory != null && selectedSourceCategory == objId
            }

            override fun check(objId: Int?) {
                // Picking the category that is already chosen only dismisses the dialog and keeps
                // entered data; switching re-runs the show functions, which reset the section
                // inputs.
                if (selectedSourceCategory != objId) {
                    selectedSourceCategory = objId
                    val category = SourceCategory.get(objId!!)
                    when(category) {
                        SourceCategory.SOURCE_CATEGORY_5 -> {
                            showBarcodeLayout()
                            hideSourceDescriptionLayout()
                        }
                        SourceCategory.SOURCE_CATEGORY_6 -> {
                            hideBarcodeLayout()
                            showSourceDescriptionLayout()
                        }
                        else -> {
                            hideBarcodeLayout()
                            hideSourceDescriptionLayout()
                        }
                    }
                    sourceCategoryButton.setTitleText(category?.categoryResId ?: -1)
                    // Checking the button is what tryComplete looks for before it accepts a
                    // submit.
                    sourceCategoryButton.check()
                }

                dialog.dismiss()
            }

            override fun unCheck(objId: Int?) {

            }

            // Tapping an already checked row does nothing, so a row can only be selected here,
            // never deselected.
            override fun onClick(layout: CheckBoxLayout) {
                if (!layout.isChecked)
                    layout.check()
            }

        })
        dialog.show()
    }

    /**
     * Grade and chapter belong only to the barcode section, so they are cleared when the
     * description section takes over.
     */
    fun showSourceDescriptionLayout() {
        containerSourceDescription.visibility = View.VISIBLE
        selectedGradeCategory = null
        selectedCuid = null
    }

    fun hideSourceDescriptionLayout() {
        containerSourceDescription.visibility = View.GONE
    }

    /**
     * Every entry into the barcode section starts in photo mode: camera button shown, text inputs
     * hidden.
     */
    fun showBarcodeLayout() {
        containerSourceBarcode.visibility = View.VISIBLE

        containerBarcodeDescription.visibility = View.GONE
        barcodeEmpty.visibility = View.VISIBLE
        barcodeCamera.visibility = View.GONE
        containerBarcodeDescription.visibility = View.GONE
        btnBarcodeCamera.visibility = View.VISIBLE
        // Tapping barcodeEmpty switches to text mode and tapping barcodeCamera switches back;
        // checkBarcodeParams reads barcodeEmpty's visibility to tell which mode is active.
        barcodeEmpty.setOnClickListener {
            barcodeCamera.visibility = View.VISIBLE
            barcodeEmpty.visibility = View.GONE
            containerBarcodeDescription.visibility = View.VISIBLE
            btnBarcodeCamera.visibility = View.GONE
        }
        barcodeCamera.setOnClickListener {
            barcodeEmpty.visibility = View.VISIBLE
            barcodeCamera.visibility = View.GONE
            containerBarcodeDescription.visibility = View.GONE
            btnBarcodeCamera.visibility = View.VISIBLE
        }

        // init
        barCodeImageUri = null
        imgvBarcode.setImageResource(0)
        barcodeGradeCategoryButton.unCheck()
        barcodeGradeCategoryButton.setTitleText(getString(R.string.select_grade_category))
        barcodeChapterButton.setTitleText(getString(R.string.select_chapter))
        barcodeChapterButton.unCheck()
        barcodeDescriptionEdit.setText(null)

        selectedGradeCategory = null
        selectedCuid = null
    }

    fun hideBarcodeLayout() {
        containerSourceBarcode.visibility = View.GONE
    }

    /**
     * The progress bar is shown before branching, so every branch must hide it on each exit,
     * whether it fails checks, fails a request or finishes.
     */
    fun tryComplete() {
        if (!sourceCategoryButton.isChecked) {
            showToastMessageString(this, "출처를 선택해주세요")
            return
        }
        // The category is stored as its displayed title text, not as its id.
        val params = SourceFeedbackParams(sourceCategoryButton.titleText ?: "")
        showQandaProgressbar()
        // Branches by comparing that title with the localized names: if category 6 was picked, its
        // title equals getString(SOURCE_CATEGORY_6.categoryResId) and the description check runs;
        // categories 1 to 4 go straight to sending.
        when (sourceCategoryButton.titleText) {
            getString(SourceCategory.SOURCE_CATEGORY_5.categoryResId) -> checkBarcodeParams(params)
            getString(SourceCategory.SOURCE_CATEGORY_6.categoryResId) -> checkDescriptionParams(params)
            else -> completeWithParams(params)
        }
    }

    fun checkBarcodeParams(params: SourceFeedbackParams) {
        // Photo mode needs an image, which is uploaded first so the params can carry its key.
        if (barcodeEmpty.visibility == View.VISIBLE) {
            if (barCodeImageUri == null) {
                showToastMessageString(this, "바코드 이미지를 찍어주세요")
                hideQandaProgressbar()
                return
            }
            val imageUri = barCodeImageUri ?: return
            // Sending waits for the key; on an upload failure the helper hides the progress bar
            // and shows an error itself.
            uploadImageUriAndGetKey(imageUri) { key ->
                params.barcodeImageKey = key
                completeWithParams(params)
            }
        } else {
            // The helper has already hidden the progress bar and shown a message when it returns
            // false.
            if (!checkBarcodeDescriptionParams(params))
                return
            completeWithParams(params)
        }
    }

    fun checkDescriptionParams(params: SourceFeedbackParams) {
        // isEmpty treats null and an empty text alike.
        if (TextUtils.isEmpty(sourceDescriptionEdit.text)) {
            hideQandaProgressbar()
            showToastMessageString(this, "출처 정보를 입력해주세요")
            return
        }
        params.sourceDescription = sourceDescriptionEdit.text.toString()
        completeWithParams(params)
    }

    /**
     * Checks grade, chapter and text in that order and stops at the first one missing with its own
     * toast; params are filled as each check passes, so a false result may leave them partly
     * filled. Returns true only when all three are present.
     */
    fun checkBarcodeDescriptionParams(params: SourceFeedbackParams) : Boolean {
        if (!barcodeGradeCategoryButton.isChecked) {
            hideQandaProgressbar()
            showToastMessageString(this, "학년을 선택해주세요")
            return false
        }
        params.gradeCategory = selectedGradeCategory

        if (!barcodeChapterButton.isChecked) {
            hideQandaProgressbar()
            showToastMessageString(this, "과목을 선택해주세요")
            return false
        }
        params.cuid = selectedCuid

        if (TextUtils.isEmpty(barcodeDescriptionEdit.text)) {
            hideQandaProgressbar()
            showToastMessageString(this, "출처 정보를 입력해주세요")
            return false
        }
        params.sourceDescription = barcodeDescriptionEdit.text.toString()

        return true
    }

    fun completeWithParams(params: SourceFeedbackParams) {
        // Success thanks the user and closes; failure logs, shows an error and keeps the screen
        // open with its inputs so the user can submit again.
        questionRepository.sendSourceFeedback(params, ocrSearchRequestId).subscribe({
            hideQandaProgressbar()
            showToastMessageString(this, "출처를 남겨주셔서 감사합니다")
            finish()
        }, {
            it.log()
            hideQandaProgressbar()
            showToastMessageString(this, R.string.error_retry)
        })
    }

    fun uploadImageUriAndGetKey(imageUri: Uri, doOnSuccess: (String) -> Unit) {
        // The uri is turned into a file and uploaded; the success callback owns hiding the
        // progress bar, while the error path hides it here.
        imageLoadRepository.upLoadFile(getImageFile(this, imageUri)).subscribe({ key ->
            doOnSuccess(key)
        }, {
            it.log()
            hideQandaProgressbar()
            showToastMessageString(this, R.string.error_retry)
        })
    }

    /**
     * Grades 1 and 2 have their own strings; any other value, for example 3 or 0, gets the third
     * string.
     */
    fun getGradeCategoryString(gradeCategory: Int) : String {
        return when (gradeCategory) {
            1 -> getString(R.string.grade_category_1)
            2 -> getString(R.string.grade_category_2)
            else -> getString(R.string.grade_category_3)
        }
    }

    fun showGradeCategoryDialog(gradeCategoryCheckBoxLayout: CheckBoxLayout, cuidCheckBoxLayout: CheckBoxLayout) {
        val checkBoxItemList = arrayListOf<CheckBoxItem>()
        // Item ids equal the grade numbers 1..3, so check receives the grade directly.
        for (gradeCategory in 1..3) {
            checkBoxItemList.add(CheckBoxItem(gradeCategory, getGradeCategoryString(gradeCategory)))
        }
        val dialog = SelectOptionDialog(this, checkBoxItemList, DialogAnalyticHelperImpl("SourceFeedback_gradeCategory"))
        dialog.setTitle(getString(R.string.grace_category_picker_title))
        dialog.setNegativeButton(getString(R.string.btn_cancel))
        dialog.setCallBack(object : CheckBoxLayout.CheckBoxCallBack {
            override fun initCheck(objId: Int?): Boolean {
                return selectedGradeCategory != null && selectedGradeCategory == objId
            }

            override fun onClick(layout: CheckBoxLayout) {
                if (!layout.isChecked)
                    layout.check()
            }

            override fun check(objId: Int?) {
                // A new grade resets the chapter, since chapters are loaded per grade; picking the
                // same grade again only dismisses.
                if (objId != null && selectedGradeCategory != objId) {
                    selectedGradeCategory = objId
                    gradeCategoryCheckBoxLayout.setTitleText(getGradeCategoryString(objId))
                    gradeCategoryCheckBoxLayout.check()

                    selectedCuid = null
                    cuidCheckBoxLayout.setTitleText(R.string.select_chapter)
                    cuidCheckBoxLayout.unCheck()
                    // The chapter button gets its listener only here, so a chapter can be picked
                    // only after a grade is chosen.
                    cuidCheckBoxLayout.setOnClickListener {
                        selectedGradeCategory?.let { showCuidSelectDialog(it, cuidCheckBoxLayout) }
                    }
                }
                dialog.dismiss()
            }

            override fun unCheck(objId: Int?) {

            }
        })
        dialog.show()
    }

    private fun showCuidSelectDialog(grade_category: Int, cuidCheckBoxLayout: CheckBoxLayout) {
        // Takes the first, second and fifth components of the result as title, description and
        // choices. No progress bar is shown during this request, so the error path only shows a
        // toast.
        curriculumRepository.getCurriculumPicker(grade_category).subscribe({
            val (title, description, _, _, choices) = it
            showCurriculumPickerDialog(title, description, choices!!, cuidCheckBoxLayout)
        }, {
            it.log()
            showToastMessageString(this, getString(R.string.error_retry))
        })
    }

    /**
     * Item ids are positions in choices, so initCheck and check index straight back into the list.
     */
    private fun showCurriculumPickerDialog(title: String, description: String?, choices: List<CurriculumPickerChoice>, cuidCheckBoxLayout: CheckBoxLayout) {
        val checkBoxItemList = ArrayList<CheckBoxItem>()
        choices.forEachIndexed { index, curriculumPickerChoice -> checkBoxItemList.add(CheckBoxItem(index, curriculumPickerChoice.title!!)) }

        val helper = DialogAnalyticHelperImpl("SourceFeedback_CurriculumDialog")
        val dialog = SelectOptionDialog(this, checkBoxItemList, helper)
        dialog.setTitle(title)
        if (!TextUtils.isEmpty(description)) {
            dialog.setMessage(description)
        }
        dialog.setNegativeButton(getString(R.string.btn_cancel))
        dialog.setCallBack(object : CheckBoxLayout.CheckBoxCallBack {
            override fun initCheck(objId: Int?): Boolean {
                // Only leaf entries of type "cuid" can appear pre-checked, matched against the
                // stored chapter.
                return objId != null && choices[objId].type == "cuid" && selectedCuid != null
                        && choices[objId].cuid == selectedCuid
            }

            override fun onClick(layout: CheckBoxLayout) {
                if (!layout.isChecked)
                    layout.check()
            }

            override fun check(objId: Int?) {
                if (objId == null)
                    return

                val (type, title, cuid, picker_title, picker_description, _, picker_choices) = choices[objId]

                // A "cuid" entry ends the walk and records the chapter; a "picker" entry opens a
                // nested dialog over its own choices, which can repeat to any depth; any other
                // type leaves this dialog open.
                if (type == "cuid") {
                    // end chapter
                    selectedCuid = cuid
                    cuidCheckBoxLayout.setTitleText(title)
                    cuidCheckBoxLayout.check()
                    dialog.dismiss()
                } else if (type == "picker") {
                    // The nested dialog is shown before this one is dismissed.
                    showCurriculumPickerDialog(picker_title, picker_description, picker_choices!!, cuidCheckBoxLayout)
                    dialog.dismiss()
                }
            }

            override fun unCheck(objId: Int?) {

            }
        })
        dialog.show()
    }

    /**
     * The id travels through dialog items and selectedSourceCategory; categoryResId supplies the
     * label and the title text that tryComplete compares.
     */
    enum class SourceCategory(var categoryResId: Int, var id: Int) {
        SOURCE_CATEGORY_1(R.string.source_category_1, 1),
        SOURCE_CATEGORY_2(R.string.source_category_2, 2),
        SOURCE_CATEGORY_3(R.string.source_category_3, 3),
        SOURCE_CATEGORY_4(R.string.source_category_4, 4),
        SOURCE_CATEGORY_5(R.string.source_category_5, 5),
        SOURCE_CATEGORY_6(R.string.source_category_6, 6);

        companion object {
            /**
             * Linear search over all values: get(5) returns SOURCE_CATEGORY_5, while an id with no
             * match, such as 7, returns null.
             */
            operator fun get(id: Int): SourceCategory? {
                values().forEach {
                    if (it.id == id)
                        return it
                }
                return null
            }
        }
    }

}
