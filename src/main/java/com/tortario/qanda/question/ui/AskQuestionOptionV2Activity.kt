/*
 * Lets the user edit a question's optional part, up to three images plus a text, and returns the
 * edited AskQuestionInfo to the caller. The launching intent supplies the starting info and
 * whether the image row is shown. The three image slots live in fields, survive recreation through
 * the saved instance state, and are filled either from that info or from the camera screen.
 * Tapping a slot opens a dialog that either starts the camera with the slot's request code or
 * clears the slot, and onActivityResult routes the returned URI back by that code. Saving packs
 * the slots, the trimmed text and an isCleared flag into the result and finishes.
 */
package com.tortario.qanda.question.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import camera.CameraResult
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.CameraInitData
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.OptionDialog
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip
import com.tortario.qanda.camera.ui.CameraActivity
import com.tortario.qanda.data.question.model.AskQuestionInfoDto
import databinding.ActivityAskQuestionOptionV2Binding
import image.ImageLoader
import mapper.toDto
import mapper.toInfo
import option.OptionItem
import question.AskQuestionInfo

class AskQuestionOptionV2Activity : BaseActivity() {
    companion object {
        fun createIntent(context: Context, askQuestionInfo: AskQuestionInfo, isImageMode: Boolean): Intent {
            val intent = Intent(context, AskQuestionOptionV2Activity::class.java)
            intent.putExtra("askQuestionInfo", askQuestionInfo.toDto())
            intent.putExtra("isImageMode", isImageMode)
            return intent
        }
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAskQuestionOptionV2Binding.inflate(layoutInflater)
    }

    /**
     * Set in onCreate from the intent extra, or to an empty AskQuestionInfo when the extra is
     * missing; finishWithResult writes the edited values back into it before returning it.
     */
    private lateinit var questionInfo: AskQuestionInfo
    private var saveTextView: TextView? = null

    /**
     * Each slot holds the image shown in the matching view, and null means empty. Only non-null
     * slots reach the result, in first, second, third order, so a gap collapses: with only the
     * first and third set, the result holds two URIs.
     */
    private var firstImageUri: Uri? = null
    private var secondImageUri: Uri? = null
    private var thirdImageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Slots saved by onSaveInstanceState are restored before the views are filled, so a
        // recreated screen keeps the user's picks instead of the originals from the intent.
        if (savedInstanceState != null) {
            firstImageUri = savedInstanceState.getParcelable("uri1")
            secondImageUri = savedInstanceState.getParcelable("uri2")
            thirdImageUri = savedInstanceState.getParcelable("uri3")
        }

        setContentView(binding.root)
        initToolbar(binding.toolbar.root)

        if (intent != null) {
            questionInfo = intent.getParcelableExtra<AskQuestionInfoDto>("askQuestionInfo")?.toInfo() ?: AskQuestionInfo()
            // The extra defaults to true, so a missing flag leaves the image row visible. Hiding
            // the row also changes how finishWithResult decides isCleared.
            if (!intent.getBooleanExtra("isImageMode", true)) binding.topLayout.visibility = View.GONE
            // This runs only on a fresh start, because after recreation the intent's images would
            // overwrite the restored slots. URIs beyond the third are ignored by showImages.
            if (savedInstanceState == null) showImages(questionInfo.optionImageUris.map { (Uri.parse(it)) })
            setEditContent(questionInfo.optionText)
        }
        binding.imgvFirst.setOnClickListener { onFirstImageClick(it) }
        binding.imgvSecond.setOnClickListener { onSecondImageClick(it) }
        binding.imgvThird.setOnClickListener { onThirdImageClick(it) }

        // Draws the current slots into the views; after recreation this is the only place the
        // restored images are loaded.
        ImageLoader.load(binding.imgvFirst, firstImageUri)
        ImageLoader.load(binding.imgvSecond, secondImageUri)
        ImageLoader.load(binding.imgvThird, thirdImageUri)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("uri1", firstImageUri)
        outState.putParcelable("uri2", secondImageUri)
        outState.putParcelable("uri3", thirdImageUri)
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.t(true)
        supportActionBar!!.x(false)
        supportActionBar!!.z(R.drawable.system_back)

        // The toolbar's text view serves as the save button and is kept in saveTextView as the
        // tooltip's anchor, so it must be set here, in onCreate, before onResume shows the
        // tooltip.
        val saveTextView = toolbar.findViewById<TextView>(R.id.toolbar_text)
        saveTextView.visibility = View.VISIBLE
        this.saveTextView = saveTextView
        this.saveTextView?.setText(R.string.btn_save)
        toolbar.findViewById<TextView>(R.id.toolbar_text).setOnClickListener {
            onSaveClick(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but showTooltip displays the tip only once per local store.
        showTooltip()
    }

    /**
     * Request codes 1 to 3 come from the slot click handlers and pick the slot that receives the
     * image. The returned intent's data URI is used when present, otherwise the URI is read
     * through CameraResult, and a null URI leaves the slot unchanged. Any exception, including
     * data!! on a null intent, is only printed and leaves the slot as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> if (resultCode == Activity.RESULT_OK) {
                try {
                    val uri = if (data!!.data != null) {
                        data.data
                    } else {
                        CameraResult.from(data).uri
                    }
                    uri?.let {
                        firstImageUri = uri
                        ImageLoader.load(binding.imgvFirst, uri)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            2 -> if (resultCode == Activity.RESULT_OK) {
                try {
                    val uri = if (data!!.data != null) {
                        data.data
                    } else {
                        CameraResult.from(data).uri
                    }
                    uri?.let {
                        secondImageUri = uri
                        ImageLoader.load(binding.imgvSecond, uri)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            3 -> if (resultCode == Activity.RESULT_OK) {
                try {
                    val uri = if (data!!.data != null) {
                        data.data
                    } else {
                        CameraResult.from(data).uri
                    }
                    uri?.let {
                        thirdImageUri = uri
                        ImageLoader.load(binding.imgvThird, uri)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onSaveClick(v: View) {
        finishWithResult()
    }

    /**
     * Each slot passes its request code (1 to 3) for the camera result and its index (0 to 2) for
     * the remove action.
     */
    private fun onFirstImageClick(v: View) {
        showImagePickerDialog(1, binding.imgvFirst, 0)
    }

    private fun onSecondImageClick(v: View) {
        showImagePickerDialog(2, binding.imgvSecond, 1)
    }

    private fun onThirdImageClick(v: View) {
        showImagePickerDialog(3, binding.imgvThird, 2)
    }

    private fun dismissOnClick(dialog: OptionDialog, v: View) {
        dialog.dismiss()
    }

    /**
     * Reports, alongside the edited info, whether the user emptied an option that previously had
     * images or text.
     */
    private fun finishWithResult() {
        val list = listOfNotNull(firstImageUri, secondImageUri, thirdImageUri)
        val isCleared: Boolean
        // Nothing was set before, so there is nothing to clear.
        if (questionInfo.optionImageUris.isEmpty() && questionInfo.optionText.isBlank()) {
            isCleared = false
        } else if (binding.topLayout.visibility == View.VISIBLE && list.isEmpty()) {
            isCleared = binding.editContent.text.trim().isEmpty()
        } else {
            // With the row hidden, an empty image list counts as cleared only when the text is
            // empty too.
            isCleared = binding.topLayout.visibility != View.VISIBLE && list.isEmpty() &&
                binding.editContent.text.trim().isEmpty()
        }
        // Overwrites the stored info only after isCleared is computed, because the checks above
        // read the previous images and text.
        questionInfo.optionImageUris = list.map { it.toString() }
        questionInfo.optionText = binding.editContent.text.trim().toString()
        // The result reuses the launching intent, so its original extras go back too; the edited
        // info and the flag sit in a nested Bundle under "bundle".
        val intent = intent
        val bundle = Bundle()
        bundle.putParcelable("askQuestionInfo", questionInfo.toDto())
        bundle.putBoolean("isCleared", isCleared)
        intent.putExtra("bundle", bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Fills the slots in order from a list of up to three URIs. A null list or a shorter one
     * leaves the remaining slots untouched, and entries past the third are ignored.
     */
    private fun showImages(uris: List<Uri>?) {
        uris?.let {
            it.firstOrNull()?.let {
                firstImageUri = it
                ImageLoader.load(binding.imgvFirst, it)
            }
            if (it.size > 1) {
                it.getOrNull(1)?.let {
                    secondImageUri = it
                    ImageLoader.load(binding.imgvSecond, it)
                }
                if (it.size > 2) {
                    it.getOrNull(2)?.let {
                        thirdImageUri = it
                        ImageLoader.load(binding.imgvThird, it)
                    }
                }
            }
        }
    }

    private fun setEditContent(content: String?) {
        binding.editContent.setText(content)
    }

    /**
     * Builds a two-item dialog: item 1 opens the camera with album, crop and paint enabled, and
     * item 3 removes the image. requestCode tags the camera result for onActivityResult, while
     * type picks the slot field to clear.
     */
    private fun showImagePickerDialog(requestCode: Int, imageView: ImageView, type: Int?) {
        val itemList = ArrayList<OptionItem>()
        itemList.add(OptionItem(1, getString(R.string.move_to_camera), null))
        itemList.add(OptionItem(3, getString(R.string.remove_image), null))
        val dialog = OptionDialog(this, itemList)
        dialog.setTitle(getString(R.string.optional_picture))
        dialog.setButton(getString(R.string.btn_close)) {
            dismissOnClick(dialog, it)
        }
        dialog.setListener(object : CheckBoxLayout.Listener {
            override fun onItemClick(item: Int?) {
                when (item) {
                    1 -> {
                        val data = CameraInitData().apply {
                            useAlbum = true
                            useCrop = true
                            usePaint = true
                        }
                        val intent = CameraActivity.createIntent(this@AskQuestionOptionV2Activity, data)
                        startActivityForResult(intent, requestCode)
                    }

                    else -> {
                        when (type) {
                            0 -> firstImageUri = null
                            1 -> secondImageUri = null
                            2 -> thirdImageUri = null
                        }
                        imageView.setImageResource(0)
                    }
                }
                // The dialog closes after either choice; its close button dismisses it without
                // changing anything.
                dialog.dismiss()
            }

            override fun onItemSelected(item: Int?) {

            }

            override fun onItemIntercept(item: Int?): Boolean {
                return false
            }

            override fun onBind(layout: CheckBoxLayout) {
                layout.clear()
            }
        })
        dialog.show()
    }

    private fun showTooltip() {
        // The tip is marked as shown before it is built, so later resumes skip it; it appears
        // after a one-second delay under the save text.
        if (!localStore.hasShownTooltip("student_option_ask_question_tooltip")) {
            localStore.setTooltipShown("student_option_ask_question_tooltip")
            val tooltip = Tooltip.make(
                this,
                Tooltip.Builder(1112)
                    .anchor(saveTextView, Tooltip.Gravity.BOTTOM)
                    .activateDelay(1000L).text(getString(R.string.tooltip_option_ask_question))
                    .closePolicy(Tooltip.Options().inside(true, true).outside(true, true), 0)
                    .withArrow(true)
                    .withOverlay(true)
                    .anchorStyle(Tooltip.Anchor.DEFAULT)
                    .build()
            )
            tooltip.show()
        }
    }
}
