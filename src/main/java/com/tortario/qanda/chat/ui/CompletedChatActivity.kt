/*
 * Shows a finished question chat as read-only messages, with an optional feed rating bar and an
 * options menu to delete, scrap or save the question to history. onCreate takes the question id
 * and viewing type from either a deep-link intent or an explicit intent, passes them to the view
 * model and starts loading. Toolbar, message adapter, provider and feed buttons are wired only
 * once isReady turns true, and the loaded messages are then pushed into the provider. Other
 * LiveData observers turn feed data, scrap, delete, feed-action, evaluation, error and abuse
 * events into view updates, snackbars, toasts, dialogs and RESULT_OK. The menu items are added
 * once, and onPrepareOptionsMenu recomputes their visibility and check state each time
 * invalidateOptionsMenu is called.
 */
package com.tortario.qanda.chat.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.annotation.StringRes
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.qanda.baseapp.util.isDeepLink
import com.tortario.qanda.baseapp.util.markDeepLinkRestarted
import com.tortario.qanda.baseapp.util.trackScreen
import com.tortario.qanda.chat.model.CompletedChatViewingType
import com.tortario.qanda.chat.ui.viewholder.ChatViewHolderFactory
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.ActvViewQuestionBinding
import com.tortario.qanda.domain.chat.model.MessageSource
import com.tortario.qanda.domain.feed.model.FeedAction
import com.tortario.qanda.domain.feed.model.FeedActionSetFailedException
import com.tortario.qanda.domain.feed.model.FeedActionUnsetFailedException
import com.tortario.qanda.domain.feed.model.QuestionFeed
import com.tortario.qanda.domain.qna.model.QuestionDeleteFailedException
import com.tortario.qanda.domain.qna.model.QuestionRequestFailedException
import com.tortario.qanda.domain.qna.model.QuestionScrapFailedException
import com.tortario.qanda.domain.qna.model.QuestionStatus
import com.tortario.qanda.domain.qna.model.QuestionUnScrapFailedException
import com.tortario.qanda.mainV2.ui.MainActivity
import com.tortario.qanda.teacher.ui.TeacherProfileDialog
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Random
import javax.inject.Inject
import kotlinx.serialization.json.JsonObject
import kotlin.LazyThreadSafetyMode

/**
 * Reached through the qandadir question link as well as the deep links and the explicit intent
 * below. Hilt generates the Hilt_ base class, which injects viewHolderFactories during
 * super.onCreate.
 */
@DeepLink("qandadir://question/{question_id}")
@AndroidEntryPoint(BaseActivity::class)
class CompletedChatActivity : Hilt_CompletedChatActivity() {
    val navigationEnabled = true

    /**
     * The view model survives configuration changes, so onCreate configures and loads it only on
     * first creation.
     */
    private val viewModel: CompletedChatViewModel by viewModels()
    /**
     * Inflated on first access, which is the setContentView call in onCreate; it is only touched
     * on the main thread, hence no synchronization.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvViewQuestionBinding.inflate(layoutInflater)
    }
    /**
     * Assigned only inside the isReady observer when the adapter is built; touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var provider: ChatViewItemModelProvider
    /**
     * Keeps the last text popup so a new long-click can dismiss it before opening another.
     */
    private var popupMenu: PopupMenu? = null

    /**
     * Keyed by Int view type and passed to ChatMessageAdapter. JvmSuppressWildcards makes the
     * Kotlin type match the Map<Integer, ChatViewHolderFactory> multibinding Dagger provides.
     */
    @Inject
    lateinit var viewHolderFactories: Map<Int, @JvmSuppressWildcards ChatViewHolderFactory>

    /**
     * Short snackbar whose retry action reruns onRetry; the error observer uses it to repeat the
     * failed view-model call.
     */
    private fun showSnackbarWithAction(@StringRes messageRes: Int, onRetry: () -> Unit) {
        val snackbar =
            Snackbar.make(binding.rootLayout, messageRes, Snackbar.LENGTH_SHORT)
        snackbar.setAction(R.string.retry) { onRetry() }
        snackbar.show()
    }

    /**
     * Picks the label from the check state and total count. Checked with count 1 means only the
     * current user, so their nickname is shown, or a generic "me" text when the nickname is null
     * or blank. Checked with count 3 shows "with others" and 2. Unchecked with count 3 shows the
     * plain count 3.
     */
    private fun setFeedCountText(view: TextView, isChecked: Boolean, count: Int) {
        val nickname = viewModel.getMe().nickname ?: ""
        view.text = when {
            isChecked && count == 1 ->
                if (nickname.isNotBlank()) {
                    getString(R.string.feed_checked_by_nickname, nickname)
                } else {
                    getString(R.string.feed_checked_by_me)
                }
            isChecked && count > 1 -> getString(R.string.feed_checked_with_others, count - 1)
            else -> getString(R.string.feed_checked_count, count)
        }
    }

    /**
     * Back is intercepted only after loading, and only for an abuse question that is not pending
     * review. Every other case gets the default back behaviour.
     */
    override fun onBackPressed() {
        if (viewModel.isReady.value == true) {
            if (viewModel.getQuestion().isAbu && !viewModel.getQuestion().isPendingReview()) {
                val onOk = {
                    if (!viewModel.getQuestion().isPendingReview()) {
                        // Throws IllegalStateException if the coin value has not been loaded when
                        // OK is tapped.
                        val myGarnet =
                            (viewModel.coin.value
                                ?: error("Coin must not be null"))
                        // The dialog's rating and message go to evaluateAbuAnswer. The result
                        // comes back through evaluateEvent, which reloads the question.
                        AcceptAnswerDialog()
                            .apply {
                                arguments = bundleOf(
                                    "myGarnet" to myGarnet,
                                    "isAbu" to true
                                )
                                callback = object :
                                    AcceptAnswerDialog.AcceptAnswerCallback {
                                    override fun onAnswerAccepted(rating: Int, message: String) {
                                        viewModel.evaluateAbuAnswer(rating, message)
                                    }
                                }
                            }
                            .show(supportFragmentManager, "AcceptAnswerDialog")
                    }
                }
                // Finishes directly without calling super.onBackPressed.
                val onClose = {
                    finish()
                }

                // Each button dismisses the dialog before running its action.
                BasicImageDialog(this)
                    .apply {
                        setImageRes(R.drawable.il_abuse_34dp)
                        setTitleText(getString(R.string.abuse_question_title))
                        setContentText(getString(R.string.abuse_question_subtitle))
                        setPositiveButton(
                            getString(R.string.abuse_question_positive_btn),
                            listener = {
                                dismiss()
                                onOk()
                            }
                        )
                        setNegativeButton(
                            getString(R.string.exit),
                            listener = {
                                dismiss()
                                onClose()
                            }
                        )
                    }.show()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Keeps the display awake while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // After recreation the view model already holds the id, type and question, so setup and
        // loading are not repeated.
        if (savedInstanceState == null) {
            val viewType: CompletedChatViewingType?
            val questionId: Long

            if (intent.isDeepLink()) {
                viewType = when {
                    intent.getBooleanExtra("is_feed", false) -> CompletedChatViewingType.FEED
                    intent.getBooleanExtra("is_workbook", false) -> CompletedChatViewingType.WORKBOOK
                    else -> CompletedChatViewingType.DEFAULT
                }
                // Deep links carry the id as a string. A missing or non-numeric value becomes -1
                // and ends in the error branch below. The feed and workbook links open with their
                // own viewing type, the others with DEFAULT.
                questionId = intent.getStringExtra("question_id")?.toLongOrNull() ?: -1L
            } else {
                // as? yields null when the extra is missing or is not this enum, which sends the
                // activity to the error branch.
                viewType =
                    intent.getSerializableExtra("viewing_type") as? CompletedChatViewingType
                questionId = intent.getLongExtra("question_id", -1)
            }
            // Explicit intents from createIntent always pass false, and deep links never set it,
            // so it defaults to false for them.
            val forceRefresh = intent.getBooleanExtra("reverted", false)
            // The fields must be set before setup and loadQuestion, which read them.
            if (viewType != null && questionId != -1L) {
                viewModel.viewingType = viewType
                viewModel.questionId = questionId
                viewModel.forceRefresh = forceRefresh
                viewModel.setup()
                viewModel.loadQuestion()
            } else {
                showToast(R.string.error_occurred)
                finish()
                // Returning here skips registering any observers on an activity that is finishing.
                return
            }
        }

        binding.recyclerView.setPadding(0, 0, 0, 0)

        // LiveData replays its last value to a new observer, so after recreation this block runs
        // again with true and builds a fresh adapter, provider and decoration.
        viewModel.isReady.observe(this) {
            if (it) {
                setSupportActionBar(binding.toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowTitleEnabled(true)

                // The provider is created inline and captured into the provider field through
                // also, so later code in this block can add items to it.
                binding.recyclerView.adapter = ChatMessageAdapter(
                    context = this,
                    ChatViewItemModelProvider(this, object :
                        ChatViewItemModelProvider.Callback {
                        // Each provider change maps one-to-one onto an adapter notification.
                        // getMessageAdapter reads the adapter at call time, after it has been
                        // assigned.
                        override fun onItemInserted(index: Int) {
                            getMessageAdapter().notifyItemInserted(index)
                        }

                        override fun onDataChanged() {
                            getMessageAdapter().notifyDataSetChanged()
                        }

                        override fun onItemUpdated(index: Int) {
                            getMessageAdapter().notifyItemChanged(index)
                        }
                    }).also { provider = it },
                    callback = object : ChatMessageAdapter.ChatCallback {
                        // Staff users open no profile dialog.
                        override fun onUserClicked(user: MessageSource.User) {
                            if (!user.isStaff) {
                                TeacherProfileDialog.show(
                                    supportFragmentManager,
                                    user.userId.toLong()
                                )
                            }
                        }

                        // Converts the adapter position to an index in the adapter's image list,
                        // so the zoom screen opens on the tapped image.
                        override fun onImageClicked(position: Int, sharedView: ImageView) {
                            val imageIndex =
                                getMessageAdapter().getImageIndex(position)
                            val images =
                                getMessageAdapter().getImages()
                            startActivity(
                                ZoomableImageActivity.createIntentWithPosition(
                                    this@CompletedChatActivity,
                                    imageIndex,
                                    images
                                )
                            )
                        }

                        // Only one popup is open at a time; the previous one is dismissed first.
                        override fun onTextLongClick(anchor: TextView, text: String) {
                            popupMenu?.dismiss()
                            popupMenu = ChatDialogUtils.createPopupMenu(
                                this@CompletedChatActivity,
                                anchor,
                                text,
                                binding.recyclerView
                            ).also { it.show() }
                        }

                        // This read-only screen ignores link taps, postbacks and animation
                        // loading, so each of these is a no-op.
                        override fun onUriClicked(uri: Uri?) = Unit

                        override fun onPostback(
                            nextTag: String?,
                            displayText: String?,
                            data: JsonObject?
                        ) = Unit

                        override fun onPostbackWithText(
                            confirmMessage: String,
                            code: String,
                            extras: JsonObject,
                            replyToken: String
                        ) = Unit

                        override fun loadLottieJson(
                            url: String,
                            onSuccess: (String) -> Unit
                        ) = Unit
                    },
                    localStore = localStore,
                    viewModel.getMe().userId,
                    viewHolderFactories = viewHolderFactories
                )
                if (binding.recyclerView.itemDecorationCount > 0) {
                    (0 until binding.recyclerView.itemDecorationCount).forEach { index ->
                        binding.recyclerView.removeItemDecorationAt(index)
                    }
                }
                // The decoration takes the provider just assigned above, so it must be added after
                // the adapter is built.
                binding.recyclerView.addItemDecoration(
                    ChatItemDecoration(provider)
                )

                // Sends the opposite of the icon's selected state. The feed observer keeps that
                // state in sync with the server data, so each tap requests a toggle;
                // throttleSingleClick drops rapid repeat taps.
                binding.feedBottomLayout.btnCanSolve.throttleSingleClick {
                    viewModel.updateFeedAction(
                        FeedAction.EASY,
                        !binding.feedBottomLayout.btnCanSolveIcon.isSelected
                    )
                }
                binding.feedBottomLayout.btnHardSolve.throttleSingleClick {
                    viewModel.updateFeedAction(
                        FeedAction.DIFFICULT,
                        !binding.feedBottomLayout.btnHardSolveIcon.isSelected
                    )
                }

                val question = viewModel.getQuestion()
                // Abuse questions get an empty title instead of the subject name.
                title = if (!question.isAbu) {
                    question.subjectName
                } else { "" }

                // Holds the current user and the question author, with -1 when the question has no
                // author.
                provider.userIds = listOf(
                    viewModel.getMe().userId,
                    question.author?.userId ?: -1
                )

                // Messages are upserted in list order; an empty list adds nothing.
                question.messages
                    .takeIf { messages -> messages.isNotEmpty() }
                    ?.forEach { message ->
                        provider.upsertMessage(message)
                    }

                val shortAnswer = question.acceptedAnswer
                if (shortAnswer != null) {
                    val currentQuestion = viewModel.getQuestion()
                    // An abuse question shows its short answer only once it is reviewed and not hidden
                    val showShortAnswer = !question.isAbu ||
                        (currentQuestion.isPendingReview() &&
                            currentQuestion.isAbu &&
                            currentQuestion.acceptedAnswer?.isRejected == false)
                    // The short answer is added as an extra model after the messages, not as a
                    // message, and the adapter is told about the single insertion.
                    if (showShortAnswer) {
                        val model = ChatViewItemModel().apply {
                            // View type of the short answer item
                            viewType = 100
                            text = shortAnswer.reviewMessage
                            displayType = shortAnswer.rating
                            highlighted = shortAnswer.isAutoRating
                        }
                        provider.pendingModels.add(model)
                        // The short answer goes after the headers, all messages and the source
                        // footers. For example, with 1 header, 10 messages, no footer and this as
                        // the first extra item, it is inserted at 11 + 0 + 0 = 11.
                        provider.callback?.onItemInserted(
                            provider.itemCount +
                                provider.sources.size +
                                provider.pendingModels.indexOf(model)
                        )
                    }
                }

                // Feed data is requested only in FEED mode. In the other modes the feed observer
                // never fires and feed.value stays null for the menu.
                if (viewModel.viewingType == CompletedChatViewingType.FEED) {
                    viewModel.loadFeed()
                }

                // Closes the progress dialog opened at the end of onCreate.
                dismissProgressDialog()
            }
        }
        // Fills the bottom feed bar from the latest feed data and makes it visible.
        viewModel.feed.observe(this) { feed ->
            val feedData = feed.qandaQuestionFeedData
            val feedView = binding.feedBottomLayout
            feedView.bottomFeed.visibility = View.VISIBLE
            feedView.txtvExposal.text = getString(R.string.feed_exposal, feedData.exposalCount)
            // The save icon and text are hidden when the save count is zero.
            feedView.imgvSave.visibility = if (feedData.historySaveCount != 0) View.VISIBLE else View.GONE
            feedView.txtvSave.visibility = if (feedData.historySaveCount != 0) View.VISIBLE else View.GONE
            feedView.txtvSave.text = getString(R.string.feed_save, feedData.historySaveCount)

            val isEasyChecked = feedData.isEasy
            val isDifficultChecked = feedData.isDifficult
            val easyCount = feedData.easyCount
            val difficultCount = feedData.difficultCount
            feedView.btnCanSolveIcon.isSelected = isEasyChecked
            feedView.btnCanSolveText.isSelected = isEasyChecked
            feedView.btnHardSolveIcon.isSelected = isDifficultChecked
            feedView.btnHardSolveText.isSelected = isDifficultChecked
            // Each count row appears only when its count is above zero.
            feedView.imgvLike.visibility = if (easyCount > 0) View.VISIBLE else View.GONE
            feedView.txtvLike.visibility = if (easyCount > 0) View.VISIBLE else View.GONE
            feedView.imgvDislike.visibility = if (difficultCount > 0) View.VISIBLE else View.GONE
            feedView.txtvDislike.visibility = if (difficultCount > 0) View.VISIBLE else View.GONE
            if (easyCount > 0) {
                setFeedCountText(feedView.txtvLike, isEasyChecked, easyCount)
            }
            if (difficultCount > 0) {
                setFeedCountText(feedView.txtvDislike, isDifficultChecked, difficultCount)
            }
            if (easyCount == 0 && difficultCount == 0 && !isEasyChecked && !isDifficultChecked) {
                // Nothing rated yet: show one of the two prompts at random
                val showEasyPrompt = Random().nextInt() % 2 == 0
                feedView.txtvLike.setText(R.string.feed_first_easy)
                feedView.txtvLike.visibility = if (showEasyPrompt) View.VISIBLE else View.GONE
                feedView.imgvLike.visibility = if (showEasyPrompt) View.VISIBLE else View.GONE
                feedView.txtvDislike.setText(R.string.feed_first_difficult)
                feedView.txtvDislike.visibility = if (!showEasyPrompt) View.VISIBLE else View.GONE
                feedView.imgvDislike.visibility = if (!showEasyPrompt) View.VISIBLE else View.GONE
            }
            // Lets onPrepareOptionsMenu show the history-save item with the new saved state.
            invalidateOptionsMenu()
        }
        viewModel.scrapEvent.observe(this) { isScrapped ->
            Snackbar.make(
                binding.rootLayout,
                if (isScrapped) R.string.question_scrap_completed else R.string.question_unscrap_completed,
                Snackbar.LENGTH_SHORT
            ).show()
            // Rebuilds the menu so the scrap icon and check reflect the new state.
            invalidateOptionsMenu()

            // Tells the calling screen that the question changed.
            setResult(Activity.RESULT_OK)
        }
        // A successful delete closes the screen and reports RESULT_OK to the caller.
        viewModel.deleteEvent.observe(this) {
            showToast(R.string.question_delete_completed)
            setResult(Activity.RESULT_OK)
            finish()
        }
        // Each event is an action paired with a success flag. A successful EASY or DIFFICULT
        // update shows nothing here, and RESULT_OK is set whatever the outcome.
        viewModel.feedActionEvent.observe(this) { (action, isSuccess) ->
            when {
                isSuccess && action == FeedAction.HISTORY_SAVE -> {
                    Snackbar.make(
                        binding.drawerLayout,
                        R.string.history_save_set_completed,
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
                !isSuccess ->
                    when (action) {
                        FeedAction.HISTORY_SAVE -> {
                            Snackbar.make(
                                binding.drawerLayout,
                                R.string.history_save_set_failed_after_answer_is_done,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                        FeedAction.EASY, FeedAction.DIFFICULT -> {
                            showToast(R.string.failed_to_cancel_after_solved)
                        }
                        else -> Unit
                    }
            }
            setResult(Activity.RESULT_OK)
        }
        // Reloads the question after an evaluation; a blank message shows no toast.
        viewModel.evaluateEvent.observe(this) { message ->
            viewModel.loadQuestion()
            if (message.isNotBlank()) showToastText(message)
        }
        // Each retry repeats the failed call with the same arguments. A failed set retries with
        // true, a failed unset with false, and a failed scrap or unscrap retries with the same
        // target state. Only a failed question request closes the screen.
        viewModel.error.observe(this) { throwable ->
            when {
                (throwable as? FeedActionSetFailedException)?.action == FeedAction.HISTORY_SAVE -> {
                    showSnackbarWithAction(R.string.history_save_set_failed) {
                        viewModel.updateFeedAction(
                            (throwable as FeedActionSetFailedException).action,
                            true
                        )
                    }
                }
                (throwable as? FeedActionUnsetFailedException)?.action == FeedAction.HISTORY_SAVE -> {
                    showSnackbarWithAction(R.string.history_save_unset_failed) {
                        viewModel.updateFeedAction(
                            (throwable as FeedActionUnsetFailedException).action,
                            false
                        )
                    }
                }
                throwable is QuestionScrapFailedException -> {
                    showSnackbarWithAction(R.string.question_scrap_failed) {
                        viewModel.scrapQuestion(true)
                    }
                }
                throwable is QuestionUnScrapFailedException -> {
                    showSnackbarWithAction(R.string.question_unscrap_failed) {
                        viewModel.scrapQuestion(false)
                    }
                }
                throwable is QuestionDeleteFailedException -> {
                    showSnackbarWithAction(R.string.question_delete_failed) {
                        viewModel.deleteQuestion()
                    }
                }
                throwable is QuestionRequestFailedException -> {
                    showToast(R.string.error_occurred)
                    finish()
                }
                else -> {
                    showToast(R.string.error_occurred)
                }
            }
        }

        // Asks for confirmation before deleting. The cancel button has a null listener, so it only
        // closes the dialog.
        viewModel.abuEvent.observe(this) {
            val positiveListener =
                DialogInterface.OnClickListener { _, _ -> viewModel.deleteQuestion() }

            val alertDialogBuilder = MaterialAlertDialogBuilder(this, R.style.DialogColorDetected)
            alertDialogBuilder.setTitle(R.string.dialog_title_abuse_delete)
            alertDialogBuilder.setMessage(R.string.dialog_desc_abuse_delete)
            val imageView = ImageView(this)
            imageView.setImageResource(R.drawable.il_block_dialog)
            alertDialogBuilder
                .setView(imageView)
                .setPositiveButton(R.string.dialog_action_abuse_delete, positiveListener)
                .setNegativeButton(R.string.dialog_cancel_abuse_delete, null)
                .show()
        }

        // The screen is reported on every onCreate, including after recreation, using the viewing
        // type kept in the view model; WORKBOOK is not reported.
        val screen = when (viewModel.viewingType) {
            CompletedChatViewingType.DEFAULT -> QandaScreen.history_question
            CompletedChatViewingType.FEED -> QandaScreen.teacher_chat_question
            CompletedChatViewingType.WORKBOOK -> null
        }
        if (screen != null) {
            trackScreen(screen = screen)
        }

        // Intents without a rating extra, such as deep links, default to -1 and skip this call.
        if (intent.getIntExtra("rating", -1) >= 3) viewModel.isEnableStarterPack()
        // Stays visible until the isReady observer dismisses it.
        showProgressDialog(true)
    }

    /**
     * All three items are always added. onPrepareOptionsMenu decides which are visible and
     * checked.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, OPTION_MENU_ITEM_DELETE, Menu.NONE, R.string.delete)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(Menu.NONE, OPTION_MENU_ITEM_SCRAP, Menu.NONE, R.string.scrap)
            .setCheckable(true)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(Menu.NONE, OPTION_MENU_ITEM_HISTORY_SAVE, Menu.NONE, R.string.save_move_to_feed)
            .setCheckable(true)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Scrap and history-save send the inverse of the item's current check state. The check itself
     * changes only when onPrepareOptionsMenu runs after the resulting event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            OPTION_MENU_ITEM_DELETE -> {
                // Deletion happens only after the user confirms it; the outcome arrives through
                // deleteEvent or error.
                val dialog = BasicDialog(this).apply {
                    setTitleText(getString(R.string.delete_question))
                    setPositiveButton(
                        text = getString(R.string.ok),
                        listener = {
                            viewModel.deleteQuestion()
                            dismiss()
                        }
                    )
                    setNegativeButton(
                        text = getString(R.string.cancel),
                        listener = { dismiss() }
                    )
                }
                dialog.show()
                true
            }
            OPTION_MENU_ITEM_SCRAP -> {
                viewModel.scrapQuestion(!item.isChecked)
                true
            }
            OPTION_MENU_ITEM_HISTORY_SAVE -> {
                viewModel.updateFeedAction(FeedAction.HISTORY_SAVE, !item.isChecked)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returning false before the question is loaded keeps the menu from showing.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val isReady = viewModel.isReady.value == true
        if (!isReady) return false

        val question = viewModel.getQuestion()
        val deleteItem = menu.findItem(OPTION_MENU_ITEM_DELETE)
        val scrapItem = menu.findItem(OPTION_MENU_ITEM_SCRAP)
        val historySaveItem = menu.findItem(OPTION_MENU_ITEM_HISTORY_SAVE)

        // Own questions in DEFAULT mode get scrap and delete; every other case gets the feed
        // history-save item instead.
        if (viewModel.viewingType == CompletedChatViewingType.DEFAULT &&
            (question.author != null && question.author!!.userId == viewModel.getMe().userId)
        ) {
            scrapItem.isChecked = question.isDidScrap
            val icon = if (question.isDidScrap) {
                AppCompatResources.getDrawable(this, R.drawable.ic_scrap_colored_24dp)?.apply {
                    setTint(
                        this@CompletedChatActivity.getThemeColorStateList(R.attr.colorPrimary)
                            .defaultColor
                    )
                }
            } else {
                AppCompatResources.getDrawable(this, R.drawable.ic_scrap_uncolored_20dp)
            }
            scrapItem.icon = icon
            // COMPLETED hides delete, and REVERTED shows delete but hides scrap. Other states
            // leave visibility as earlier passes set it, which is visible on the first pass.
            when (question.stateCode) {
                QuestionStatus.COMPLETED -> {
                    deleteItem.isVisible = false
                }
                QuestionStatus.REVERTED -> {
                    deleteItem.isVisible = true
                    scrapItem.isVisible = false
                }
                else -> Unit
            }
            historySaveItem.isVisible = false
        } else {
            deleteItem.isVisible = false
            scrapItem.isVisible = false

            // The item is visible whenever feed data exists, but its check and icon are updated
            // only when that data is a QuestionFeed.
            if (viewModel.feed.value != null) {
                historySaveItem.isVisible = true
                (viewModel.feed.value as? QuestionFeed)?.let {
                    val isSaved = it.qandaQuestionFeedData.isHistorySave
                    historySaveItem.isChecked = isSaved

                    val icon = if (isSaved) {
                        AppCompatResources.getDrawable(this, R.drawable.ic_scrap_colored_24dp)
                            ?.apply {
                                setTint(
                                    this@CompletedChatActivity.getThemeColorStateList(R.attr.colorPrimary)
                                        .defaultColor
                                )
                            }
                    } else {
                        AppCompatResources.getDrawable(this, R.drawable.ic_scrap_uncolored_20dp)
                    }
                    historySaveItem.icon = icon
                }
            } else {
                historySaveItem.isVisible = false
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Throws IllegalStateException if the adapter is not yet a ChatMessageAdapter; it is only
     * called from callbacks that run after the adapter is set.
     */
    private fun getMessageAdapter() =
        binding.recyclerView.adapter as? ChatMessageAdapter ?: error("Invalid adapter")

    /**
     * Each link builds a back stack with MainActivity below this activity, so back from the
     * question lands in the main screen. The question_id path value arrives as a string extra,
     * which onCreate parses. The flags added here choose FEED or WORKBOOK mode.
     */
    object DeepLinkIntents {
        @JvmStatic
        @DeepLink("qanda://question/{question_id}")
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val intent1 = Intent(context, MainActivity::class.java)
            val intent2 = Intent(context, CompletedChatActivity::class.java)
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addNextIntent(intent1.markDeepLinkRestarted())
            stackBuilder.addNextIntent(intent2)
            return stackBuilder
        }

        @JvmStatic
        @DeepLink("qanda://feed/qanda_question/{question_id}")
        fun intentForTaskStackBuilderMethods2(context: Context): TaskStackBuilder {
            val intent1 = Intent(context, MainActivity::class.java)
            val intent2 = Intent(context, CompletedChatActivity::class.java)
                .putExtra("is_feed", true)
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addNextIntent(intent1.markDeepLinkRestarted())
            stackBuilder.addNextIntent(intent2)
            return stackBuilder
        }

        @JvmStatic
        @DeepLink
        fun intentForTaskStackBuilderMethods3(context: Context): TaskStackBuilder {
            val intent1 = Intent(context, MainActivity::class.java)
            val intent2 = Intent(context, CompletedChatActivity::class.java)
                .putExtra("is_workbook", true)
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addNextIntent(intent1.markDeepLinkRestarted())
            stackBuilder.addNextIntent(intent2)
            return stackBuilder
        }
    }

    companion object {
        /**
         * Explicit entry point. The id is a Long, the viewing type is stored as a Serializable,
         * and reverted is always false. A rating of 3 or more enables the starter-pack check in
         * onCreate.
         */
        fun createIntent(
            context: Context,
            questionId: Long,
            type: CompletedChatViewingType = CompletedChatViewingType.DEFAULT,
            rating: Int = -1
        ) =
            Intent(context, CompletedChatActivity::class.java)
                .putExtra("question_id", questionId)
                .putExtra("viewing_type", type)
                .putExtra("reverted", false)
                .putExtra("rating", rating)

        /**
         * Item ids shared by onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected;
         * they must stay distinct.
         */
        private const val OPTION_MENU_ITEM_DELETE = 1
        private const val OPTION_MENU_ITEM_SCRAP = 2
        private const val OPTION_MENU_ITEM_HISTORY_SAVE = 3
    }
}
