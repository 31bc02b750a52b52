/*
 * Lets the user edit a question's text and up to three image slots, then returns the edited info
 * to the activity that started it. onCreate maps the incoming DTO to an AskQuestionInfo, fills the
 * slots on first creation and sets the text. Tapping a slot opens an option dialog that either
 * starts CameraActivity with that slot's request code or clears the slot. onActivityResult uses
 * the request code to pick the slot to fill. The three Uri fields are the shared state and are
 * written to the saved-state bundle. The toolbar's save text calls finishWithResult, which packs
 * the non-null URIs in slot order, the trimmed text and an isCleared flag.
 */
package com.tortario.qanda.presenetation.question.v1

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible

import camera.CameraResult

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.camera.CameraInitData
import com.tortario.baseapp.tooltip.Tooltip
import com.tortario.baseapp.view.popup.CheckBoxLayout
import com.tortario.qanda.R
import com.tortario.qanda.data.model.AskQuestionInfoDto
import com.tortario.qanda.presenetation.camera.CameraActivity

import databinding.AskQuestionOptionV2Binding

import dialog.OptionDialog

import image.ImageLoader

import java.util.ArrayList

import kotlin.LazyThreadSafetyMode

import mapper.AskQuestionInfoMapper

import option.OptionItem

import question.AskQuestionInfo

class AskQuestionOptionV2Activity : BaseActivityV3() {

    /**
     * NONE skips locking; every use here is in Activity callbacks or view listeners, which run on
     * the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        AskQuestionOptionV2Binding.inflate(layoutInflater)
    }
    /**
     * Assigned in onCreate and read by finishWithResult, which can only run after the toolbar is
     * set up there.
     */
    private lateinit var info: AskQuestionInfo
    /**
     * A null field means an empty slot. The slots are set by saved-state restore, setImageUris,
     * onActivityResult and the dialog's remove option.
     */
    private var firstUri: Uri? = null
    private var secondUri: Uri? = null
    private var thirdUri: Uri? = null
    /**
     * Used as the tooltip anchor. initToolbar sets it during onCreate, so it is present by the
     * time onResume shows the tooltip.
     */
    private var saveButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slots restored here are kept; setImageUris below fills slots from the incoming info only
        // on first creation.
        if (savedInstanceState != null) {
            firstUri = savedInstanceState.getParcelable<Uri>(EXTRA_URI_1)
            secondUri = savedInstanceState.getParcelable<Uri>(EXTRA_URI_2)
            thirdUri = savedInstanceState.getParcelable<Uri>(EXTRA_URI_3)
        }
        // The content view must be set before initToolbar, which hands binding.toolbar.root to
        // setSupportActionBar.
        setContentView(binding.root)

        val toolbar: Toolbar = binding.toolbar.root
        initToolbar(toolbar)

        // If the extra is missing, an empty AskQuestionInfo() is used, and finishWithResult then
        // reads it as having no images and no text.
        intent?.let { it ->
            info = it.getParcelableExtra<AskQuestionInfoDto?>("askQuestionInfo")?.let { k ->
                AskQuestionInfoMapper.fromDto(k)
            } ?: AskQuestionInfo()

            // The default is true, so a missing flag keeps the image area visible;
            // finishWithResult reads topLayout visibility back as the mode.
            if (!it.getBooleanExtra(EXTRA_IS_IMAGE_MODE, true)) {
                binding.topLayout.visibility = View.GONE
            }
            // For example, two stored strings fill the first and second slots and leave the third
            // null.
            info.imageUris.map { Uri.parse(it) }.toList().let { list ->
                if (savedInstanceState == null) setImageUris(list)
            }
            // Unlike the slots, the text is reset from the incoming info every time onCreate runs.
            setContentText(info.content)
        }

        // The request code routes the camera result back to this slot, and the index 0..2 tells
        // the dialog's remove option which field to clear.
        binding.imgvFirst.setOnClickListener {
            showImageOptionDialog(ASK_QUESTION_PICK_FIRST_IMAGE, binding.imgvFirst, 0)
        }
        binding.imgvSecond.setOnClickListener {
            showImageOptionDialog(ASK_QUESTION_PICK_SECOND_IMAGE, binding.imgvSecond, 1)
        }
        binding.imgvThird.setOnClickListener {
            showImageOptionDialog(ASK_QUESTION_PICK_THIRD_IMAGE, binding.imgvThird, 2)
        }

        // Loads slots that were restored from saved state, which setImageUris skipped. On first
        // creation it loads the same Uris that setImageUris already loaded.
        binding.imgvFirst.let {
            ImageLoader.load(it, firstUri)
        }
        binding.imgvSecond.let {
            ImageLoader.load(it, secondUri)
        }
        binding.imgvThird.let {
            ImageLoader.load(it, thirdUri)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, but the local store flag lets the tooltip show only once.
        showAskQuestionTooltip()
    }

    private fun showAskQuestionTooltip() {
        // The flag is marked before the tooltip is built, so the tooltip is not attempted again
        // even if showing it fails.
        if (!localStore
                .hasShown("student_option_ask_question_tooltip")
        ) {
            localStore.markShown("student_option_ask_question_tooltip")
            // Shown under the save button after a 1000 ms delay; a touch inside or outside the
            // tooltip closes it.
            Tooltip.create(
                this,
                Tooltip.Builder(1112)
                    .anchor(saveButton, Tooltip.Gravity.BOTTOM)
                    .showDelay(1000)
                    .text(getString(R.string.tooltip_option_ask_question))
                    .config(Tooltip.Config().onInsideTouch(true, true).onOutsideTouch(true, true), 0)
                    .withArrow(true)
                    .withOverlay(true)
                    .appearance(Tooltip.Appearance.CONFIG_DEFAULT)
                    .build()
            ).show()
        }
    }

    /**
     * For each slot, a data Uri in the result is used first; otherwise the picture Uri from
     * CameraResult is used. If neither exists, or the result is not RESULT_OK, the slot is left
     * unchanged. A null intent makes !! throw, and the catch prints it and leaves the slot
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            ASK_QUESTION_PICK_FIRST_IMAGE ->
                if (resultCode == RESULT_OK) {
                    try {
                        intent!!.data?.let {
                            firstUri = it
                            ImageLoader.load(binding.imgvFirst, it)
                        } ?: run {
                            CameraResult.fromIntent(intent).pictureUri?.let { uri ->
                                firstUri = uri
                                ImageLoader.load(binding.imgvFirst, uri)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            ASK_QUESTION_PICK_SECOND_IMAGE ->
                if (resultCode == RESULT_OK) {
                    try {
                        intent!!.data?.let {
                            secondUri = it
                            ImageLoader.load(binding.imgvSecond, it)
                        } ?: run {
                            CameraResult.fromIntent(intent).pictureUri?.let { uri ->
                                secondUri = uri
                                ImageLoader.load(binding.imgvSecond, uri)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            ASK_QUESTION_PICK_THIRD_IMAGE ->
                if (resultCode == RESULT_OK) {
                    try {
                        intent!!.data?.let {
                            thirdUri = it
                            ImageLoader.load(binding.imgvThird, it)
                        } ?: run {
                            CameraResult.fromIntent(intent).pictureUri?.let { uri ->
                                thirdUri = uri
                                ImageLoader.load(binding.imgvThird, uri)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Keys uri1..uri3 match the reads in onCreate. An empty slot is stored as null and restored as
     * null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_URI_1, firstUri)
        outState.putParcelable(EXTRA_URI_2, secondUri)
        outState.putParcelable(EXTRA_URI_3, thirdUri)
    }

    /**
     * Collects the result and finishes. Called only from the toolbar save click.
     */
    private fun finishWithResult() {
        val uris = arrayListOf<Uri>()
        // filterNotNull compacts the slots: [null, b, c] becomes [b, c], so b comes back as the
        // first image.
        arrayOf(firstUri, secondUri, thirdUri).toList().filterNotNull().let {
            uris.addAll(it)
        }
        // Check if all fields are empty
        val isImageUrisEmpty = info.imageUris.isEmpty()
        // The empty checks use the incoming info, before it is overwritten below.
        val isContentEmpty = info.content.isBlank()
        // Example: incoming info with one image and "hi", where the user removes the image and
        // erases the text, gives isClear true. Incoming info that was already empty keeps isClear
        // false.
        var isClear = false
        // isClear can be true only if the incoming info had images or non-blank text. "Clear"
        // means no URIs and blank trimmed text, whether the image area is shown or hidden.
        isContentEmpty.let{ isEmpty ->
            if (!((isImageUrisEmpty && isEmpty))) {
                val isImageModeToggle = binding.topLayout.isVisible
                isClear = (isImageModeToggle && uris.isEmpty() && binding.editContent.text.trim()
                    .isEmpty()) || (!isImageModeToggle && uris.isEmpty() &&
                    binding.editContent.text.trim().isEmpty())
            }
        }

        // Store the current images and text
        info.imageUris = uris.map { it.toString() }
        // Trimmed, so "  hi " is stored as "hi" and whitespace-only text as "".
        info.content = binding.editContent.text.trim().toString()
        // intent에 담아서 돌려줘야함
        val intent = intent.apply {
            // Reuses the launching intent, so its askQuestionInfo and isImageMode extras stay
            // beside the new "bundle" extra that holds the edited info and the flag.
            val bundle = Bundle()
            bundle.putParcelable("askQuestionInfo", AskQuestionInfoMapper.toDto((info as AskQuestionInfo)))
            bundle.putBoolean("isCleared", isClear)
            putExtra("bundle", bundle)
        }
        // RESULT_OK is returned even when nothing was changed.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.t(true)
        supportActionBar!!.x(false)
        supportActionBar!!.z(R.drawable.system_back)

        // The toolbar text view acts as the save button: it is made visible, labelled, kept as the
        // tooltip anchor and wired to finishWithResult.
        toolbar.findViewById<TextView>(R.id.toolbar_text).visibility = View.VISIBLE
        saveButton = binding.toolbar.toolbarText.apply {
            setText(R.string.btn_save)
        }
        toolbar.findViewById<TextView>(R.id.toolbar_text).setOnClickListener {
            finishWithResult()
        }
    }

    /**
     * Fills slots in list order. Items past the third are ignored, and a null or empty list leaves
     * every slot as it was.
     */
    private fun setImageUris(uris: List<Uri>?) {
        if (uris.isNullOrEmpty()) {
            return
        }

        firstUri = uris[0]
        ImageLoader.load(binding.imgvFirst, uris[0])
        if (uris.size > 1) {
            secondUri = uris[1]
            ImageLoader.load(binding.imgvSecond, uris[1])
            if (uris.size > 2) {
                thirdUri = uris[2]
                ImageLoader.load(binding.imgvThird, uris[2])
            }
        }
    }

    private fun setContentText(content: String) {
        binding.editContent.setText(content)
    }

    /**
     * requestCode routes the camera result to a slot; type picks the field that removal clears.
     */
    private fun showImageOptionDialog(
        requestCode: Int,
        imageView: ImageView,
        type: Int?
    ) {
        val list = ArrayList<OptionItem>()
        // Item ids 1 and 3. onItemSelected treats id 1 as the camera and any other id as remove.
        list.add(OptionItem(1, getString(R.string.move_to_camera), null))
        list.add(OptionItem(3, getString(R.string.remove_image), null))

        val dialog = OptionDialog(this, list)
        dialog.setTitleText(getString(R.string.optional_picture))
        dialog.setCloseButton(getString(R.string.btn_close)) { v: View? ->
            dialog.dismiss()
        }
        dialog.setListener(object : CheckBoxLayout.Listener {
            override fun onItemUnselected(i: Int?) {}
            override fun onItemSelected(i: Int?) {
                when (i) {
                    1 -> {
                        val initData = CameraInitData()
                        initData.setUseAlbum(true)
                        initData.setUseCrop(true)
                        initData.setUsePaint(true)
                        // The result comes back through onActivityResult under this slot's request
                        // code.
                        startActivityForResult(CameraActivity.createIntent(this@AskQuestionOptionV2Activity, initData), requestCode)
                    }
                    else -> {
                        // If type is null or outside 0..2, no field is cleared, but the image view
                        // is still emptied.
                        when(type) {
                            0 -> firstUri = null
                            1 -> secondUri = null
                            2 -> thirdUri = null
                        }
                        // Resource id 0 clears the drawable, so the view matches the now-null
                        // slot.
                        imageView.setImageResource(0)
                    }
                }
                // Dismissed after either action.
                dialog.dismiss()
            }

            // With the checkbox hidden and no item reported as checked, the dialog works as a
            // plain action list.
            override fun onLayoutCreated(v: CheckBoxLayout) {
                v.hideCheckBox()
            }

            override fun isItemChecked(integer: Int?) = false
        })
        dialog.show()
    }

    companion object {
        private const val EXTRA_URI_1 = "uri1"
        private const val EXTRA_URI_2 = "uri2"
        private const val EXTRA_URI_3 = "uri3"
        private const val EXTRA_IS_IMAGE_MODE = "isImageMode"
        /**
         * These request codes map to slots in onActivityResult; they are separate from the dialog
         * item ids.
         */
        private const val ASK_QUESTION_PICK_FIRST_IMAGE = 1
        private const val ASK_QUESTION_PICK_SECOND_IMAGE = 2
        private const val ASK_QUESTION_PICK_THIRD_IMAGE = 3

        /**
         * Writes the DTO under "askQuestionInfo", the key onCreate reads. The caller finds the
         * edited result under "bundle".
         */
        fun createIntent(
            context: Context,
            askQuestionInfo: AskQuestionInfo,
            isImageMode: Boolean,
        ): Intent {
            return Intent(context, AskQuestionOptionV2Activity::class.java).apply {
                putExtra("askQuestionInfo", AskQuestionInfoMapper.toDto(askQuestionInfo))
                putExtra(EXTRA_IS_IMAGE_MODE, isImageMode)
            }
        }
    }
}
