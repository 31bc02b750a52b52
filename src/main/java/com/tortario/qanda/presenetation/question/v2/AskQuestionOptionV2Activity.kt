/*
 * Lets the user attach up to three option images and edit the question text for an
 * AskQuestionInfoV2 passed in the intent. Each image slot is held in a URI field. Tapping a slot's
 * image goes, through the listeners set in onCreate, to showImageOptions, whose camera choice
 * starts CameraActivity with a request code. onActivityResult maps codes 1, 2 and 3 back to the
 * first, second and third slot. Slot URIs are written to the saved-state bundle and read back on
 * recreation, where they take precedence over the images in the intent.
 */
package com.tortario.qanda.presenetation.question.v2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import common.app.base.dialog.HistoryChoiceDialog
import common.app.base.image.ImageBinder
import common.app.base.result.ActivityResultParser
import common.app.base.tooltip.TooltipBuilder
import common.app.base.tooltip.TooltipCallback
import common.app.base.tooltip.TooltipPresenter
import common.app.base.view.DialogItemClickListener
import common.app.base.view.option.DialogOption
import common.app.qanda.databinding.AskQuestionOptionBinding
import common.app.qanda.presentation.question.ask.FirstImageClickListener
import common.app.qanda.presentation.question.ask.OptionDialogHandler
import common.app.qanda.presentation.question.ask.SecondImageClickListener
import common.app.qanda.presentation.question.ask.ThirdImageClickListener
import common.app.qanda.presentation.question.ask.ToolbarSaveClickListener
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.camera.CameraInitData
import com.tortario.baseapp.tooltip.Tooltip
import com.tortario.baseapp.view.popup.CheckBoxLayout
import com.tortario.qanda.R
import com.tortario.qanda.data.model.AskQuestionInfoV2
import com.tortario.qanda.presenetation.camera.CameraActivity

class AskQuestionOptionV2Activity : BaseActivityV3() {
    /**
     * Filled from the "askQuestionInfo" intent extra in onCreate, or a fresh empty instance when
     * that extra is absent; it supplies the initial option images and content.
     */
    private var askQuestionInfo: AskQuestionInfoV2? = null

    /**
     * Slot URIs can be read from outside but are written only here, by restore, intent data,
     * camera results or removal; null means the slot is empty.
     */
    var firstUri: Uri? = null
        private set
    var secondUri: Uri? = null
        private set
    var thirdUri: Uri? = null
        private set

    /**
     * Kept so onResume can anchor the first-run tooltip on it; set in setupToolbar, which onCreate
     * calls before any resume.
     */
    private var saveTextView: TextView? = null

    /**
     * Inflated on first access; NONE skips synchronisation, which holds while the binding is
     * touched only from the main thread, and setupToolbar and setContentView share this one
     * instance.
     */
    private val binding: AskQuestionOptionBinding by lazy(LazyThreadSafetyMode.NONE) {
        val binding = AskQuestionOptionBinding.inflate(layoutInflater)
        return@lazy binding
    }

    /**
     * Replaces the title with a back arrow using a custom icon, makes toolbar_text visible and
     * routes its clicks to ToolbarSaveClickListener, and labels the binding's saveText as the save
     * button.
     */
    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.system_back)
        toolbar.findViewById<TextView>(R.id.toolbar_text).visibility = View.VISIBLE
        saveTextView = binding.toolbar.saveText
        saveTextView?.setText(R.string.btn_save)
        toolbar.findViewById<TextView>(R.id.toolbar_text).setOnClickListener(ToolbarSaveClickListener(this))
    }

    /**
     * Builds a two-row dialog for one slot: row id 1 opens the camera under requestCode, and any
     * other checked id clears the slot chosen by imageIndex (0, 1 or 2) and blanks imageView. The
     * dialog is dismissed after either action. requestCode must be one that onActivityResult
     * handles for the picked image to land in a slot.
     */
    fun showImageOptions(requestCode: Int, imageView: ImageView?, imageIndex: Int?) {
        val dialogOptions: ArrayList<DialogOption> = ArrayList()

        dialogOptions.add(DialogOption(1, getString(R.string.move_to_camera), null))
        dialogOptions.add(DialogOption(3, getString(R.string.remove_image), null))

        val dialog = HistoryChoiceDialog(this, dialogOptions)
        dialog.setTitle(getString(R.string.optional_picture))
        val closeText: String? = getString(R.string.btn_close)
        val closeAction = OptionDialogHandler(dialog)
        if (closeText != null) {
            dialog.closeButton.visibility = View.VISIBLE
            dialog.closeButton.text = closeText
            dialog.closeButton.setOnClickListener(DialogItemClickListener(closeAction))
        } else {
            dialog.closeButton.visibility = View.GONE
        }
        // isChecked returning false means no row appears preselected; the work happens in
        // onChecked.
        dialog.checkBoxCallback = object : CheckBoxLayout.CheckBoxCallback {
            override fun isChecked(integer: Int?): Boolean {
                return false
            }

            override fun onChecked(integer: Int?) {
                if (integer == 1) {
                    val cameraInitData = CameraInitData()
                    cameraInitData.useAlbum = true
                    cameraInitData.useCrop = true
                    cameraInitData.usePaint = true

                    startActivityForResult(CameraActivity.getStartIntent(this@AskQuestionOptionV2Activity, cameraInitData), requestCode)
                } else {
                    // For example, imageIndex 1 clears secondUri; setImageResource(0) then removes
                    // the picture from the view.
                    if (imageIndex == 0) {
                        firstUri = null
                    } else if (imageIndex == 1) {
                        secondUri = null
                    } else if (imageIndex == 2) {
                        thirdUri = null
                    }
                    imageView!!.setImageResource(0)
                }
                dialog.dismiss()
            }

            override fun onUnchecked(integer: Int?) {
            }

            override fun onClick(layout: CheckBoxLayout) {
                layout.select()
            }
        }
        dialog.show()
    }

    /**
     * Codes 1, 2 and 3 each update their own slot only on RESULT_OK, so a cancelled result leaves
     * slot and view unchanged. The URI comes from the result's data when present, otherwise from
     * ActivityResultParser; if neither yields one, the method returns with nothing changed.
     * Exceptions are printed, not rethrown. Any other code goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (data!!.data != null) {
                            firstUri = data!!.data
                            ImageBinder.bind(binding.imgvFirst, firstUri)
                        } else {
                            val parser = ActivityResultParser.parse(data)
                            if (parser.uri == null) return

                            firstUri = parser.uri
                            ImageBinder.bind(binding.imgvFirst, parser.uri!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (data!!.data != null) {
                            secondUri = data!!.data
                            ImageBinder.bind(binding.imgvSecond, secondUri)
                        } else {
                            val parser = ActivityResultParser.parse(data)
                            if (parser.uri == null) return

                            secondUri = parser.uri
                            ImageBinder.bind(binding.imgvSecond, parser.uri!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            3 -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (data!!.data != null) {
                            thirdUri = data!!.data
                            ImageBinder.bind(binding.imgvThird, thirdUri)
                        } else {
                            val parser = ActivityResultParser.parse(data)
                            if (parser.uri == null) return

                            thirdUri = parser.uri
                            ImageBinder.bind(binding.imgvThird, parser.uri!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restored URIs are set first. The intent's optionImages below fill the slots only on
        // first creation.
        if (null != savedInstanceState) {
            firstUri = savedInstanceState.getParcelable("uri1")
            secondUri = savedInstanceState.getParcelable("uri2")
            thirdUri = savedInstanceState.getParcelable("uri3")
        }
        setContentView(binding.root)

        val toolbar: Toolbar = binding.toolbar.root
        setupToolbar(toolbar)

        if (intent != null) {
            askQuestionInfo = intent.getParcelableExtra("askQuestionInfo")
            if (askQuestionInfo == null) {
                askQuestionInfo = AskQuestionInfoV2()
            }

            // "isImageMode" defaults to true, so the image row stays visible unless the caller
            // passes false, which hides topLayout.
            val isImageQuestion = intent.getBooleanExtra("isImageMode", true)
            if (!isImageQuestion) binding.topLayout.visibility = View.GONE

            if (askQuestionInfo == null) {
                askQuestionInfo = AskQuestionInfoV2()
            }

            val imagePathList = askQuestionInfo?.optionImages
            // Slots fill in order from optionImages: one entry fills only the first, two fill
            // first and second, three or more fill all three and any beyond the third are ignored.
            if (savedInstanceState == null && imagePathList != null && imagePathList.size > 0) {
                firstUri = imagePathList.get(0)
                ImageBinder.bind(binding.imgvFirst, imagePathList.get(0))
                if (imagePathList.size > 1) {
                    secondUri = imagePathList.get(1)
                    ImageBinder.bind(binding.imgvSecond, imagePathList.get(1))

                    if (imagePathList.size > 2) {
                        thirdUri = imagePathList.get(2)
                        ImageBinder.bind(binding.imgvThird, imagePathList.get(2))
                    }
                }
            }

            // 기존 데이터 있으면 가져옴
            binding.editContent.setText(askQuestionInfo?.content)
        }

        binding.imgvFirst.setOnClickListener(FirstImageClickListener(this))
        binding.imgvSecond.setOnClickListener(SecondImageClickListener(this))
        binding.imgvThird.setOnClickListener(ThirdImageClickListener(this))
        // These binds run on every creation, so URIs restored from the bundle, which the intent
        // block does not bind, are displayed here too.
        ImageBinder.bind(binding.imgvFirst, firstUri)
        ImageBinder.bind(binding.imgvSecond, secondUri)
        ImageBinder.bind(binding.imgvThird, thirdUri)
    }

    override fun onResume() {
        super.onResume()

        // The flag is marked before the tooltip is shown, so a later resume finds it marked even
        // if this display is cut short.
        if (!localStore.isTooltipShown("student_option_ask_question_tooltip")) {
            localStore.markTooltipShown("student_option_ask_question_tooltip")
            val tooltip = TooltipBuilder(1112)
                .anchor(saveTextView, Tooltip.Gravity.BOTTOM)
                .displayDuration(1000)
                .text(getString(R.string.tooltip_option_ask_question))
                .offset(30)
                .delay(0)
                .cancelable(true)
                .dismissOnTouch(true)
                .callback(TooltipCallback.DEFAULT)
                .build()
            TooltipPresenter(this, tooltip).show()
        }
    }

    /**
     * Keys "uri1", "uri2" and "uri3" must match those read in onCreate; an empty slot is stored as
     * null and restores as empty.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("uri1", firstUri)
        outState.putParcelable("uri2", secondUri)
        outState.putParcelable("uri3", thirdUri)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
