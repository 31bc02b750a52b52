/*
 * Runs the prize-entry screen for one event notice, whose id comes from the "notice_id" intent
 * extra. onCreate loads the notice. If it has a content URL, the screen opens that page and
 * finishes. Otherwise it shows image slots, a text field or both, according to the notice's apply
 * condition. Each picture taken for a slot is shown and uploaded, and the returned key is stored
 * in imageKeys, which is the map later posted by requestApply. slotKeys, pendingUploads and the
 * text field together decide when the submit button is enabled.
 */
package com.tortario.event.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.camera.CameraResultData
import com.tortario.qanda.core.context.showMessage
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.data.common.util.getFileFromUri
import com.tortario.qanda.data.notice.model.NoticeEventErrorBody
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.notice.model.EventApplyCondition
import com.tortario.qanda.domain.notice.model.EventNotice
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import com.tortario.setting.R
import com.tortario.setting.databinding.ActvNoticeEventApplyBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class ViewEventApplyActivity : Hilt_ViewEventApplyActivity(), View.OnClickListener {

    /**
     * Overrides the base activity's isContactActivity with a fixed true value.
     */
    private val contactActivity = true
    override val isContactActivity get() = contactActivity

    /**
     * Filled in by Hilt field injection and read only from coroutines started in onCreate or after
     * it.
     */
    @Inject lateinit var noticeEventRepository: NoticeEventRepository
    @Inject lateinit var imageUploadRepository: ImageUploadRepository
    /**
     * Inflated on first access. LazyThreadSafetyMode.NONE skips locking, so the binding must only
     * be touched from a single thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActvNoticeEventApplyBinding.inflate(layoutInflater) }

    /**
     * Body sent by submitEventApply. "image_keys" holds the upload keys joined with commas, and
     * "text" holds the text entry.
     */
    private val imageKeys = HashMap<String, String>()
    /**
     * One upload key per image slot, keyed by its ImageView, so taking a slot's picture again
     * replaces that slot's key. Insertion order sets the join order: slots 1 and 3 with keys a and
     * c give "a,c", and retaking slot 1 with key d gives "d,c".
     */
    private val slotKeys = LinkedHashMap<ImageView, String>()
    /**
     * Number of camera-launcher uploads that have not yet returned. Submit is only re-enabled when
     * this is zero.
     */
    private var pendingUploads = 0

    private fun storeSlotKeys() {
        // Drops the entry when no slot has a key, so the request carries no empty "image_keys"
        // value. This rewrites the whole entry, replacing any keys appended by
        // setImageFromCameraResult.
        if (slotKeys.isEmpty()) imageKeys.remove("image_keys")
        else imageKeys["image_keys"] = slotKeys.values.joinToString(",")
    }

    /**
     * The request code travels through CameraRequest and comes back in the result, where
     * cameraLauncher uses it to pick the slot.
     */
    private fun launchCamera(requestCode: Int) {
        cameraLauncher.launch(
            CameraRequest.create(
                cameraMode = CameraMode.NORMAL,
                cameraEntryPoint = CameraEntryPoint.Settings,
                requestCode = requestCode
            )
        )
    }

    //region layout click
    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch, so nothing is launched.
        when (v?.id) {
            R.id.imageButton1 -> launchCamera(REQUEST_CODE_1)
            R.id.imageButton2 -> launchCamera(REQUEST_CODE_2)
            R.id.imageButton3 -> launchCamera(REQUEST_CODE_3)
        }
    }
    //endregion

    //region camera
    // Result handlers for images delivered as plain activity results, one per image slot
    init {
        // Registered during construction, because registerForActivityResult must be called before
        // the activity starts. Results that are not RESULT_OK, or that have no data, are ignored.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val cameraResultData = CameraResultData.fromIntent(data)
                    // Each of the three handlers decodes the intent and hands it to
                    // setImageFromCameraResult for its own slot.
                    binding.ivWinPrizeImage1.setImageFromCameraResult(this, cameraResultData)
                }
            }
        }
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val cameraResultData = CameraResultData.fromIntent(data)
                    binding.ivWinPrizeImage2.setImageFromCameraResult(this, cameraResultData)
                }
            }
        }
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val cameraResultData = CameraResultData.fromIntent(data)
                    binding.ivWinPrizeImage3.setImageFromCameraResult(this, cameraResultData)
                }
            }
        }
    }

    /**
     * Also registered during construction as a property initializer. A null result or an unknown
     * request code returns without any change.
     */
    private val cameraLauncher = registerForActivityResult(CameraContract()) { result ->
        val imageButton = when (result?.requestCode) {
            REQUEST_CODE_1 -> binding.ivWinPrizeImage1
            REQUEST_CODE_2 -> binding.ivWinPrizeImage2
            REQUEST_CODE_3 -> binding.ivWinPrizeImage3
            else -> return@registerForActivityResult
        }

        // Only a cropped URI is used. A result without a crop leaves the slot unchanged and starts
        // no upload.
        result?.cropResult?.croppedUri?.let { uri ->
            imageButton.setImageURI(uri)
            // Submit stays disabled until every pending upload has returned its key.
            binding.submitButton.isEnabled = false
            // Incremented before the coroutine starts, so an earlier upload that finishes first
            // cannot re-enable submit. With two uploads running the count is 2, and the first
            // success only brings it to 1.
            pendingUploads++

            lifecycleScope.launchCoroutine {
                // Covers both the URI-to-file conversion and the upload, so a failure in either
                // one reaches onFailure.
                runCatching {
                    imageUploadRepository.uploadImageFile(
                        this@ViewEventApplyActivity.getFileFromUri(uri),
                        ImageKeySource.EVENT
                    ).key
                }.onSuccess { key ->
                    pendingUploads--
                    slotKeys[imageButton] = key
                    // Rebuilds "image_keys" from every slot that currently holds a key.
                    storeSlotKeys()
                    // This slot has just gained a key, so only the pending count and the text
                    // condition are checked.
                    binding.submitButton.isEnabled = pendingUploads == 0 && isApplyConditionMet()
                }.onFailure {
                    Timber.d(it)
                    pendingUploads--
                    imageButton.setImageDrawable(null)
                    // Also removes any key this slot held from an earlier successful upload, so a
                    // failed retake leaves the slot empty.
                    slotKeys.remove(imageButton)
                    storeSlotKeys()
                    binding.submitButton.isEnabled =
                        pendingUploads == 0 && slotKeys.isNotEmpty() && isApplyConditionMet()
                    showMessage(getString(R.string.common_error_happened))
                }
            }
        }
    }
    //endregion

    //region text
    private fun isApplyConditionMet() =
        !binding.containerEventText.isVisible || !binding.etWinPrizeText.text.isNullOrBlank()
    //endregion

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarBinding.root as Toolbar)
        binding.toolbarBinding.tbTitleTxt.setText(R.string.event_prize_ment)
        // -1 stands for a missing extra. In that case no notice is loaded and no listeners are
        // attached.
        intent.getIntExtra("notice_id", -1).takeIf { it != -1 }?.let { noticeId ->
            lifecycleScope.launchCoroutine {
                runCatching {
                    noticeEventRepository.getEventNotice(noticeId)
                }.onSuccess { notice ->
                    if (notice.contentUrl.isNullOrEmpty().not()) {
                        // Only an explicit false opens an external ACTION_VIEW intent. Any other
                        // value goes through the app navigator's wrapped intent.
                        val intent = when (notice.forInAppBrowser) {
                            false -> Intent(Intent.ACTION_VIEW).setData(Uri.parse(notice.contentUrl))
                            else -> {
                                // The !! holds here because this branch only runs for a non-empty
                                // contentUrl.
                                AppNavigatorProvider.appNavigator
                                    .createWrappedIntent(this@ViewEventApplyActivity, notice.contentUrl!!, true)
                            }
                        }
                        startActivity(intent)
                        // Closes this screen so it is not left behind the opened page.
                        finish()
                    } else {
                        // Listeners are attached to all three buttons. Buttons that stay hidden
                        // cannot be tapped.
                        binding.imageButton1.setOnClickListener(this@ViewEventApplyActivity)
                        binding.imageButton2.setOnClickListener(this@ViewEventApplyActivity)
                        binding.imageButton3.setOnClickListener(this@ViewEventApplyActivity)
                        // A null applyInfo or condition, or any condition not listed, reaches the
                        // else branch.
                        when (notice.applyInfo?.applyCondition) {
                            // Shows the image area without changing buttons 2 and 3, so they keep
                            // the visibility set in the layout.
                            EventApplyCondition.IMAGE -> {
                                binding.layout.isVisible = true
                            }
                            EventApplyCondition.IMAGES -> {
                                binding.layout.isVisible = true
                                binding.imageButton2.isVisible = true
                                binding.imageButton3.isVisible = true
                            }
                            // Submit follows only the text. isApplyConditionMet also reads this
                            // field once containerEventText is visible.
                            EventApplyCondition.TEXT -> {
                                binding.containerEventText.isVisible = true
                                binding.etWinPrizeText.addTextChangedListener(object : TextWatcher {
                                    override fun afterTextChanged(candidate: Editable?) {
                                        // Any non-blank text enables submit, and blank text
                                        // disables it.
                                        binding.submitButton.isEnabled = !candidate.isNullOrBlank()
                                    }

                                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                        // nothing to do here
                                    }

                                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                        // nothing to do here
                                    }
                                })
                            }
                            // Shows both the image slots and the text field. Submit then depends
                            // on both.
                            EventApplyCondition.IMAGES_AND_TEXT -> {
                                binding.layout.isVisible = true
                                binding.containerEventText.isVisible = true
                                binding.imageButton2.isVisible = true
                                binding.imageButton3.isVisible = true
                                binding.etWinPrizeText.addTextChangedListener(object : TextWatcher {
                                    override fun afterTextChanged(candidate: Editable?) {
                                        // Needs non-blank text and at least one slot showing an
                                        // image, once no upload is pending. A failed upload
                                        // clears its slot.
                                        binding.submitButton.isEnabled =
                                            !candidate.isNullOrBlank() && pendingUploads == 0 &&
                                                (binding.ivWinPrizeImage1.drawable != null ||
                                                    binding.ivWinPrizeImage2.drawable != null ||
                                                    binding.ivWinPrizeImage3.drawable != null)
                                    }

                                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                        // not need to do
                                    }

                                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                        // not need to do
                                    }
                                })
                            }
                            else -> {
                                // No entry is required, so submit is enabled at once.
                                binding.submitButton.isEnabled = true
                            }
                        }

                        // Submission is bound to the loaded notice. It is only attached in the
                        // form branch.
                        binding.submitButton.setOnClickListener(ActionClickListener(notice = notice))
                    }

                }.onFailure {
                    Timber.d(it)
                }
            }
        }
    }
    //endregion

    //region action listener
    private inner class ActionClickListener(private val notice: EventNotice) : View.OnClickListener {
        /**
         * "text" is always written, as an empty string when nothing was typed.
         */
        override fun onClick(v: View?) {
            // The text entry is posted with the images' keys, whatever the condition.
            imageKeys["text"] = binding.etWinPrizeText.text.toString()
            // Submit is disabled while the request runs, so one tap sends one application.
            binding.submitButton.isEnabled = false
            // The request runs off the click handler. Submit stays disabled until requestApply
            // finishes.
            lifecycleScope.launchCoroutine {
                requestApply(notice)
            }
        }
    }
    //endregion

    //region internal actions

    private suspend fun requestApply(notice: EventNotice) {
        // Posts the accumulated imageKeys for this notice id.
        runCatching {
            noticeEventRepository.submitEventApply(
                eventNoticeId = notice.id,
                imageKeys = imageKeys,
            )
        }.onSuccess {
            // Reports success to the caller and closes the screen.
            setResult(Activity.RESULT_OK)
            finish()
        }.onFailure {
            // Re-enables submit after a failure. imageKeys is left unchanged, so tapping again
            // resends the same entry.
            binding.submitButton.isEnabled = true
            // Catches exceptions thrown while building or showing the error message, and falls
            // back to the generic text.
            try {
                // Only HTTP errors with a readable body show a message, namely the first listed
                // error. Other failures, or an empty or unparsable body, show a generic error.
                when (it) {
                    is HttpException -> {
                        // Reading and decoding the body sit inside runCatching, so any exception
                        // gives null and the generic message. The body is only read when
                        // contentLength is above zero, so a length of 0, or -1 when unknown, is
                        // treated as empty.
                        runCatching {
                            val resContent = it.response()?.errorBody()
                                ?.takeIf { body -> body.contentLength() > 0L }?.string()
                            resContent?.let { jsonString ->
                                defaultJson.decodeFromString<NoticeEventErrorBody>(jsonString)
                            }
                        }.getOrNull()?.let { errorBody ->
                            errorBody.event.getOrNull(0)?.let { propertyError ->
                                this@ViewEventApplyActivity.showMessage(propertyError.toString())
                            }
                        } ?: this@ViewEventApplyActivity.showMessage(getString(R.string.common_error_happened))
                    }
                    else -> this@ViewEventApplyActivity.showMessage(getString(R.string.common_error_happened))
                }
            } catch (e: Exception) {
                this@ViewEventApplyActivity.showMessage(getString(R.string.common_error_happened))
            }
        }
    }
    //endregion

    //region static
    companion object {
        /**
         * Three distinct codes, one per slot, matched again in cameraLauncher.
         */
        private const val REQUEST_CODE_1 = 1000
        private const val REQUEST_CODE_2 = 1001
        private const val REQUEST_CODE_3 = 1002

        /**
         * Shows a picture from a plain activity result and uploads it. An empty pictureUri, or a
         * parsed URI that prints as empty, is skipped.
         */
        private fun ImageView.setImageFromCameraResult(activity: ViewEventApplyActivity, data: CameraResultData) {
            data.pictureUri.takeIf { it.isNotEmpty() }?.let(Uri::parse)
                ?.takeIf { it.toString().isNotEmpty() }?.let { uri ->
                    setImageURI(uri)
                    // Enables submit on display and appends each key, so both ways of picking
                    // images feed one imageKeys entry.
                    activity.binding.submitButton.isEnabled = activity.isApplyConditionMet()

                    // This path does not change pendingUploads or slotKeys. It only appends the
                    // key to imageKeys.
                    activity.lifecycleScope.launchCoroutine {
                        runCatching {
                            activity.imageUploadRepository.uploadImageFile(
                                activity.getFileFromUri(uri),
                                ImageKeySource.EVENT
                            ).key
                        }.onSuccess { key ->
                            activity.imageKeys["image_keys"] = if (!activity.imageKeys["image_keys"].isNullOrEmpty()) {
                                activity.imageKeys["image_keys"] + ",$key"
                            } else {
                                key
                            }
                        }.onFailure {
                            // A failure is only logged. The picture stays shown and submit stays
                            // as it was.
                            Timber.d(it)
                        }
                    }
                }
        }
    }
    //endregion

}
