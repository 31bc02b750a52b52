/*
 * Hosts a navigation graph that shows a feed post on one destination and an answer thread on
 * another, with a shared comment input bar that can attach an image. onCreate reads the intent
 * extras into DetailViewModel, then sets the graph either directly from the intent or through
 * processDeepLink, and after that wires the attach button and the view-model observers. The
 * observers turn comment, post, attachment and event state into UI: clearing the input after a
 * send, showing a shimmer while loading, and showing a forbidden panel on HTTP 403. The back
 * button and the toolbar Up button both go through handleBackNavigation, and onResume and onPause
 * bracket a time-on-screen log.
 */
package com.tortario.community.view.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.community.exception.ExceptionHandler
import com.tortario.community.model.Author
import com.tortario.community.model.CategoryItem
import com.tortario.community.model.Comment
import com.tortario.community.model.ImageResponse
import com.tortario.community.model.Post
import com.tortario.community.model.TopicSubject
import com.tortario.community.util.CommunityLog
import com.tortario.community.util.getImageSize
import com.tortario.community.util.observeInLifecycle
import com.tortario.community.view.CommentMenuDialog
import com.tortario.community.view.DetailAnswerFragment
import com.tortario.community.view.DetailFeedFragment
import com.tortario.community.viewModel.DetailViewModel
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.hasStoragePermission
import com.tortario.qanda.baseapp.util.showPermissionDeniedDialog
import common.WebLinkListener
import common.messageOf
import community.R
import databinding.ActivityDetailFeedBinding
import com.tortario.qanda.problemsolving.omr.dpToPx
import extensions.getDrawableCompat
import extensions.hideKeyboard
import extensions.setVisible
import feed.CommentClickListener
import feed.DetailEvent
import feed.FeedClickListener
import feed.LoadState
import helper.ImagePickerContract
import helper.MaxLengthFilter
import helper.formatTimestamp
import helper.httpErrorMessage
import image.loadImage
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.HttpException
import transform.CropTransformation
import ui.FeedDetailDirections
import ui.ImageViewerDialog
import ui.SimpleWebViewDialog

@AppDeepLink
class DetailFeedActivity :
    Hilt_DetailFeedActivity<ActivityDetailFeedBinding, DetailViewModel>(),
    FeedClickListener,
    CommentClickListener,
    WebLinkListener {

    /**
     * Comes from the "from" extra, or is set to "push" by processDeepLink for deep links; while it
     * is null, both the onPause tracking log and the reply referer log are skipped.
     */
    var previousScreen: String? = null
        private set

    /**
     * Set on every onResume so that onPause can measure how long the screen stayed in the
     * foreground.
     */
    private var resumedAtMillis: Long = 0L

    /**
     * Passed to MaxLengthFilter on the input field, together with the message resource the filter
     * uses.
     */
    private val maxTextLength = 1000

    /**
     * Resolved on first use, and the unchecked cast throws if the container with this id does not
     * hold a NavHostFragment.
     */
    val navHostFragment: NavHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    }

    val navController by lazy { navHostFragment.navController }

    /**
     * Registered when the activity is constructed, as the Activity Result API requires; a grant
     * goes straight on to the picker, and a denial shows the shared denied dialog.
     */
    private val readStoragePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                imagePickerLauncher.launch(null)
            } else {
                showPermissionDeniedDialog(this)
            }
        }

    override val layoutId: Int = R.layout.activity_detail_feed

    override val viewModel: DetailViewModel by viewModels()

    /**
     * Only the first entry of the picker result is used, and a null result clears the attachment.
     */
    private val imagePickerLauncher = registerForActivityResult(ImagePickerContract(1)) {
        viewModel.setAttachImage(it?.get(0))
    }

    /**
     * Resets the composer by hiding the keyboard, emptying the text and dropping the attachment;
     * it runs before a reply target changes and before popping back from a sub-destination.
     */
    fun clearInputAction() {
        hideKeyboard(this)
        binding.inputEditText.setText("")
        viewModel.setAttachImage(null)
    }

    /**
     * Focus has to be requested first so the implicit soft-input request has a target view.
     */
    fun showKeyboardAction() {
        with(binding) {
            inputEditText.requestFocus()
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Null until a graph has been set on the controller.
     */
    val currentDestinationId: Int?
        get() = navController.currentDestination?.id

    val isDeepLink: Boolean
        get() = intent.getBooleanExtra("is_deep_link_flag", false)

    val isFromProfile: Boolean
        get() = intent.getBooleanExtra("fromProfile", false)

    /**
     * With permission the picker opens at once; otherwise a dialog explains the request and only
     * its positive button asks for READ_EXTERNAL_STORAGE. Either way the click is logged with
     * "from" set to "comment" on detail_feed_fragment and "answer" on any other destination,
     * including a null one.
     */
    fun bindAttachButton() {
        binding.attachImageButton.setOnClickListener {
            if (hasStoragePermission(this)) {
                imagePickerLauncher.launch(null)
            } else {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.permission_storage_title)
                    .setMessage(R.string.permission_storage_message)
                    .setPositiveButton(R.string.permission_allow) { _, _ ->
                        readStoragePermissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE")
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
            CommunityLog.COMMENT_IMAGE_ICON_CLICK
                .putExtra(
                    "from",
                    if (currentDestinationId != R.id.detail_feed_fragment) "answer" else "comment"
                )
                .logBy(tracker)
        }
    }

    /**
     * Called once from onCreate, after the graph has been set or scheduled, because several of
     * these observers read navController and currentDestinationId.
     */
    fun observeViewModel() {
        viewModel.apply {
            commentState.observe(this@DetailFeedActivity) { state ->
                when (state) {
                    is LoadState.Success -> {
                        // A successful send clears the text and the attachment, while an Error
                        // state leaves both in place; the keyboard was already hidden at Loading.
                        binding.inputEditText.setText("")
                        viewModel.setAttachImage(null)
                    }
                    is LoadState.Loading -> hideKeyboard(this@DetailFeedActivity)
                    is LoadState.Error -> Unit
                }
            }

            // One-off events are collected through observeInLifecycle against this activity, not
            // through LiveData.
            events.onEach { event ->
                when (event) {
                    is DetailEvent.ShowKeyboard -> showKeyboardAction()
                    is DetailEvent.ClearInput -> clearInputAction()
                    is DetailEvent.Deleted -> {
                        showMessage(messageOf(this@DetailFeedActivity, R.string.post_deleted))
                        // A deleted post ends the activity with result code 202, using the same
                        // postResult bundle as finishWithResult.
                        finishWithResult(202)
                    }
                    is DetailEvent.LoadStateChanged -> {
                        setVisible(binding.shimmer.root, event.state == LoadState.Loading)
                        if (event.state is LoadState.Loading) {
                            binding.shimmer.shimmerLayout.startShimmer()
                        } else {
                            binding.shimmer.shimmerLayout.stopShimmer()
                        }
                    }
                    is DetailEvent.Refresh -> {
                        // The nav host's first child fragment is treated as the visible screen;
                        // the safe casts make a type mismatch a no-op, but indexing throws if the
                        // host has no child yet.
                        val fragment = navHostFragment.childFragmentManager.fragments[0]
                        if (currentDestinationId != R.id.detail_answer_fragment) {
                            (fragment as? DetailFeedFragment)?.refreshPost()
                        } else {
                            (fragment as? DetailAnswerFragment)?.refreshAnswer()
                        }
                    }
                }
            }.observeInLifecycle(this@DetailFeedActivity)

            attachImage.observe(this@DetailFeedActivity) { imageData ->
                try {
                    // A null attachment only hides the preview, so calling setAttachImage(null)
                    // from the catch block below does not loop.
                    if (imageData == null) {
                        binding.attachImageContainer.visibility = View.GONE
                    } else {
                        binding.attachImageContainer.visibility = View.VISIBLE
                        // An edited copy is shown in preference to the originally picked URI.
                        val uri = imageData.editedUri ?: imageData.uri
                        val layoutParams = binding.attachImageView.layoutParams
                        // Landscape images get a wider preview
                        layoutParams.width = if (uri == null) {
                            dpToPx(80)
                        } else {
                            val size = getImageSize(binding.attachImageView.context, uri)
                            // For example, a 1600×900 image has first 1600 > second 900 and gets
                            // 130dp, while an 800×800 image fails the strict comparison and stays
                            // at 80dp.
                            if (size.first > size.second) dpToPx(130) else dpToPx(80)
                        }
                        binding.attachImageView.layoutParams = layoutParams
                        val placeholder = getDrawableCompat(this@DetailFeedActivity, R.drawable.image_placeholder)
                        val errorDrawable = getDrawableCompat(this@DetailFeedActivity, R.drawable.image_error)
                        // The stored crop info is applied as a transformation, so the preview
                        // matches the chosen crop.
                        loadImage(
                            binding.attachImageView,
                            uri,
                            requestBuilder = { transformation(CropTransformation(imageData.cropInfo)) },
                            placeholder = placeholder,
                            error = errorDrawable
                        )
                    }
                } catch (e: FileNotFoundException) {
                    // When the picked file can no longer be opened, the preview is hidden, the
                    // attachment is cleared and the user is told.
                    binding.attachImageContainer.visibility = View.GONE
                    setAttachImage(null)
                    showMessage(messageOf(this@DetailFeedActivity, R.string.image_not_found))
                }
            }

            // Only HTTP 403 and 404 get special handling: 403 replaces the content with the
            // forbidden panel and the server's message, and 404 goes to onPostNotFound. Every
            // other state only drives the shimmer below.
            postState.observe(this@DetailFeedActivity) { state ->
                binding.apply {
                    if (state is LoadState.Error) {
                        val error = state.error
                        if (error is HttpException) {
                            when (error.code()) {
                                403 -> {
                                    binding.forbiddenView.forbiddenText.text =
                                        httpErrorMessage(this@DetailFeedActivity, error)
                                    forbiddenView.root.isVisible = error.code() == 403
                                    hideKeyboard(this@DetailFeedActivity)
                                }
                                404 -> onPostNotFound()
                            }
                        }
                    }
                    setVisible(shimmer.root, state == LoadState.Loading)
                    if (state == LoadState.Loading) {
                        // On Loading, the shimmer shape matching the current destination is shown;
                        // on any other destination both shapes stay hidden.
                        shimmer.detail.isVisible = currentDestinationId == R.id.detail_feed_fragment
                        shimmer.answer.isVisible = currentDestinationId == R.id.detail_answer_fragment
                        shimmer.shimmerLayout.startShimmer()
                    } else {
                        shimmer.shimmerLayout.stopShimmer()
                    }
                }
            }

            // Generic errors from the view model go to the shared ExceptionHandler with this
            // activity as context.
            error.observe(this@DetailFeedActivity) { e ->
                ExceptionHandler.handle(this@DetailFeedActivity, e)
            }

            // Runs on every destination change and passes along whether the answer screen is now
            // showing.
            navController.addOnDestinationChangedListener { _, destination, _ ->
                supportActionBar?.x(destination.id == R.id.detail_answer_fragment)
            }
        }
    }

    fun handleBackNavigation() {
        // The forbidden panel takes priority, so back always closes the activity while it is
        // shown.
        if (binding.forbiddenView.root.isVisible) {
            finish()
        } else if (currentDestinationId != R.id.detail_feed_fragment) {
            // Launches that came from a profile close straight from a sub-destination; other
            // launches clear the composer before leaving it.
            if (isFromProfile) {
                finish()
            } else {
                clearInputAction()
                navController.S()
            }
        } else if (isDeepLink) {
            // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start the home screen before this one finishes.
            application.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://home/community/"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            finish()
        } else {
            // A normal back press from the post screen returns result code 201 together with the
            // current post.
            finishWithResult(201)
        }
    }

    override fun onBackPressed() {
        handleBackNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Runs before the graph is set so that the view model already holds the ids the
        // destinations read.
        readIntentExtras()
        // Only plain launches hand the intent extras to the graph as start arguments; deep-link
        // and profile launches build their arguments in processDeepLink.
        if (!isDeepLink && !isFromProfile) {
            navController.setGraph(R.navigation.detail_nav_graph, intent.extras)
        } else {
            processDeepLink()
        }
        setSupportActionBar(binding.toolbar)
        binding.apply {
            toolbar.overflowIcon = ContextCompat.getDrawable(this@DetailFeedActivity, R.drawable.ic_more)
            vm = viewModel
            inputEditText.filters = arrayOf(
                MaxLengthFilter(this@DetailFeedActivity, maxTextLength, R.string.input_max_length)
            )
            // Opens the home deep link in a new task; this activity is not finished here.
            forbiddenView.goHomeButton.setOnClickListener {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://home/no_popup"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
        bindAttachButton()
        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            hideKeyboard(this)
            handleBackNavigation()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        val currentTimeMillis = System.currentTimeMillis()
        // Integer division truncates the result; for example, resumed at 10,000 ms and paused at
        // 73,500 ms gives 63 seconds.
        val elapsedSeconds = (currentTimeMillis - resumedAtMillis) / 1000
        // When no post has loaded, the post id is sent as the literal string "null".
        previousScreen?.let { previous ->
            CommunityLog.DETAIL_PAGE_TRACKING.putExtra("previous", previous)
                .putExtra("post_id", viewModel.post?.id ?: "null")
                .putExtra("created_at", formatTimestamp(resumedAtMillis))
                .putExtra("end_at", formatTimestamp(currentTimeMillis))
                .putExtra("elapsed_time", elapsedSeconds.toString())
                .logBy(tracker)
        }
    }

    override fun onResume() {
        super.onResume()
        resumedAtMillis = System.currentTimeMillis()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            hideKeyboard(this)
        }
    }

    /**
     * Any missing key leaves the matching view-model field null, and processDeepLink later checks
     * commentId for that.
     */
    fun readIntentExtras() {
        val extras = intent.extras
        viewModel.commentId = extras?.getString("commentId")
        viewModel.postId = extras?.getString("postId")
        viewModel.answerId = extras?.getString("answerId")
        previousScreen = extras?.getString("from")
    }

    /**
     * Launching on Dispatchers.Main queues the block instead of running it inline, so the graph is
     * set after onCreate returns and after observeViewModel has registered its listeners.
     */
    fun processDeepLink() {
        if (isDeepLink) {
            previousScreen = "push"
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // The start arguments carry whatever post the view model holds at this moment, which
            // may still be null, together with eventType 3.
            navController.setGraph(
                R.navigation.detail_nav_graph,
                bundleOf("post" to viewModel.post, "eventType" to 3)
            )
            // A comment id means the link targets a reply, so the referer is logged and the answer
            // screen opens if the graph started on the post screen.
            if (viewModel.commentId != null) {
                previousScreen?.let {
                    CommunityLog.DETAIL_REPLY_REFERER.putExtra("previous", it).logBy(tracker)
                }
                if (currentDestinationId == R.id.detail_feed_fragment) {
                    navController.navigate(
                        R.id.action_detail_feed_to_detail_answer,
                        bundleOf("eventType" to 3)
                    )
                }
            }
        }
    }

    fun finishWithResult(resultCode: Int) {
        // The result code travels twice: as the activity result and as the first element of the
        // Pair stored under "postResult", next to the post.
        val bundle = bundleOf("postResult" to (resultCode to viewModel.post))
        setResult(resultCode, Intent().apply { putExtras(bundle) })
        finish()
    }

    override fun onLinkClick(url: String) {
        SimpleWebViewDialog.newInstance(url).show(supportFragmentManager, "SimpleWebViewDialog")
    }

    override fun onImageClick(urls: List<ImageResponse>, position: Int, tagText: String, logFromId: String) {
        // An empty tag falls back to "post_detail" as the log source.
        val from = if (tagText.isEmpty()) "post_detail" else tagText
        CommunityLog.ATTACH_IMAGE_CLICK.putExtra("from", from).putExtra("id", logFromId).logBy(tracker)
        ImageViewerDialog.newInstance(urls, position).show(supportFragmentManager, "DetailCommunity")
    }

    override fun onReplyClick(comment: Comment, showKeyboard: Boolean) {
        clearInputAction()
        // From the post screen a reply opens the answer screen for that comment; on the answer
        // screen the composer is only cleared and optionally focused.
        if (currentDestinationId == R.id.detail_feed_fragment) {
            navController.navigate(FeedDetailDirections.actionToAnswer(comment))
        }
        if (showKeyboard) {
            showKeyboardAction()
        }
    }

    override fun onSubjectClick(item: TopicSubject) {
        startActivity(CategoryActivity.newIntent(this, CategoryItem(item)))
    }

    override fun onNavigationChanged(item: Post, from: String) {
        // A post with no comments yet gets the keyboard opened so the user can write the first
        // one; the from argument is not used.
        if (item.commentCount == 0) {
            viewModel.setLogFrom("post_detail")
            showKeyboardAction()
        }
    }

    override fun onCommentMenuClick(comment: Comment, isMine: Boolean) {
        CommentMenuDialog.newInstance(comment, isMine).show(supportFragmentManager, "CommentMenuDialog")
    }

    override fun onProfileClick(author: Author) {
        startActivity(ProfileActivity.newIntent(this, author))
    }

    companion object {
        /**
         * Null arguments are left out of the intent, so readIntentExtras reads null for them,
         * while fromProfile is written on every call.
         */
        fun newIntent(
            context: Context,
            commentId: String? = null,
            answerId: String? = null,
            postId: String? = null,
            from: String? = null,
            fromProfile: Boolean? = null
        ): Intent {
            val intent = Intent(context, DetailFeedActivity::class.java)
            if (commentId != null) {
                intent.putExtra("commentId", commentId)
            }
            if (answerId != null) {
                intent.putExtra("answerId", answerId)
            }
            if (postId != null) {
                intent.putExtra("postId", postId)
            }
            if (from != null) {
                intent.putExtra("from", from)
            }
            intent.putExtra("fromProfile", fromProfile)
            return intent
        }
    }
}
