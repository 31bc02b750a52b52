/*
 * Shows one question as a chat-style thread and lets the user scrap, delete, save, rate or react
 * to it. onCreate reads the question id and viewing type from either a deep-link intent or one
 * built by createIntent, passes them to ViewQuestionViewModel.setup, and subscribes to the view
 * model's LiveData streams. When ready emits true, the recycler view is rebuilt, the question's
 * messages are pushed into a fresh ChatMessageProvider, and the options menu is redrawn so
 * onPrepareOptionsMenu can choose visible items from the loaded question and feed state. User
 * actions go to the view model, and its results and errors come back through the observers as
 * snackbars, toasts and RESULT_OK.
 */
package com.tortario.qanda.question.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.app.TaskStackBuilder
import answer.AcceptAnswerDialog
import chat.ChatItem
import chat.ChatItemDecoration
import chat.showEvaluationRequestDialog
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.material.snackbar.Snackbar
import com.google.gson.k_2
import com.tortario.domain.chat.model.User
import com.tortario.domain.feed.model.FeedAction
import com.tortario.domain.feed.model.FeedActionSetFailedException
import com.tortario.domain.feed.model.FeedActionUnsetFailedException
import com.tortario.domain.question.model.QuestionDeleteFailedException
import com.tortario.domain.question.model.QuestionScrapFailedException
import com.tortario.domain.question.model.QuestionStatus
import com.tortario.domain.question.model.QuestionUnScrapFailedException
import com.tortario.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.qanda.baseapp.util.setOnSuspendClickListener
import com.tortario.qanda.chat.ui.ChatDialogUtils
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatMessageProvider
import com.tortario.qanda.mainV2.ui.MainActivity
import com.tortario.qanda.question.model.QuestionViewingType
import com.tortario.qanda.teacher.ui.TeacherProfileDialog
import com.tortario.qanda.teacher.ui.TeacherProfileActivity
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import databinding.ActivityViewQuestionBinding
import databinding.FeedBottomLayoutBinding
import dialog.ConfirmDialog
import feed.FeedState
import io.reactivex.rxjava3.core.t_2
import java.util.Random
import javax.inject.Inject
import presenter.TeacherSelectStatusPresenter
import teacher.TeacherInfo
import util.isJumpyDeepLink
import util.markAsDeepLink
import util.resolveColorStateList
import util.showToast
import util.showToastMessage
import util.trackScreen
import viewholder.ViewHolderFactory

/**
 * Each of these three URIs is also annotated on one method of DeepLinkIntents below.
 */
@DeepLink(
    Constants.URI_VIEW_QUESTION,
    Constants.URI_VIEW_QUESTION_FEED,
    Constants.URI_VIEW_QUESTION_WORKBOOK
)
class ViewQuestionActivity : Hilt_ViewQuestionActivity() {

    /**
     * Each method creates a TaskStackBuilder and passes it two intents through a: first a
     * MainActivity intent wrapped by markAsDeepLink, then an intent for this activity.
     */
    object DeepLinkIntents {

        @DeepLink(Constants.URI_VIEW_QUESTION)
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            return TaskStackBuilder.create(context).apply {
                a(markAsDeepLink(Intent(context, MainActivity::class.java)))
                // No extra is added here, so onCreate resolves this URI to
                // QuestionViewingType.DEFAULT.
                a(Intent(context, ViewQuestionActivity::class.java))
            }
        }

        @DeepLink(Constants.URI_VIEW_QUESTION_FEED)
        @JvmStatic
        fun intentForTaskStackBuilderMethods2(context: Context): TaskStackBuilder {
            return TaskStackBuilder.create(context).apply {
                a(markAsDeepLink(Intent(context, MainActivity::class.java)))
                // is_feed and is_workbook are set here for deep links only. onCreate reads them
                // to pick the viewing type, and falls back to DEFAULT.
                a(
                    Intent(context, ViewQuestionActivity::class.java)
                        .putExtra("is_feed", true)
                )
            }
        }

        @DeepLink(Constants.URI_VIEW_QUESTION_WORKBOOK)
        @JvmStatic
        fun intentForTaskStackBuilderMethods3(context: Context): TaskStackBuilder {
            return TaskStackBuilder.create(context).apply {
                a(markAsDeepLink(Intent(context, MainActivity::class.java)))
                // onCreate checks is_feed before is_workbook, so an intent that carried both flags
                // would open as FEED.
                a(
                    Intent(context, ViewQuestionActivity::class.java)
                        .putExtra("is_workbook", true)
                )
            }
        }
    }

    companion object {

        /**
         * In-app entry point: the id is stored as a Long and the type as a Serializable extra,
         * which is what the non-deep-link branch of onCreate reads back; reverted is forwarded
         * unchanged to viewModel.setup.
         */
        fun createIntent(
            context: Context,
            questionId: Long,
            type: QuestionViewingType = QuestionViewingType.DEFAULT,
            reverted: Boolean = false
        ): Intent {
            return Intent(context, ViewQuestionActivity::class.java).apply {
                putExtra("question_id", questionId)
                putExtra("viewing_type", type)
                putExtra("reverted", reverted)
            }
        }
    }

    private val viewModel by viewModels<ViewQuestionViewModel>()

    /**
     * Replaced on every setupRecyclerView call, so refreshMessages must run after
     * setupRecyclerView, as onContentLoaded does.
     */
    private lateinit var provider: ChatMessageProvider

    @Inject
    lateinit var viewHolderFactories: Map<Int, @JvmSuppressWildcards ViewHolderFactory>

    @Inject
    lateinit var teacherSelectStatusPresenter: TeacherSelectStatusPresenter

    /**
     * At most one text popup is kept; onMessageLongClick dismisses the old one before creating
     * another.
     */
    private var popupMenu: PopupMenu? = null

    /**
     * NONE skips synchronization, which holds only while the binding is touched on the main
     * thread; the first access in onCreate inflates it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityViewQuestionBinding.inflate(layoutInflater) }

    /**
     * Registered as a property initializer because registerForActivityResult has to be called
     * before the activity reaches STARTED.
     */
    private val activityResultLauncher = registerForActivityResult(e.d_2()) { result ->
        handleActivityResult(result)
    }

    /**
     * Only RESULT_OK is acted on: the list is rebuilt, the question reloaded, and RESULT_OK passed
     * on to this activity's caller so it can refresh too.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            setupRecyclerView(binding)
            viewModel.loadQuestion()
            setResult(RESULT_OK)
        }
    }

    /**
     * A false value is ignored. setupRecyclerView creates a new provider first, so the messages
     * added by refreshMessages go into an empty provider instead of being appended to the previous
     * load; the menu is then invalidated because onPrepareOptionsMenu returns false until ready is
     * true.
     */
    private fun onContentLoaded(it: Boolean) {
        if (it) {
            setupRecyclerView(binding)
            refreshMessages()
            supportInvalidateOptionsMenu()
        }
    }

    /**
     * Every observer is tied to this activity's lifecycle; onCreate calls this once, after
     * viewModel.setup.
     */
    private fun observeViewModel() {
        viewModel.ready.observe(this) {
            onContentLoaded(it)
        }
        viewModel.feed.observe(this) {
            bindFeedData(it)
        }
        viewModel.teacherStatistics.observe(this) {
            showTeacherDialog(it)
        }
        viewModel.scrapResult.observe(this) {
            onScrapChanged(it)
        }
        viewModel.deleted.observe(this) {
            onDeleteSuccess(it)
        }
        viewModel.feedActionResult.observe(this) {
            onFeedActionResult(it)
        }
        viewModel.evaluationMessage.observe(this) {
            showToast(it)
        }
        viewModel.error.observe(this) {
            handleError(it)
        }
    }

    /**
     * Handles evaluationMessage: the question is reloaded even when the message is null or blank,
     * so the rated state is refreshed after an evaluation, and only a non-blank message is shown.
     */
    private fun showToast(it: String) {
        viewModel.loadQuestion()
        if (!it.isNullOrBlank()) {
            showToastMessage(this, it)
        }
    }

    /**
     * RESULT_OK is set before finish so the caller sees the deletion.
     */
    private fun onDeleteSuccess(it: Unit) {
        showToast(this, R.string.snack_delete_question_success)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * A successful HISTORY_SAVE shows the save snackbar. A false flag shows the cancel-save
     * snackbar for HISTORY_SAVE and a toast for EASY or DIFFICULT. Successful EASY or DIFFICULT
     * results show nothing. For example, (HISTORY_SAVE, false) leads to
     * snack_feed_cancel_save_success. RESULT_OK is set in every case.
     */
    private fun onFeedActionResult(it: Pair<FeedAction, Boolean>) {
        val action = it.first
        val success = it.second

        if (success && action == FeedAction.HISTORY_SAVE) {
            Snackbar
                .make(binding.container, R.string.snack_feed_save_success, Snackbar.LENGTH_SHORT)
                .show()
        } else if (!success) {
            when (action) {
                FeedAction.HISTORY_SAVE -> {
                    Snackbar
                        .make(binding.container, R.string.snack_feed_cancel_save_success, Snackbar.LENGTH_SHORT)
                        .show()
                }
                FeedAction.EASY, FeedAction.DIFFICULT -> {
                    showToast(this, R.string.cancel_feed_action)
                }
                else -> {
                    // no-op
                }
            }
        }
        setResult(RESULT_OK)
    }

    /**
     * true means the question was scrapped. The menu is invalidated so the scrap item's checked
     * state and icon are read again from question.isScrapped.
     */
    private fun onScrapChanged(it: Boolean) {
        Snackbar.make(
            binding.snackbarContainer,
            if (it) R.string.snack_scrap_question_success else R.string.snack_unscrap_question_success,
            Snackbar.LENGTH_SHORT
        ).show()
        invalidateOptionsMenu()
        setResult(RESULT_OK)
    }

    /**
     * The first matching branch wins. Set and unset failures for feed actions other than
     * HISTORY_SAVE fall through to the generic toast. Each retry repeats the same call: a set
     * failure retries with true, an unset failure with false.
     */
    private fun handleError(it: Throwable) {
        when {
            it is FeedActionSetFailedException && it.action == FeedAction.HISTORY_SAVE -> {
                showRetrySnackbar(R.string.snack_feed_save_error) { viewModel.updateFeedAction(it.action, true) }
            }
            it is FeedActionUnsetFailedException && it.action == FeedAction.HISTORY_SAVE -> {
                showRetrySnackbar(R.string.snack_feed_cancel_save_error) { viewModel.updateFeedAction(it.action, false) }
            }
            it is QuestionScrapFailedException -> {
                showRetrySnackbar(R.string.snack_scrap_question_error) { viewModel.scrapQuestion(true) }
            }
            it is QuestionUnScrapFailedException -> {
                showRetrySnackbar(R.string.snack_unscrap_question_error) { viewModel.scrapQuestion(false) }
            }
            it is QuestionDeleteFailedException -> {
                showRetrySnackbar(R.string.snack_delete_question_error) { viewModel.deleteQuestion() }
            }
            else -> {
                showToast(this, R.string.error_retry)
            }
        }
    }

    /**
     * Only FeedState.Success with non-null data updates the bottom bar; other states leave it as
     * it was. The menu is invalidated in every case because onPrepareOptionsMenu reads
     * viewModel.feed.value for the save item.
     */
    private fun bindFeedData(feedState: FeedState) {
        (feedState as? FeedState.Success)?.data?.let { data ->
            binding.feedBottomLayout.apply {
                bottomFeed.visibility = View.VISIBLE

                txtvViewing.text = getString(R.string.feed_viewing_format, data.exposalCount)

                // A save count of 0 hides the icon and the text; 3, for example, shows both with
                // the count formatted into feed_saving_format.
                imgvSave.visibility = if (data.historySaveCount == 0) View.GONE else View.VISIBLE
                txtvSave.visibility = imgvSave.visibility

                txtvSave.text = getString(R.string.feed_saving_format, data.historySaveCount)

                binding.feedBottomLayout.bindFeedButtons(
                    data.isEasy, data.isDifficult,
                    data.easyCount, data.difficultCount
                )
            }
        }
        invalidateOptionsMenu()
    }

    /**
     * Back works normally when the question has no answer yet or is already rated; otherwise the
     * evaluation request dialog is shown with showAcceptAnswerDialog and finish as its two
     * callbacks.
     */
    override fun onBackPressed() {
        if (viewModel.question.isAnswered.not() || viewModel.question.isRated) {
            return super.onBackPressed()
        }
        showEvaluationRequestDialog(this, ::showAcceptAnswerDialog, { finish() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // In the deep-link branch the id arrives as a String and is parsed, so a missing or
        // non-numeric value becomes -1 and the type is never null. In the other branch the type is
        // null when the extra is missing or is not a QuestionViewingType.
        val (type, qid) = if (intent.isJumpyDeepLink) {
            when {
                intent.getBooleanExtra("is_feed", false) -> QuestionViewingType.FEED
                intent.getBooleanExtra("is_workbook", false) -> QuestionViewingType.WORKBOOK
                else -> QuestionViewingType.DEFAULT
            } to (intent.getStringExtra("question_id")?.toLongOrNull() ?: -1L)
        } else {
            (intent.getSerializableExtra("viewing_type") as? QuestionViewingType) to intent.getLongExtra("question_id", -1)
        }

        val reverted = intent.getBooleanExtra("reverted", false)

        // Either failure shows the retry toast and finishes before the view model is set up or any
        // observer is attached.
        if (type == null || qid == -1L) {
            showToast(this, R.string.error_retry)
            return finish()
        }

        viewModel.setup(type, qid, reverted)
        binding.recyclerView.setPadding(0, 0, 0, 0)

        observeViewModel()

        // The screen is chosen from viewModel.viewingType after setup; WORKBOOK maps to null, so
        // nothing is tracked for it.
        when (viewModel.viewingType) {
            QuestionViewingType.DEFAULT -> QandaScreen.history_question
            QuestionViewingType.FEED -> {
                QandaScreen.teacher_chat_question
            }
            QuestionViewingType.WORKBOOK -> null
        }?.let { trackScreen(this, it) }
        onSetupCompleted()
    }

    // Menu item ids: 1 = delete, 2 = scrap, 3 = save to history
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // All three items are always added; onPrepareOptionsMenu decides which are visible.
        menu.add(0, 1, 0, R.string.chat_navibar_btn_delete)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add(0, 2, 0, R.string.scrap)
            .setCheckable(true)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add(0, 3, 0, R.string.btn_save)
            .setCheckable(true)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Scrap and save send the opposite of the item's checked state, which onPrepareOptionsMenu
     * keeps in step with the model: a checked scrap item calls scrapQuestion(false). Delete goes
     * through a confirm dialog, and only its positive button deletes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                ConfirmDialog(this).apply {
                    setTitleText(getString(R.string.delete_question_title))
                    setPositiveButton(getString(R.string.btn_ok)) {
                        viewModel.deleteQuestion()
                        dismiss()
                    }
                    setNegativeButton(getString(R.string.btn_cancel)) {
                        dismiss()
                    }
                    show()
                }
            }
            2 -> {
                viewModel.scrapQuestion(!item.isChecked)
            }
            3 -> {
                viewModel.updateFeedAction(FeedAction.HISTORY_SAVE, !item.isChecked)
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Returning false keeps the menu from being shown until the question has loaded.
        if (viewModel.ready.value != true) {
            return false
        }

        val question = viewModel.question
        val actionDelete = menu.findItem(1)
        val actionScrap = menu.findItem(2)
        val actionFeedSave = menu.findItem(3)

        // A missing author gives a null id, which never equals me.id, so that case is handled like
        // someone else's question. Here delete and scrap are hidden, and save is shown whenever
        // feed holds any value, though its checked state and icon change only on Success.
        if (viewModel.viewingType != QuestionViewingType.DEFAULT || question.author?.id != viewModel.me.id) {
            actionDelete.isVisible = false
            actionScrap.isVisible = false

            val feedSaveState = viewModel.feed.value
            if (feedSaveState != null) {
                actionFeedSave.isVisible = true
                if (feedSaveState is FeedState.Success) {
                    val isHistorySave = feedSaveState.data.isHistorySave
                    actionFeedSave.isChecked = isHistorySave
                    actionFeedSave.icon = if (isHistorySave) {
                        g.a_2.b(this, R.drawable.qds_ic_bookmark_filled)?.apply {
                            setTint(resolveColorStateList(this@ViewQuestionActivity, R.attr.colorPrimary).defaultColor)
                        }
                    } else {
                        g.a_2.b(this, R.drawable.qds_ic_bookmark)
                    }
                }
            } else {
                actionFeedSave.isVisible = false
            }

            return super.onPrepareOptionsMenu(menu)
        }

        // From here on the viewer owns the question in DEFAULT mode. Scrap mirrors isScrapped,
        // COMPLETED hides delete, REVERTED shows delete and hides scrap, and save is always
        // hidden. For example, the owner of a REVERTED question sees only delete.
        actionScrap.isChecked = question.isScrapped
        actionScrap.icon = if (question.isScrapped) {
            g.a_2.b(this, R.drawable.qds_ic_bookmark_filled)?.apply {
                setTint(resolveColorStateList(this@ViewQuestionActivity, R.attr.colorPrimary).defaultColor)
            }
        } else {
            g.a_2.b(this, R.drawable.qds_ic_bookmark)
        }

        when (question.status) {
            QuestionStatus.COMPLETED -> {
                actionDelete.isVisible = false
            }
            QuestionStatus.REVERTED -> {
                actionDelete.isVisible = true
                actionScrap.isVisible = false
            }
            else -> {
                // no-op
            }
        }
        actionFeedSave.isVisible = false

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The isRated check stops a second rating. The middle callback argument is ignored; rating and
     * message go to evaluateAbuAnswer.
     */
    private fun showAcceptAnswerDialog() {
        val question = viewModel.question
        if (question.isRated) return

        val dialog = AcceptAnswerDialog.newInstance(viewModel.coin, true) { rating, _, message ->
            viewModel.evaluateAbuAnswer(rating, message)
        }

        dialog.show(supportFragmentManager, "AcceptAnswerDialog")
    }

    /**
     * The retry action simply reruns func; nothing is retried once the short snackbar is gone.
     */
    private fun showRetrySnackbar(@StringRes message: Int, func: () -> Unit) {
        Snackbar
            .make(binding.snackbarContainer, message, Snackbar.LENGTH_SHORT)
            .setAction(R.string.btn_retry) { func() }
            .show()
    }

    /**
     * Any dialog held in currentDialog is dismissed and replaced by this one, so only one profile
     * dialog stays open. A profile click opens the teacher profile and dismisses the dialog; an
     * image click opens the zoom screen and keeps the dialog open.
     */
    private fun showTeacherDialog(pair: Pair<TeacherInfo, TeacherStatistics>) {
        val (teacherInfo, teacherStatistics) = pair
        currentDialog?.dismiss()
        TeacherProfileDialog(this).apply {
            setTeacher(teacherInfo)
            setStatistics(teacherStatistics)
            setJapanLocale(viewModel.isJapanLocale)
            setOnProfileClickListener {
                startActivity(TeacherProfileActivity.createIntent(this@ViewQuestionActivity, teacherInfo.id))
                dismiss()
            }
            setOnImageClickListener {
                startActivity(ZoomableImageActivity.createIntent(this@ViewQuestionActivity, 0, it, false, false))
            }
            // Select and unselect both pass the teacher id, the listener argument, the recycler
            // view, this activity and 0 to the presenter.
            setOnSelectListener {
                teacherSelectStatusPresenter.select(
                    teacherInfo.id,
                    it,
                    this@ViewQuestionActivity.binding.recyclerView,
                    this@ViewQuestionActivity,
                    0
                )
            }
            setOnUnselectListener {
                teacherSelectStatusPresenter.unselect(
                    teacherInfo.id,
                    it,
                    this@ViewQuestionActivity.binding.recyclerView,
                    this@ViewQuestionActivity,
                    0
                )
            }
            this@ViewQuestionActivity.currentDialog = this
            show()
        }
    }

    /**
     * Runs on every load and on each RESULT_OK return. Each time it sets the toolbar, builds a new
     * provider and adapter, and rebinds the feed buttons.
     */
    private fun setupRecyclerView(binding: ActivityViewQuestionBinding) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.t(true)
        supportActionBar?.x(true)

        // These callbacks go through the chatAdapter getter at call time, so they reach whichever
        // adapter is attached then.
        val providerListener = object : ChatMessageProvider.Listener {
            override fun onItemInserted(position: Int) {
                chatAdapter.notifyItemInserted(position)
            }

            override fun onDataSetChanged() {
                chatAdapter.notifyDataSetChanged()
            }

            override fun onItemChanged(position: Int) {
                chatAdapter.notifyItemChanged(position)
            }
        }

        provider = ChatMessageProvider(this, providerListener)

        val listener = object : ChatMessageAdapter.ChatMessageAdapterListener {
            // The adapter position is turned into an index within the adapter's imageList before
            // the zoom screen opens.
            override fun onImageClick(view: View, position: Int) {
                val item = chatAdapter.getImageIndex(position)
                val list = chatAdapter.imageList
                startActivity(ZoomableImageActivity.createDefaultIntent(this@ViewQuestionActivity, item, list))
            }

            // Staff profiles are skipped. For other users, the loaded data comes back through
            // teacherStatistics to showTeacherDialog.
            override fun onProfileClick(user: User) {
                if (user.isStaff.not()) {
                    viewModel.loadTeacherInfo(user.id)
                }
            }

            // The url argument is not used.
            override fun fetchUrlInfo(url: String): t_2<k_2> {
                return t_2.m(k_2())
            }

            override fun onMessageLongClick(anchor: View, s: String) {
                popupMenu?.dismiss()
                popupMenu = ChatDialogUtils.createTextPopupMenu(
                    this@ViewQuestionActivity,
                    anchor,
                    s,
                    binding.recyclerView
                )
                popupMenu?.show()
            }

            // These four callbacks have empty bodies on this screen.
            override fun onChatItemClick(action: ChatItem) {}
            override fun onUriClick(uri: Uri) {}
            override fun onEventAction(eventId: String, eventType: String, content: k_2, s: String) {}
            override fun onButtonAction(userId: String, content: k_2, sender: String) {}
        }

        binding.recyclerView.adapter = ChatMessageAdapter(
            this, provider, listener, localStore,
            viewModel.me.id,
            viewHolderFactories
        )

        binding.recyclerView.apply {
            val itemDecorationCount = itemDecorationCount
            if (itemDecorationCount > 0) {
                for (i in 0 until itemDecorationCount) {
                    removeItemDecorationAt(i)
                }
            }
        }

        binding.recyclerView.addItemDecoration(ChatItemDecoration(provider))

        // Each button sends the opposite of its icon's selected state, which bindFeedButtons sets
        // from isEasy and isDifficult.
        binding.feedBottomLayout.btnCanSolve.setOnSuspendClickListener {
            viewModel.updateFeedAction(FeedAction.EASY, !binding.feedBottomLayout.btnCanSolveIcon.isSelected)
        }
        binding.feedBottomLayout.btnHardSolve.setOnSuspendClickListener {
            viewModel.updateFeedAction(FeedAction.DIFFICULT, !binding.feedBottomLayout.btnHardSolveIcon.isSelected)
        }
    }

    /**
     * Selection mirrors the flags. Each count row is shown and labelled only when its count is
     * above zero, and the random hint below applies only when there are no counts and nothing is
     * selected.
     */
    private fun FeedBottomLayoutBinding.bindFeedButtons(
        isEasy: Boolean,
        isDifficult: Boolean,
        easyCount: Int,
        difficultCount: Int
    ) {
        btnCanSolveIcon.isSelected = isEasy
        btnCanSolveText.isSelected = isEasy
        btnHardSolveIcon.isSelected = isDifficult
        btnHardSolveText.isSelected = isDifficult

        imgvLike.visibility = if (easyCount > 0) View.VISIBLE else View.GONE
        txtvLike.visibility = if (easyCount > 0) View.VISIBLE else View.GONE
        imgvDislike.visibility = if (difficultCount > 0) View.VISIBLE else View.GONE
        txtvDislike.visibility = if (difficultCount > 0) View.VISIBLE else View.GONE

        if (easyCount > 0 ) {
            setLikeCountText(txtvLike, isEasy, easyCount)
        }

        if (difficultCount > 0) {
            setLikeCountText(txtvDislike, isDifficult, difficultCount)
        }

        // With no reactions yet, show either the like or the dislike hint at random
        if (easyCount == 0 && difficultCount == 0 && !isEasy && !isDifficult) {
            // nextInt can be negative: -3 % 2 is -1, so every odd value of either sign gives
            // false, and about half of all values show the easy hint.
            val showEasy = Random().nextInt() % 2 == 0
            txtvLike.setText(R.string.feed_like_random)
            txtvLike.visibility = if (showEasy) View.VISIBLE else View.GONE
            imgvLike.visibility = txtvLike.visibility

            txtvDislike.setText(R.string.feed_dislike_random)
            txtvDislike.visibility = if (showEasy) View.GONE else View.VISIBLE
            imgvDislike.visibility = txtvDislike.visibility
        }
    }

    /**
     * count includes the current user when isSelected. With count 1 the own-name text is used, or
     * the null-name variant when the nickname is null or blank. With count above 1 the others are
     * counted, so 4 shows 3. Otherwise the plain count is shown.
     */
    private fun setLikeCountText(view: TextView, isSelected: Boolean, count: Int) {
        val name = viewModel.me.nickname ?: ""
        view.text = when {
            isSelected && count == 1 -> {
                if (name.isNullOrBlank()) {
                    getString(R.string.feed_unselect_like_format_null)
                } else {
                    getString(R.string.feed_unselect_like_format, name)
                }
            }
            isSelected && count > 1 -> {
                getString(R.string.feed_select_like_format, count - 1)
            }
            else -> {
                getString(R.string.people_count_format, count)
            }
        }
    }

    private fun refreshMessages() {
        val question = viewModel.question

        // The title is cleared once the question has an answer.
        title = if (question.isAnswered) "" else question.title

        val author = question.author
        // The author id falls back to -1 when there is no author.
        provider.setParticipantIds(listOf(viewModel.me.id, author?.id ?: -1))

        question.messages.forEach { answer ->
            if (answer.isHidden) {
                provider.addHiddenMessage(answer)
            } else {
                provider.addMessage(answer)
            }
        }

        question.historyInfo?.let {
            // The history item is skipped for an answered question unless it is both rated and
            // accepted. For example, answered and rated but not accepted skips it, while an
            // unanswered question always adds it.
            if (question.isAnswered && !(viewModel.question.isRated && viewModel.question.isAccepted)) {
                return@let
            }
            provider.addChatItem(
                ChatItem.create(it.type, it.title, it.content)
            )
        }

        // Feed data is loaded only for feed viewing; the result comes back through the feed
        // observer to bindFeedData.
        if (viewModel.isFeedViewing) {
            viewModel.loadFeed()
        }
    }

    /**
     * Reads the adapter on every access and throws when none is attached or it is not a
     * ChatMessageAdapter, so it is valid only after setupRecyclerView.
     */
    private val chatAdapter: ChatMessageAdapter
        get() = binding.recyclerView.adapter as? ChatMessageAdapter
            ?: throw IllegalStateException("Invalid adapter")
}
