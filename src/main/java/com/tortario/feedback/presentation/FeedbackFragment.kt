/*
 * Collects a feedback form (a category chosen from a server-fetched list, free text and up to
 * three photos) and posts it through the feedback repository. Each photo slot opens the camera
 * with its own request code. The result is mapped back to that slot, previewed and uploaded, and
 * the returned key is merged into the comma-separated image_keys entry of feedbackParams, which
 * forms the post body together with category and content. Submission is refused until a category
 * is chosen and the text is non-blank. After a successful post the host FeedbackActivity's pager
 * moves to page 1, the form is reset and MyFeedbackFragment reloads its list, while a parcelable
 * snapshot carries form state across recreation.
 */
package com.tortario.feedback.presentation

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.camera.CameraResultData
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.baseapp.util.nullIfBlank
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.getFileFromUri
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.feedback.repository.FeedbackRepository
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.setting.R
import com.tortario.setting.databinding.FragFeedbackBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class FeedbackFragment : Hilt_FeedbackFragment<FragFeedbackBinding>(FragFeedbackBinding::inflate) {

    @Inject
    lateinit var feedbackRepository: FeedbackRepository
    @Inject
    lateinit var imageUploadRepository: ImageUploadRepository
    @Inject
    lateinit var remoteConfigsRepository: RemoteConfigsRepository

    /**
     * Request body for postFeedback. It gets category and content at submit time and image_keys as
     * uploads finish, so it can already hold keys before submit.
     */
    val feedbackParams = HashMap<String, String>()
    /**
     * Id of the chosen category, not its list position; -1 means none has been chosen and blocks
     * submission.
     */
    var category = -1

    /**
     * One snapshot object reused on every save; its fields are overwritten each time.
     */
    private val savedInstance by lazy { SavedInstance() }
    /**
     * Lazy because binding exists only after the view is inflated. The index order matches the
     * saved imageKeys list and request codes 1000, 1001 and 1002.
     */
    private val imageViews by lazy {
        arrayOf(binding.ivFeedbackPicImage1, binding.ivFeedbackPicImage2, binding.ivFeedbackPicImage3)
    }

    /**
     * Parcelable snapshot of the form: the params, the category id, the category button's title
     * and one string per photo slot, blank where a slot holds nothing.
     */
    @Parcelize
    internal class SavedInstance(
        var params: Map<String, String> = emptyMap(),
        var category: Int = -1,
        var title: String = "",
        var imageKeys: List<String> = emptyList()
    ) : Parcelable

    /**
     * The cameraLauncher callback matches result.requestCode against the same 1000–1002 numbers
     * that the slot listeners pass here.
     */
    private fun launchCamera(imageViewId: Int) {
        cameraLauncher.launch(
            CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.Settings, imageViewId)
        )
    }

    private fun createFeedback() {
        // The progress dialog spans the whole request, and runCatching lets dismissProgressDialog
        // below run on both outcomes. Failures are only logged.
        lifecycleScope.launchCoroutine {
            showProgressDialog(true)
            runCatching {
                feedbackRepository.postFeedback(params = feedbackParams)
            }.onSuccess {
                showToast(R.string.post_feedback_complete)

                // The post can finish after the fragment is detached, and in that case the
                // activity work is skipped.
                if (isAdded && activity != null) {
                    val feedbackActivity = activity as FeedbackActivity
                    feedbackActivity.binding.viewpager.currentItem = 1
                    // Reset the page after submission is complete
                    val fragmentList = feedbackActivity.supportFragmentManager.fragments
                    // Walks every fragment in the activity, so this fragment resets itself too.
                    fragmentList.forEach { fragment ->
                        when (fragment) {
                            is FeedbackFragment -> with(fragment.binding) {
                                feedbackHowCheckbox.setTitleText(fragment.context?.getString(R.string.select_a_category))
                                feedbackHowCheckbox.deselect()
                                feedbackEditText.text = null
                                ivFeedbackPicImage1.setImageDrawable(null)
                                ivFeedbackPicImage2.setImageDrawable(null)
                                ivFeedbackPicImage3.setImageDrawable(null)
                                // Clearing params also drops image_keys, so a later submit carries
                                // no images until new uploads succeed.
                                fragment.feedbackParams.clear()
                                fragment.category = -1
                            }
                            is MyFeedbackFragment -> fragment.getFeedbackList()

                        }
                    }
                }
            }.onFailure {
                Timber.d(it)
            }
            dismissProgressDialog()
        }
    }

    private fun setFeedbackMessage() {
        lifecycleScope.launchCoroutine {
            runCatching {
                // The description text comes from this remote config key. LinkMovementMethod makes
                // links in it respond to taps, and on failure the text is left unchanged.
                remoteConfigsRepository.getString("feedbackContentMsgStudent")
            }.onSuccess {
                binding.feedbackDescription.movementMethod = LinkMovementMethod.getInstance()
                binding.feedbackDescription.text = it
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    private fun initUI() {
        binding.clFeedbackPic1.setOnClickListener {
            // Request codes 1000, 1001 and 1002 map to images 1, 2 and 3 in cameraLauncher.
            launchCamera(1000)
        }

        binding.clFeedbackPic2.setOnClickListener {
            launchCamera(1001)
        }

        binding.clFeedbackPic3.setOnClickListener {
            launchCamera(1002)
        }

        // Captured by the listener below. Starting at 0 lets the first click through; for example,
        // clicks at t=1000, 1300 and 1600 are accepted, ignored (300 < 500) and accepted (600 ≥
        // 500).
        var lastClickTime = 0L
        binding.feedbackHowCheckbox.setOnClickListener {
            // Ignore clicks within 500 ms of the previous accepted one
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 500L) {
                showFeedbackCategory()
                lastClickTime = currentTimeMillis
            }
        }

        binding.btnFeedbackSubmit.setOnClickListener {
            // Checks run in order: category first, then the trimmed text. The untrimmed text is
            // what gets posted, so "  hi " passes and is sent as "  hi ".
            if (category == -1) {
                showToast(R.string.select_a_category)
            } else if (binding.feedbackEditText.text.toString().trim().isEmpty()) {
                showToast(R.string.require_feedback_content)
            } else {
                feedbackParams["category"] = category.toString()
                feedbackParams["content"] = binding.feedbackEditText.text.toString()
                createFeedback()
            }
        }
    }

    private fun showFeedbackCategory() {
        val checkBoxItems = ArrayList<CheckBoxItem>()
        lifecycleScope.launchCoroutine {
            runCatching {
                // Categories are fetched again each time the dialog opens. Dialog items use the
                // list position as their id, and onChecked maps that position back to the
                // category's own id.
                feedbackRepository.getFeedbackCategories()
            }.onSuccess { categories ->
                categories.forEachIndexed { index, item ->
                    checkBoxItems.add(CheckBoxItem(index, item.title, null))
                }

                val dialog = SelectOptionDialog(requireContext(), checkBoxItems)
                dialog.checkBoxCallBack = (object : CheckBoxLayout.CheckBoxCallBack {
                    override fun onChecked(checkedPosition: Int?) {
                        // A null position leaves the current choice unchanged.
                        if (checkedPosition == null) return
                        category = categories[checkedPosition].id
                        binding.feedbackHowCheckbox.setTitleText(categories[checkedPosition].title)
                        binding.feedbackHowCheckbox.select()
                        dialog.dismiss()
                    }

                    override fun shouldCheck(checkedPosition: Int?): Boolean {
                        return false
                    }

                    override fun onUnchecked() {}
                })
                dialog.setTitleText(getString(R.string.select_a_category))
                dialog.setPositiveButton(getString(com.tortario.qanda.baseapp.R.string.close)) {
                    dialog.dismiss()
                }
                dialog.show()
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before the restore, which then sets category and params from the
        // snapshot.
        setFeedbackMessage()
        initUI()

        savedInstanceState?.getParcelable<SavedInstance>("savedInstance")?.let {
            feedbackParams.putAll(it.params)
            category = it.category
            // A blank saved title leaves the button's default text.
            it.title.nullIfBlank()?.run {
                binding.feedbackHowCheckbox.setTitleText(this)
            }
            // Saved entries are the URI strings from the views' tags, not upload keys. Blank
            // entries leave that slot empty, and restoring the tag lets a later save keep the
            // image.
            it.imageKeys.forEachIndexed { i, imageKey ->
                imageKey.nullIfBlank()?.let(Uri::parse)?.run {
                    imageViews[i].setImageURI(this)
                    imageViews[i].tag = imageKey
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        savedInstance.run {
            // Assigns the live feedbackParams map, not a copy.
            this.params = feedbackParams
            this.category = this@FeedbackFragment.category
            this.title = binding.feedbackHowCheckbox.getTitleText()
            // A slot whose tag is not a String maps to "", so the list always has three entries
            // aligned with imageViews.
            this.imageKeys = imageViews.map {
                it.tag as? String ?: ""
            }
        }
        outState.putParcelable("savedInstance", savedInstance)
    }

    /**
     * Last uploaded key per image view id, used to remove a slot's earlier key when that slot gets
     * a new image.
     */
    private val slotImageKeys = HashMap<Int, String>()

    /**
     * Records imageKey for the slot and, only if the slot already had a key, removes that old key
     * from image_keys. Example: with image_keys "a,b", the slot's old key "a" and new key "c",
     * filtering gives "b" and the caller then appends to make "b,c". If image_keys was just "a",
     * the result is "" and the caller stores "c" alone.
     */
    private fun dropSlotImageKey(imageView: ImageView, imageKey: String) {
        val oldKey = slotImageKeys.put(imageView.id, imageKey) ?: return
        feedbackParams["image_keys"] =
            feedbackParams["image_keys"].orEmpty().split(",").filter { it != oldKey }.joinToString(",")
    }

    /**
     * Used by the pickImageLauncher callbacks. An empty pictureUri is ignored; otherwise the
     * picture is previewed, its URI kept in the tag and the file uploaded the same way as in
     * handleCameraResult.
     */
    private fun oldHandleCameraResult(data: CameraResultData, imageView: ImageView) {
        val pictureUriStr = data.pictureUri
        if (pictureUriStr.isEmpty()) return

        val profileUri = Uri.parse(pictureUriStr)
        if (profileUri.toString().isNullOrBlank()) return

        imageView.setImageURI(profileUri)
        imageView.tag = profileUri.toString()

        context?.let { context ->
            lifecycleScope.launchCoroutine {
                runCatching {
                    imageUploadRepository.uploadImageFile(
                        context.getFileFromUri(profileUri),
                        ImageKeySource.FEEDBACK
                    ).key
                }.onSuccess { imageKey ->
                    dropSlotImageKey(imageView, imageKey)
                    // Keys are appended in the order uploads complete, which can differ from slot
                    // order.
                    feedbackParams["image_keys"] = if (feedbackParams["image_keys"].isNullOrEmpty()) {
                        imageKey
                    } else {
                        "${feedbackParams["image_keys"]},$imageKey"
                    }
                }.onFailure {
                    Timber.d(it)
                }
            }
        }
    }

    /**
     * Acts only when the result carries a cropped URI. The preview and tag are set at once, and
     * image_keys changes only after the upload succeeds.
     */
    private fun handleCameraResult(result: CameraResult?, imageView: ImageView) {
        result?.cropResult?.croppedUri?.let { uri ->
            imageView.setImageURI(uri)
            imageView.tag = uri.toString()

            // A null context means the fragment is detached, and no upload starts.
            context?.let { context ->
                lifecycleScope.launchCoroutine {
                    runCatching {
                        imageUploadRepository.uploadImageFile(
                            context.getFileFromUri(uri),
                            ImageKeySource.FEEDBACK
                        ).key
                    }.onSuccess { imageKey ->
                        dropSlotImageKey(imageView, imageKey)
                        feedbackParams["image_keys"] = if (feedbackParams["image_keys"].isNullOrEmpty()) {
                            imageKey
                        } else {
                            "${feedbackParams["image_keys"]},$imageKey"
                        }
                    }.onFailure {
                        Timber.d(it)
                    }
                }
            }
        }
    }

    /**
     * Each launcher is bound to one image view and passes on only results with RESULT_OK and a
     * non-null intent.
     */
    private val pickImageLauncher1 =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.run {
                    val cameraResult = CameraResultData.fromIntent(this)
                    oldHandleCameraResult(cameraResult, binding.ivFeedbackPicImage1)
                }
            }
        }

    private val pickImageLauncher2 =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.run {
                    val cameraResult = CameraResultData.fromIntent(this)
                    oldHandleCameraResult(cameraResult, binding.ivFeedbackPicImage2)
                }
            }
        }

    private val pickImageLauncher3 =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.run {
                    val cameraResult = CameraResultData.fromIntent(this)
                    oldHandleCameraResult(cameraResult, binding.ivFeedbackPicImage3)
                }
            }
        }

    /**
     * Registered as a property initializer, so registration happens during construction as the
     * Activity Result API requires. A null result or an unknown requestCode is dropped.
     */
    private val cameraLauncher = registerForActivityResult(CameraContract()) { result: CameraResult? ->
            val imageView = when (result?.requestCode) {
                1000 -> binding.ivFeedbackPicImage1
                1001 -> binding.ivFeedbackPicImage2
                1002 -> binding.ivFeedbackPicImage3
                else -> return@registerForActivityResult
            }

            handleCameraResult(result, imageView)
        }

    companion object
}
