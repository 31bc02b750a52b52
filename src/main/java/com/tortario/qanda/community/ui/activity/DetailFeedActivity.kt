/*
 * Hosts the community post detail screen, where a navigation graph switches between the post
 * detail fragment and a comment thread fragment. The activity owns the shared comment input bar,
 * the attached image, post sharing and back handling. Fragments report user actions through the
 * listener interfaces it implements, and it reacts by opening dialogs, navigating or focusing the
 * keyboard. onCreate copies intent extras into DetailViewModel before the graph is set, then wires
 * view-model flows and LiveData to event handling, the attachment preview and load states. Leaving
 * from the detail destination goes through handleBack, which may show a per-post accept-induce
 * dialog and returns the post with a result code, while onResume and onPause timestamps bound a
 * dwell-time log entry.
 */
package com.tortario.qanda.community.ui.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.google.android.gms.common.api.ApiException
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.QandaDynamicLinkBuilder
import com.tortario.qanda.baseapp.util.WebDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.getActivity
import com.tortario.qanda.baseapp.util.permission.PermissionUtil
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.AcceptInduceDialogContentBinding
import com.tortario.qanda.community.databinding.ActivityDetailCommnunityBinding
import com.tortario.qanda.community.model.CommentEventListener
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.community.model.toCommentParcel
import com.tortario.qanda.community.model.toPostParcel
import com.tortario.qanda.community.ui.GalleryActivityContract
import com.tortario.qanda.community.ui.dialog.CommentMenuDialog
import com.tortario.qanda.community.ui.dialog.DetailImageDialog
import com.tortario.qanda.community.ui.dialog.SimpleWebViewDialog
import com.tortario.qanda.community.ui.fragment.DetailAnswerFragment
import com.tortario.qanda.community.ui.fragment.DetailFeedFragment
import com.tortario.qanda.community.ui.fragment.DetailFeedFragmentDirections
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener
import com.tortario.qanda.community.util.MaxLengthFilter
import com.tortario.qanda.community.util.formatTimestamp
import com.tortario.qanda.community.util.isOlderThanOneDay
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.kotlin.FlowObserver
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.community.model.Author
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.CommunityAcceptInducePopupCache
import com.tortario.qanda.domain.community.model.GalleryContractModel
import com.tortario.qanda.domain.community.model.Image
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.TopicSubject
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.log.screen.ScreenName
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Launches that carry the is_deep_link_flag extra are treated as deep-link launches, both in
 * onCreate and when the screen is left.
 */
@AppDirDeepLink("home/community/detail")
@AndroidEntryPoint(BaseMVVMActivity::class)
class DetailFeedActivity :
    Hilt_DetailFeedActivity<ActivityDetailCommnunityBinding, DetailViewModel>(),
    FeedEventListener,
    CommentEventListener,
    CommunityImageClickListener {
    /**
     * This is lazy, so the lookup first runs in onCreate after super.onCreate, and the cast throws
     * if nav_main holds any other fragment type.
     */
    private val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_main) as NavHostFragment
    }
    /**
     * Graph setup and every navigate and popBackStack call go through this controller, and
     * getCurrentDestinationId reads its current destination to choose behaviour.
     */
    val navController by lazy { navHostFragment.navController }
    /**
     * onCreate fills this from the "from" extra and may override it. When it is non-null, onPause
     * writes the dwell-time log.
     */
    private var sourceFrom: String? = null

    /** The screen this one was opened from ("from" extra, or "push" for deep links); logged on reply deep links. */
    val referer: String? get() = sourceFrom

    /**
     * Builds the back stack for a deep link: the home screen opened on its community page, with
     * this detail screen on top, so going back from the detail lands in community.
     */
    object DeepLinkIntents {
        @AppDeepLink("home/community/detail")
        @WebDeepLink("/home/community/detail")
        @JvmStatic
        fun qandaDeepLink(context: Context): TaskStackBuilder {
            // Both query parameters come from the launching activity's URI; when there is no
            // activity, URI or parameter they are null and are still put as null extras.
            val tabType = context.getActivity()?.intent?.data?.getQueryParameter("tabType")
            val tabIndex = context.getActivity()?.intent?.data?.getQueryParameter("tabIndex")
            return context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createHomeIntent(context).apply {
                        putExtra("page", "community")
                        putExtra("deeplinkTabType", tabType)
                        putExtra("deeplinkTabIndex", tabIndex)
                    },
                    Intent(context, DetailFeedActivity::class.java),
                ),
            )
        }
    }

    val isTopLevel: Boolean = true

    /**
     * The comment and its ownership flag travel as dialog arguments, so the dialog can be rebuilt
     * from them; the tag names it in the fragment manager.
     */
    override fun onCommentToggled(
        comment: Comment,
        isMine: Boolean,
    ) {
        CommentMenuDialog().apply {
            arguments = bundleOf(
                "comment" to comment.toCommentParcel(),
                "isMine" to isMine,
            )
        }.show(supportFragmentManager, "CommentMenuDialog")
    }

    /**
     * The input is cleared first, which also hides the keyboard and drops any attached image. Only
     * from the detail destination does it then open the answer thread for this comment. The
     * keyboard is reopened last, so the clear does not undo it.
     */
    override fun onCommentStateChanged(
        comment: Comment,
        showKeyboard: Boolean,
    ) {
        clearCommentInput()
        if (getCurrentDestinationId() == R.id.feed_navigation_detail) {
            navController.navigate(
                DetailFeedFragmentDirections.actionDetailFeedFragmentToDetailAnswerFragment(comment.toCommentParcel()),
            )
        }
        if (showKeyboard) {
            showCommentKeyboard()
        }
    }

    /**
     * The keyboard opens only for a post with no comments yet; with commentCount 3, for example,
     * nothing happens.
     */
    override fun onPostClick(
        item: Post,
        from: ScreenName,
    ) {
        if (item.commentCount == 0) {
            showCommentKeyboard()
        }
    }

    override fun onPostDelete(
        item: Post,
        from: ScreenName,
    ) = Unit

    override fun onUrlClick(itemId: String) {
    }

    /**
     * Opens the clicked URL in a web view dialog, with the URL passed as an argument.
     */
    override fun onImageClick(url: String) {
        SimpleWebViewDialog().apply {
            arguments = bundleOf(
                "url" to url,
            )
        }.show(supportFragmentManager, "SimpleWebViewDialog")
    }

    /**
     * Resets all three parts of the comment bar: keyboard, typed text and selected image. It is
     * called before opening a thread and before popping back from one.
     */
    fun clearCommentInput() {
        this@DetailFeedActivity.hideKeyboard()
        binding.commentEditText.setText("")
        viewModel.selectedImage.value = null
    }

    override fun onPostShare(
        item: Post,
        from: ScreenName,
    ) = Unit

    /**
     * Focus is requested first so the soft input attaches to the edit text; SHOW_IMPLICIT only
     * asks the input method to show.
     */
    fun showCommentKeyboard() {
        binding.apply {
            commentEditText.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(commentEditText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * This is null while the controller has no current destination, so each comparison with a
     * destination id is then false.
     */
    fun getCurrentDestinationId(): Int? {
        return navController.currentDestination?.id
    }

    // Reloads whichever detail fragment is currently shown.
    fun scrollCurrentFragment() {
        // Takes the first child of the nav host. The safe casts mean a fragment of the other type
        // is left alone.
        val fragment = navHostFragment.childFragmentManager.fragments[0]
        if (getCurrentDestinationId() == R.id.feed_navigation_main) {
            (fragment as? DetailAnswerFragment)?.resetList()
        } else {
            (fragment as? DetailFeedFragment)?.resetList()
        }
    }

    @Inject
    lateinit var viewLogger: ViewLogger

    @get:LayoutRes
    override val layoutResId: Int = R.layout.activity_detail_commnunity

    override val viewModel: DetailViewModel by viewModels()

    /**
     * Created during construction. Its callback opens the gallery for a single image, and the
     * lambda reads galleryLauncher only when it runs.
     */
    val galleryPermission: PermissionUtil.Permission.ReadExternalPermission =
        with(ReadExternalPermissionUtil) {
            requestFromActivity(
            {
                galleryLauncher.launch(GalleryContractModel(maxSelectable = 1))
            },
            null,
            null,
        )
        }

    /**
     * One receiver instance is created on first use. onReportClick registers that same instance
     * and onDestroy unregisters it.
     */
    private val intentChooserReceiver: IntentChooserReceiver by lazy(IntentChooserReceiverFactory)

    companion object {
        // Each null id is left out, so onCreate reads null for it. fromProfile is put even when
        // null, and getBooleanExtra then yields false.
        fun newIntent(
            context: Context,
            commentId: String? = null,
            answerId: String? = null,
            postId: String? = null,
            from: String? = null,
            fromProfile: Boolean? = null,
        ) =
            Intent(context, DetailFeedActivity::class.java).apply {
                commentId?.let { putExtra("commentId", it) }
                answerId?.let { putExtra("answerId", it) }
                postId?.let { putExtra("postId", it) }
                from?.let { putExtra("from", it) }
                putExtra("fromProfile", fromProfile)
            }
    }

    /**
     * The first image of the first result list becomes the attachment; a null result or an empty
     * list clears it. It is registered as a property so registration happens before the activity
     * starts.
     */
    private val galleryLauncher =
        registerForActivityResult(GalleryActivityContract()) { data ->
            viewModel.selectedImage.value = data?.first?.firstOrNull()
        }

    @Inject
    lateinit var getMe: GetMeUseCase

    // Shows the accept-induce dialog at most once per post; otherwise leaves the screen.
    fun showAcceptInduceDialog(forceFinish: Boolean) {
        // runCatching turns any failure in this lookup into null, which the next line treats as no
        // author comment.
        val detailFeedFragment = runCatching {
            supportFragmentManager.primaryNavigationFragment
                ?.childFragmentManager?.fragments?.filterIsInstance<DetailFeedFragment>()
                ?.firstOrNull()
        }.getOrNull()
        val isAuthorCommentExist = detailFeedFragment?.hasAuthorComment() ?: false
        // All five conditions must hold: no accepted solution, the viewer is the author, the post
        // is less than a day old, the author has commented, and the post is not cached. For
        // example, the author's own post from three hours ago, with an author comment, shows the
        // dialog once; the next call finds its id in the cache and gets null.
        val acceptInduceDialogContentBinding =
            viewModel.postState.value?.let { post ->
                if (post.acceptedSolution == null &&
                    viewModel.isCurrentUser(post.author.id) &&
                    !post.createdAt.isOlderThanOneDay() &&
                    isAuthorCommentExist &&
                    viewModel.communityPreference.loadAcceptInducePopupCaches().none { it.postId == post.id }
                ) {
                    // The cache entry is prepended and saved before the dialog appears, so the
                    // dialog counts as shown even if it is then dismissed without a choice.
                    viewModel.communityPreference.saveAcceptInducePopupCaches(
                        listOf(CommunityAcceptInducePopupCache(post.id, post.createdAt)) +
                            viewModel.communityPreference.loadAcceptInducePopupCaches(),
                    )
                    AcceptInduceDialogContentBinding.inflate(LayoutInflater.from(this))
                } else {
                    null
                }
            }
        if (acceptInduceDialogContentBinding != null) {
            // This ComposeView lives in a dialog outside the activity's view tree, so its owners
            // are set by hand: the saved-state registry here, and the lifecycle on the dialog's
            // decor view before show.
            acceptInduceDialogContentBinding.tooltip.apply {
                setViewTreeSavedStateRegistryOwner(this@DetailFeedActivity)
                setContent {
                    AcceptInduceDialogContent(this@DetailFeedActivity)
                }
            }
            MaterialAlertDialogBuilder(this).apply {
                setTitle(R.string.community_accepted_solution_caution_title)
                setMessage(R.string.community_accepted_solution_caution_formatter)
                // The positive button only closes the dialog, and the user stays on the post.
                setPositiveButton(R.string.community_accepted_solution_caution_ok_title) { _, _ ->
                }
                // Without forceFinish this calls handleBack again. The post is now cached, so the
                // dialog is skipped and the screen finishes.
                setNegativeButton(R.string.community_accepted_solution_caution_cancel_title) { _, _ ->
                    if (forceFinish) {
                        navigateToCommunity()
                    } else {
                        handleBack()
                    }
                }
                setView(acceptInduceDialogContentBinding.root)
            }.create().apply {
                window?.decorView?.setViewTreeLifecycleOwner(this@DetailFeedActivity)
                show()
            }
        } else {
            // With no dialog to show, the screen is left at once. A deep-link launch finishes
            // plainly, and any other launch returns result 201 with the post.
            if (forceFinish) {
                navigateToCommunity()
            } else {
                if (intent.getBooleanExtra(
                        "is_deep_link_flag",
                        false,
                    )
                ) {
                    finish()
                } else {
                    finishWithResult(201)
                }
            }
        }
    }

    /**
     * Opens the main screen on its community page. This activity is not finished here.
     */
    fun navigateToCommunity() {
        val intent = AppNavigatorProvider.appNavigator.createMainIntent(this).apply {
            putExtra("page", "community")
        }
        startActivity(intent)
    }

    /**
     * The click is logged before the author's profile opens.
     */
    override fun onAuthorClick(author: Author) {
        viewLogger.logClick(
            screenName,
            "my_profile",
            "cta_type" to "post_detail",
        )
        startActivity(
            ProfileActivity.createIntent(
                context = this@DetailFeedActivity,
                authorId = author.id,
            ),
        )
    }

    /** An interest opens its category's page, as a post's topic does (`FeedViewHolder`). */
    override fun onClickInterest(interest: TopicSubject) {
        startActivity(CategoryActivity.createIntent(this, interest))
    }

    /**
     * Checks run in order: a visible forbidden overlay finishes at once; the detail destination
     * goes through the accept-induce check; any other destination finishes when opened from a
     * profile, or else clears the input and pops back to the detail.
     */
    fun handleBack() {
        if (binding.forbiddenView.root.visibility == View.VISIBLE) {
            finish()
        } else if (getCurrentDestinationId() == R.id.feed_navigation_detail) {
            showAcceptInduceDialog(forceFinish = false)
        } else {
            if (intent.getBooleanExtra("fromProfile", false)) {
                finish()
            } else {
                clearCommentInput()
                navController.popBackStack()
            }
        }
    }

    /**
     * A result is set only once a post has loaded, carrying the code both as the result code and
     * as the "code" extra. Without a post the activity just finishes.
     */
    fun finishWithResult(resultCode: Int) {
        viewModel.postState.value?.let { post ->
            Intent().apply {
                putExtras(bundleOf("code" to resultCode, "post" to post.toPostParcel()))
            }.let { intent ->
                setResult(resultCode, intent)
            }
        }
        finish()
    }

    /**
     * Builds a dynamic link to this post and opens the system share sheet with a message followed
     * by that link. Work runs in lifecycleScope, so it is cancelled when the activity is
     * destroyed.
     */
    override fun onReportClick(
        postId: String,
        imageUrl: String?,
        content: String,
        topicName: String,
        screenName: ScreenName,
    ) {
        lifecycleScope.launch {
            try {
                val builder = QandaDynamicLinkBuilder(
                    this@DetailFeedActivity,
                    "home/community/detail?postId=$postId",
                )
                builder.setSocialMetaTagParams(
                    content,
                    getString(R.string.community_post_share_preview_description).format(topicName),
                    imageUrl,
                )
                builder.setAndroidParams(5235)
                builder.setIosParams("4.26.0")
                builder.setGoogleAnalyticsParams("community_share")
                // Suspends until the link is built. A failure here skips the share sheet and falls
                // through to the catch blocks.
                val link = builder.buildSuspended()
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "${getString(R.string.community_post_share_message_content).format(topicName)} $link",
                    )
                    type = "text/plain"
                }

                viewLogger.logClick(
                    screenName,
                    "share",
                    "community_post_id" to postId,
                    "dynamic_link" to link,
                )

                // From API 22 the chooser takes an IntentSender, so the target the user picks is
                // broadcast to IntentChooserReceiver along with the screen name bundle and the
                // link.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    val callbackIntent = Intent(
                        this@DetailFeedActivity,
                        IntentChooserReceiver::class.java,
                    )
                        .putExtra(
                            "extra_community_share_screen_name_bundle",
                            bundleOf("extra_community_share_screen_name" to screenName),
                        )
                        .putExtra("extra_dynamic_link", link)
                    // Request code 0 with FLAG_UPDATE_CURRENT means each share replaces the extras
                    // of the earlier pending intent. FLAG_MUTABLE lets the system add the chosen
                    // component.
                    val pendingIntent = PendingIntent.getBroadcast(
                        this@DetailFeedActivity,
                        0,
                        callbackIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
                    )

                    // Registered on every share and unregistered only in onDestroy.
                    registerReceiver(
                        intentChooserReceiver,
                        IntentFilter("com.tortario.qanda.community.ui.activity.IntentChooserReceiver"),
                    )

                    val chooserIntent = Intent.createChooser(
                        intent,
                        getString(R.string.title_share),
                        pendingIntent.intentSender,
                    )
                    startActivity(chooserIntent)
                } else {
                    val chooserIntent = Intent.createChooser(
                        intent,
                        getString(R.string.title_share),
                    )
                    startActivity(chooserIntent)
                }
            } catch (e: ApiException) {
                Timber.d(e)
                this@DetailFeedActivity.showToast(R.string.setting_share_generate_link_fail)
            } catch (e: Exception) {
                Timber.d(e)
                this@DetailFeedActivity.showToast(R.string.common_error_msg)
            }
        }
    }

    /**
     * Both this override and the dispatcher callback in onCreate lead to handleBack.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this) {
            handleBack()
        }
        // Extras are copied into the view model before the graph is set.
        val extras = intent.extras
        viewModel.commentId = extras?.getString("commentId")
        viewModel.postId = extras?.getString("postId")
        viewModel.answerId = extras?.getString("answerId")
        sourceFrom = extras?.getString("from")

        binding.composeView.setContent {
            SetToolbarContent(this).Content()
        }

        // For deep-link or profile launches, the graph is set in a Main-dispatched coroutine,
        // which runs after onCreate returns. In that case the destination listener below is added
        // first. A deep link with ?from=home_widget_popular_community_posts ends with that value
        // in sourceFrom, not "push".
        if (intent.getBooleanExtra("is_deep_link_flag", false) || intent.getBooleanExtra("fromProfile", false)) {
            if (intent.getBooleanExtra("is_deep_link_flag", false)) {
                sourceFrom = "push"
            }
            val uri = intent.data
            if (uri != null) {
                when (uri.getQueryParameter("from")) {
                    "home_widget_popular_community_posts" -> {
                        sourceFrom = "home_widget_popular_community_posts"
                    }
                }
            }
            lifecycleScope.launch(Dispatchers.Main) {
                navController.setGraph(R.navigation.nav_detail_feed, intent.extras)
            }
        } else {
            navController.setGraph(R.navigation.nav_detail_feed, intent.extras)
        }

        binding.apply {
            setViewModel(this@DetailFeedActivity.viewModel)
            // Input is capped at 1000 characters, with a max-length message.
            commentEditText.filters = arrayOf<InputFilter>(
                MaxLengthFilter(
                    this@DetailFeedActivity,
                    binding.root,
                    1000,
                    com.tortario.qanda.uicomponent.R.string.input_doubt_edit_text_max,
                ),
            )
            forbiddenView.actionButton.setOnClickListener {
                finish()
            }

            error.retryButton.throttleSingleClick {
                scrollCurrentFragment()
            }
            // Attaches an image: the gallery opens directly if read permission is held, otherwise
            // permission is requested. The log marks a comment on the detail destination and an
            // answer anywhere else.
            backImageView.setOnClickListener {
                if (ReadExternalPermissionUtil.hasPermission(this@DetailFeedActivity)) {
                    galleryLauncher.launch(GalleryContractModel(maxSelectable = 1))
                } else {
                    GalleryPermissionRequest(this@DetailFeedActivity).invoke()
                }
                CommunityLog.COMMENT_IMAGE_ICON_CLICK
                    .putExtra(
                        "from",
                        if (getCurrentDestinationId() == R.id.feed_navigation_detail) "comment" else "answer",
                    )
                    .logBy(tracker)
            }
        }

        // One-shot events: keyboard, input clearing, delete and block results, refreshes.
        FlowObserver(this, viewModel.eventFlow2) {
            DetailEventHandler(this, viewModel).handleEvent(it)
        }
        // The attachment preview follows the selected image.
        FlowObserver(this, viewModel.selectedImageFlow) {
            AttachmentImageUpdater(this, viewModel).update(it)
        }
        viewModel.loadState.observe(this, LoadStateObserver(this))
        viewModel.reportItems.observe(this, DetailStateObserver(this, viewModel))
        navController.addOnDestinationChangedListener(NavDestinationListener(this))
    }

    override fun onDestroy() {
        // Unregistering throws when no share ever registered the receiver; that case is swallowed.
        try {
            unregisterReceiver(intentChooserReceiver)
        } catch (e: Throwable) {
            // Ignore. Not registered.
        }
        super.onDestroy()
    }

    /**
     * This stays 0 until the first onResume.
     */
    private var resumeTimeMillis = 0L

    override fun onPause() {
        super.onPause()
        val pauseTimeMillis = System.currentTimeMillis()
        // Whole seconds, truncated: a resume at 10,000 ms and a pause at 73,500 ms log 63. A post
        // that has not loaded logs the text "null" as its id.
        val duration = (pauseTimeMillis - resumeTimeMillis) / 1000
        if (sourceFrom != null) {
            CommunityLog.DETAIL_PAGE_TRACKING
                .putExtra("previous", sourceFrom!!)
                .putExtra("post_id", viewModel.postState.value?.id ?: "null")
                .putExtra("created_at", formatTimestamp(resumeTimeMillis))
                .putExtra("end_at", formatTimestamp(pauseTimeMillis))
                .putExtra("elapsed_time", duration.toString())
                .logBy(tracker)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Losing focus, for example to a dialog, hides the keyboard.
        if (!hasFocus) {
            hideKeyboard()
        }
    }

    override fun onImageClick(
        position: Int,
        tagText: String,
        logFromId: String,
        urls: List<Image>,
    ) {
        // An empty tag text is logged as "post_detail".
        val from = tagText.ifEmpty { "post_detail" }
        CommunityLog.ATTACH_IMAGE_CLICK
            .putExtra("from", from)
            .putExtra("id", logFromId)
            .logBy(tracker)

        // The image dialog opens at the tapped position within the full list of URLs.
        DetailImageDialog.newInstance(position, urls).show(
            supportFragmentManager,
            "DetailCommunity",
        )
    }

    override fun onGuideClick(type: Int) {
    }
}
