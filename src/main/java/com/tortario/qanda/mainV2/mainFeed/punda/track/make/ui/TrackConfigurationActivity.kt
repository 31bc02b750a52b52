/*
 * Lets the user build a track from a tag set: it shows the tags, fetches a question count for
 * them, takes a cover image and submits the track. The tags arrive as a Serializable list in the
 * launching intent and are read in onCreate before initUI and fetchQuestionCount run.
 * fetchQuestionCount fills tagIdList and genreIdList, which the child screens and
 * createTrackRequest read later. Results from the tag screen (300) and the question list screen
 * (100) update this shared state. Submit uploads the image, stores its key, posts the track, then
 * opens the feed with the new track on top.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.make.ui

import adapter.PundaTagAdapter
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTag
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.qanda.databinding.ActivityTrackConfigurationBinding
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.mainV2.ui.MainActivity
import com.tortario.punda.entity.QuestionCount
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.rx3.rxSingle
import retrofit2.Response
import retrofit2.adapter.rxjava3.Result
import timber.log.Timber
import util.showToast
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class TrackConfigurationActivity : Hilt_TrackConfigurationActivity() {
    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * NONE skips locking because the binding is touched only on the main thread; the first access,
     * in setContentView, inflates it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTrackConfigurationBinding.inflate(layoutInflater)
    }

    private lateinit var tagList: MutableList<PundaTag>
    private val tagListSubject: PublishSubject<List<PundaTag>> = PublishSubject.create()

    private var tagAdapter: PundaTagAdapter? = null
    /**
     * Read from localStore in each fetchQuestionCount and joined with commas for both the count
     * request and the create request.
     */
    private lateinit var genreIdList: List<Int>
    /**
     * Rebuilt from tagList in fetchQuestionCount and passed to both child screens, so those click
     * listeners depend on onCreate having finished.
     */
    private lateinit var tagIdList: MutableList<Int>

    /**
     * Stays null until the user picks an image, and onSubmitClick refuses to go on while it is
     * null.
     */
    private var imageUri: Uri? = null
    /**
     * Filled only after the upload returns, just before createTrackRequest reads it.
     */
    private var imageKey = ""
    /**
     * Can become null when the count body is missing; the displayed count is this value minus
     * deleteIdList.size.
     */
    private var questionCount: Int? = 0

    /**
     * Holds the question ids returned from the question list screen, sent as "question_ids".
     */
    private var deleteIdList: MutableList<Int> = ArrayList()
    /**
     * Holds the count and submit subscriptions so onDestroy can dispose them and their callbacks
     * stop.
     */
    private val compositeDisposable = CompositeDisposable()

    @Inject
    lateinit var imageLoadRepository: ImageUploadRepository

    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * reaches STARTED.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> onImageSelected(uri) }
    /**
     * A null uri means the picker was cancelled, so the previous image stays.
     */
    private fun onImageSelected(uri: Uri?) {
        if (uri != null) {
            imageUri = uri
            binding.ivMyPhoto.setImageURI(uri)
        }
    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> onStoragePermissionResult(granted) }
    /**
     * On denial only a rationale toast is shown; the user must tap the image again to retry.
     */
    private fun onStoragePermissionResult(grant: Boolean) {
        if (grant) {
            imagePickerLauncher.launch("image/*")
        } else {
            showToast(
                this,
                R.string.permission_read_storage_rationale
            )
        }
    }

    private fun initUI() {
        val toolbar = binding.toolbar
        setupToolbar(toolbar)

        // image press listener, ignoring clicks within 2 seconds of the last handled one
        var lastPhotoClickTime = 0L
        // Example: clicks at 1000 ms and 2500 ms; the second gives 1500 < 2000 and is dropped,
        // while a click at 3000 ms gives exactly 2000 and passes.
        binding.ivMyPhoto.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastPhotoClickTime >= 2000L) {
                if (ReadExternalPermissionUtil.hasPermission(this)) {
                    imagePickerLauncher.launch("image/*")
                } else {
                    // The system permission prompt appears only after the positive button, so the
                    // dialog explains the request first.
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.popup_album_permission_title))
                        .setMessage(getString(R.string.popup_album_permission_content))
                        .setPositiveButton(getString(R.string.popup_album_permission_cta)) { dialog, _ ->
                                permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                                dialog.dismiss()
                            }
                        .setNegativeButton(getString(R.string.popup_album_permission_cta_later)) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
                // The time is stored whether the picker or the dialog was shown, so both paths
                // share the 2-second window.
                lastPhotoClickTime = currentTimeMillis
            }
        }

        // tag
        tagAdapter = PundaTagAdapter()
        binding.rvTagList.apply {
            val tagLayoutManager = FlexboxLayoutManager(context)
            tagLayoutManager.flexDirection = FlexDirection.ROW
            // Each tag chip gets 7.5 dp of space on its right and bottom only, so the first row
            // and column sit flush with the list edges.
            val tagItemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // The super call zeroes outRect, and the set call below then overrides it
                    // fully.
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.set(
                        0,
                        0,
                        7.5f.dpToPxSystem().toInt(),
                        7.5f.dpToPxSystem().toInt()
                    )
                }
            }
            layoutManager = tagLayoutManager
            addItemDecoration(tagItemDecoration)

            // Tags here are display-only: the listener does nothing, no item reports checked and
            // checking is turned off.
            tagAdapter?.setOnCheckedChangeListener { _, _ -> }
            tagAdapter?.apply {
                setCheckedPredicate { false }
                setCheckable(false)
            }

            adapter = tagAdapter
        }

        // tag list
        tagAdapter?.submitList(tagList)

        // tag add press listener, ignoring clicks within 2 seconds of the last handled one
        var lastTagListClickTime = 0L
        binding.llTagList.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastTagListClickTime >= 2000L) {
                // Request code 300 is matched in onActivityResult, which swaps in the returned tag
                // list.
                startActivityForResult(
                    TrackTagAddActivity.intentWithTags(
                        this,
                        tagIdList
                    ), 300
                )
                lastTagListClickTime = currentTimeMillis
            }
        }

        // question list press listener
        binding.llQuestionList.setOnClickListener { onQuestionListClick(it) }

        // submit press listener
        binding.btnSubmit.setOnClickListener { onSubmitClick(it) }
    }

    /**
     * Checks the image, then the title, then the description; the first failure shows its toast
     * and returns, and a whitespace-only title still passes isEmpty.
     */
    private fun onSubmitClick(view: View) {
        val title = binding.etTitle.text.toString()
        val desc = binding.etDescription.text.toString()

        when {
            imageUri == null -> {
                showToast(
                    this,
                    R.string.punda_alert_input_img
                )
                return
            }
            title.isEmpty() -> {
                showToast(
                    this,
                    R.string.punda_alert_input_title
                )
                binding.etTitle.requestFocus()
                return
            }
            desc.isEmpty() -> {
                binding.etDescription.requestFocus()
                showToast(
                    this,
                    R.string.punda_alert_input_desc
                )
                return
            }
        }

        // The upload runs first, and its key feeds createTrackAfterUpload through
        // flatMapObservable; the progress dialog shows at subscription and both end handlers
        // dismiss it.
        val disposable =
            // The upload's sources have no track making one: the solve pictures' source, as the track solution screen.
            rxSingle { imageLoadRepository.uploadImageUri(imageUri.toString(), ImageKeySource.REVIEW_NOTE_SOLUTION).key }
                .doOnSubscribe { onUploadStarted(it) }
                .flatMapObservable { createTrackAfterUpload(title, desc, it) }
                .subscribe(
                    ::onCreateTrackSuccess,
                    ::onCreateTrackError
                )
        compositeDisposable.add(disposable)
    }

    private fun onUploadStarted(disposable: Disposable?) {
        showProgressDialog(false)
    }

    /**
     * The key goes into a field instead of a parameter because createTrackRequest reads imageKey,
     * so this assignment must come before that call.
     */
    private fun createTrackAfterUpload(title: String, desc: String, key: String): Observable<Response<JsonObject>> {
        imageKey = key
        return createTrackRequest(title, desc)
    }

    /**
     * Retrofit delivers HTTP error statuses here inside Response; only transport failures reach
     * onCreateTrackError.
     */
    private fun onCreateTrackSuccess(response: Response<JsonObject>) {
        dismissProgressDialog()
        if (response.isSuccessful) {
            // The success body is expected to carry an integer "id" for the new track.
            navigateToCreatedTrack(response.body()!!)
        } else {
            showToast(this, R.string.error_retry)
        }
    }

    private fun onCreateTrackError(throwable: Throwable) {
        dismissProgressDialog()
        showToast(this, R.string.error_retry)
    }

    private fun onQuestionListClick(view: View) {
        // Request code 100 is matched in onActivityResult; the current tagIdList scopes the
        // questions shown.
        startActivityForResult(
            TrackMakingQuestionListActivity.createIntent(this, tagIdList),
            100
        )
    }

    /**
     * A Result carries either a response or an error, so failed requests arrive here too instead
     * of in onQuestionCountError.
     */
    private fun onQuestionCountLoaded(wrapper: Result<QuestionCount>) {
        if (wrapper.response()?.isSuccessful!!) {
            questionCount = wrapper.response()?.body()?.count
            binding.tvQuestionCount.text = getString(R.string.count_question, questionCount)
        } else {
            showToast(this, R.string.error_retry)
        }
    }

    private fun onQuestionCountError(throwable: Throwable) {
        showToast(this, R.string.error_retry)
    }

    /**
     * Both id lists are rebuilt on each call; for example, tags with ids 3 and 8 send "3,8" as the
     * tag parameter.
     */
    private fun fetchQuestionCount() {
        genreIdList = localStore.trackMakingGenreList
        tagIdList = ArrayList()
        for (tag in tagList) {
            tagIdList.add(tag.tagId)
        }

        val disposable = pundaRepository.fetchQuestionCount(genreIdList.joinToString(","), tagIdList.joinToString(","))
            .subscribe(
                ::onQuestionCountLoaded,
                ::onQuestionCountError
            )
        compositeDisposable.add(disposable)
    }

    private fun navigateToCreatedTrack(json: JsonObject) {
        val trackId = json.get("id").asInt
        Timber.d("my track id: $trackId")

        // The feed intent is started first, so the track view opens on top, and Back returns to
        // feed tab index 1.
        val feedIntent = Intent(this, MainActivity::class.java)
        feedIntent.putExtra("page", "feed")
        feedIntent.putExtra("feedTabSelectIndex", 1)
        val trackIntent = Intent(this, ViewTrackActivity::class.java).putExtra("track_id", trackId)

        startActivities(arrayOf(feedIntent, trackIntent))
    }

    private fun createTrackRequest(title: String, desc: String): Observable<Response<JsonObject>> {
        // Builds the create payload from the fields; for example, deleteIdList [5, 9] is sent as
        // question_ids "5,9".
        return pundaRepository.postTrackMaking(
            hashMapOf(
                "title" to title,
                "description" to desc,
                "image_key" to imageKey,
                "tags" to tagIdList.joinToString(","),
                "genres" to genreIdList.joinToString(","),
                "question_ids" to deleteIdList.joinToString(",")
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only RESULT_OK results act; a cancel from either child screen leaves the tags and
        // deletions unchanged.
        if (resultCode == RESULT_OK) {
            when {
                requestCode == 300 && intent != null -> {
                    tagList.clear()
                    tagList = intent.getSerializableExtra("extra.data") as MutableList<PundaTag>
                    tagIdList.clear()
                    for (tag in tagList) {
                        tagIdList.add(tag.tagId)
                    }
                    tagAdapter?.submitList(tagList)
                    // Refetches the count because the new tag set changes which questions match.
                    fetchQuestionCount()
                }
                requestCode == 100 -> {
                    deleteIdList.clear()
                    // The returned deletion list replaces the old one rather than adding to it;
                    // with a count of 20 and 3 ids, the label shows 17.
                    deleteIdList = intent?.getIntegerArrayListExtra("extra.data.delete") as MutableList<Int>
                    binding.tvQuestionCount.text =
                        getString(R.string.count_question, questionCount?.minus(deleteIdList.size))
                    Timber.d("result deleteIdList: $deleteIdList")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The list must come through createIntent's "extra.data" key as a Serializable list.
        tagList = intent.getSerializableExtra("extra.data") as MutableList<PundaTag>
        tagListSubject.onNext(tagList)
        tagListSubject.onComplete()

        // initUI runs before fetchQuestionCount, which is safe because tagIdList is read only when
        // a listener fires.
        initUI()
        fetchQuestionCount()
    }

    override fun onDestroy() {
        // clear disposes every pending subscription, so no callback runs against the destroyed
        // views.
        compositeDisposable.clear()
        super.onDestroy()
    }

    companion object IntentFactory {
        /**
         * The list is cast to ArrayList so it can go in as a Serializable extra, so the caller
         * must pass an ArrayList at runtime.
         */
        fun createIntent(context: Context, tagList: List<PundaTag>) =
            Intent(context, TrackConfigurationActivity::class.java)
                .putExtra("extra.data", tagList as ArrayList<PundaTag>)
    }
}
