/*
 * Runs a chat room about one question. It loads the signed-in user, then builds the message list,
 * text input and bottom button bar, picks the room from saved state or the launching intent, and
 * passes it to ChatViewModel.initialize. After that, ChatEvent values from the view model drive
 * the screen: messages are added or removed through ChatViewItemModelProvider, the input area
 * switches mode, and dialogs open. The question status in the view model sets the toolbar items
 * and, with backButtonAction, what back does. Presence is sent as active on resume, inactive on
 * pause, and typing while the text box is non-empty.
 */
package com.tortario.qanda.chat.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.ui.image.loadImageByKey
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.qanda.baseapp.util.disableChangeAnimations
import com.tortario.qanda.baseapp.util.isDeepLink
import com.tortario.qanda.baseapp.util.toDeepLinkIntent
import com.tortario.qanda.baseapp.util.nullIfBlank
import com.tortario.qanda.baseapp.util.trackScreen
import com.tortario.qanda.chat.model.ChatEvent
import com.tortario.qanda.chat.model.ChatRoomSource
import com.tortario.qanda.chat.ui.viewholder.ChatViewHolderFactory
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.data.analytics.setUserId
import com.tortario.qanda.data.chat.model.ChatMessageRequestBuilder
import com.tortario.qanda.data.qna.model.NewQuestionDto
import com.tortario.qanda.data.qna.model.toEntity
import com.tortario.qanda.databinding.ActvChatBinding
import com.tortario.qanda.databinding.DialogQuestionMoreMenuBinding
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.chat.model.ChatRequest
import com.tortario.qanda.domain.chat.model.QuestionMatchingMode
import chatmodel.ChatQuestionRequest
import com.tortario.qanda.domain.qna.model.ChatFromType
import com.tortario.qanda.domain.qna.model.QuestionOptionPreset
import com.tortario.qanda.domain.qna.model.QuestionStatus
import com.tortario.qanda.notification.ui.NotificationActivity
import com.tortario.qanda.setting.help.HelpOrigin
import com.tortario.qanda.teacher.ui.TeacherProfileDialog
import com.tortario.setting.help.HelpActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Registered for the Deeplink.CHAT link. When the activity is opened that way, intent.isDeepLink()
 * is true, so onCreate reads the room from the "id" extra and records the origin as DEEP_LINK.
 */
@DeepLink(value = [Deeplink.CHAT])
@AndroidEntryPoint(BaseActivity::class)
class ChatActivity : Hilt_ChatActivity() {
    /**
     * Shared state for the screen. It holds the question status, the solving teacher's id, the
     * room URL, backButtonAction and the transceiver that every outgoing request in this class
     * goes through.
     */
    val viewModel: ChatViewModel by viewModels()
    /**
     * The NONE lazy mode adds no locking, so the binding must only be touched from the main
     * thread. It is inflated on first use, which is the setContentView call in onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActvChatBinding.inflate(layoutInflater) }
    /**
     * One callback is shared by the message adapter, the bottom button adapter and the DeepLink
     * event, so links from all three take the same route.
     */
    private val chatViewCallback by lazy { ChatViewCallback(this) }

    val shouldShowBackButton: Boolean = true
    /**
     * Assigned only inside the userEvent observer. processChatEvent reads it for message and
     * status events, so those events must arrive after the first user event or the lateinit access
     * throws.
     */
    lateinit var provider: ChatViewItemModelProvider
    var popupMenu: PopupMenu? = null
    /**
     * Kept so that a second teacher-message notice is not stacked while one is shown or queued.
     * Its action button dismisses it through this field.
     */
    var snackbar: Snackbar? = null
    /**
     * The accept-answer tooltip. It is removed by a back press and at the start of every
     * onPrepareOptionsMenu, and only the ANSWERED branch creates it again.
     */
    var tooltipView: Tooltip.TooltipView? = null
    /**
     * Built on the first MENU_MORE tap and reused on later taps, so its click listeners are set
     * once.
     */
    var moreMenuDialog: BottomSheetDialog? = null

    /**
     * A map of view holder factories keyed by Int. get() is called once, when the message adapter
     * is created for the user.
     */
    @Inject
    lateinit var viewHolderFactories: Provider<Map<Int, @JvmSuppressWildcards ChatViewHolderFactory>>

    /**
     * Registered when the activity is constructed, because result launchers must be registered
     * before the activity starts. Only a result that carries a painted URI is uploaded. A null
     * result or one with no painted image does nothing.
     */
    val cameraLauncher =
        registerForActivityResult(CameraContract()) { result ->
            result?.paintResult?.paintedUri?.let(viewModel::uploadImage)
        }

    /**
     * Launched for the report screen from the more-menu sheet. When that screen returns RESULT_OK,
     * the review screen opens. Any other result code does nothing.
     */
    val reviewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                openReviewActivity()
            }
        }

    /**
     * Returns the input area to its idle state. Removing the send listener matters: the listener
     * captures the postback code and token of the event that set it, and without removal a later
     * tap could send to a stale postback.
     */
    fun resetInput() {
        binding.containerKeyboardLayout.editMessage.setText("")
        hideKeyboard()
        setKeyboardLayoutVisible(false)
        binding.containerKeyboardLayout.sendButton.setOnClickListener(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Keeps the screen on while this window is shown, so the display does not sleep during a
        // wait for replies.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        trackScreen(QandaScreen.chat)

        // Setup waits for the user because the adapter and provider both need the user's id. Each
        // new user event repeats this setup.
        viewModel.userEvent.observe(this) { user ->
            setUserId(user.userId.toString())

            // The toolbar shows a close icon. Its navigation click goes through onBackPressed, so
            // the dialogs chosen by backButtonAction also guard this button.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_notifications_close_24px)
            binding.toolbar.setNavigationOnClickListener {
                onBackPressed()
            }

            // The text input stays hidden until an InputType or TextPostback event asks for it.
            binding.containerKeyboardLayout.root.isVisible = false
            // The provider owns the list of chat items. Its userIds hold only the current user,
            // and both the adapter and the item decoration read from this same instance.
            provider = ChatViewItemModelProvider(
                this,
                RecyclerViewCallback(this),
            ).apply {
                userIds = listOf(user.userId)
            }
            binding.recyclerView.disableChangeAnimations()
            binding.recyclerView.layoutManager = ChatLinearLayoutManager(this)
            binding.recyclerView.adapter = ChatMessageAdapter(
                this,
                provider,
                chatViewCallback,
                localStore,
                user.userId,
                viewHolderFactories.get()
            )
            binding.recyclerView.addItemDecoration(
                ChatItemDecoration(
                    provider,
                )
            )

            // Reports the typing state whenever the message text changes
            val typingFlow = MutableSharedFlow<Editable?>(extraBufferCapacity = 1)
            // flatMapLatest turns each text change into a non-empty flag, and distinctUntilChanged
            // passes only transitions. For example, typing "a", "ab", "abc" sends a single
            // Status(true, true), and clearing the field sends one Status(true, false).
            typingFlow.flatMapLatest { flowOf(!it.isNullOrEmpty()) }
                .distinctUntilChanged()
                .onEach { isTyping ->
                    viewModel.transceiver.sendRequest(
                        ChatRequest.Status(true, isTyping)
                    )
                }.launchIn(lifecycleScope)
            // tryEmit does not suspend, so it can run inside the text watcher. The buffer of one
            // lets the emit succeed while the collector is busy. If that buffer is still full,
            // tryEmit returns false and that change is not reported.
            binding.containerKeyboardLayout.editMessage.addTextChangedListener(
                afterTextChanged = { typingFlow.tryEmit(it) }
            )

            binding.containerKeyboardLayout.closeButton.setOnClickListener {
                resetInput()
            }

            // The camera: a picture for a question already answered asks first (it asks again), then the camera
            // opens; the picture taken is sent (cameraLauncher).
            binding.containerKeyboardLayout.plusImage.setOnClickListener {
                // Only an ANSWERED question gets the confirmation dialog first. Every other
                // status, including null, opens the camera directly with the same request.
                if (viewModel.questionStatus == QuestionStatus.ANSWERED) {
                    val imageDialog = BasicImageDialog(this).apply {
                        setImageRes(2131231486)
                        setTitleText(getString(2132018996))
                        setContentText(getString(2132018994))
                        setPositiveButton(getString(2132018995)) {
                            cameraLauncher.launch(CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.QuestionChat, 0))
                            dismiss()
                        }
                        setNegativeButton(getString(2132017426), null)
                    }
                    // Stored in the base dialog field so that onBackPressed and onDestroy can
                    // dismiss it.
                    dialog = imageDialog
                    imageDialog.show()
                } else {
                    cameraLauncher.launch(CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.QuestionChat, 0))
                }
            }

            // Toggles the list of bottom buttons. The arrow's selected state mirrors whether the
            // list is shown.
            binding.containerBottomLayout.containerArrow.setOnClickListener {
                val bottomButton = binding.containerBottomLayout.containerBottomButton
                bottomButton.isVisible = !bottomButton.isVisible
                binding.containerBottomLayout.sendButtonArrow.isSelected = bottomButton.isVisible
            }

            // Re-runs onPrepareOptionsMenu. That returns false, showing no items, while the
            // question status is still null.
            invalidateOptionsMenu()


            // Sources are tried in order: a URL from saved state, so a recreated activity reopens
            // the same room; then a deep-link "id"; then a "chatRoomUrl" extra; then a parcelled
            // new question. A deep link without "id" falls through to the later checks. An id such
            // as "abc" fails toLongOrNull and gives null.
            val source = when {
                savedInstanceState?.containsKey("chatRoomUrl") == true -> {
                    savedInstanceState.getString("chatRoomUrl")?.let {
                        ChatRoomSource.Url(it)
                    }
                }
                intent.isDeepLink() && intent.hasExtra("id") -> {
                    intent.getStringExtra("id")
                        ?.toLongOrNull()
                        ?.let {
                            ChatRoomSource.QuestionId(it)
                        }
                }
                intent.hasExtra("chatRoomUrl") -> {
                    intent.getStringExtra("chatRoomUrl")?.let {
                        ChatRoomSource.Url(it)
                    }
                }
                intent.hasExtra("question") -> {
                    intent.getParcelableExtra<NewQuestionDto>("question")
                        ?.toEntity()
                        ?.let {
                            ChatRoomSource.Question(it)
                        }
                }
                else -> null
            }
            // With no usable source, the screen shows an error toast and closes without calling
            // initialize.
            if (source == null) {
                showToast(R.string.error_unknown_data)
                finish()
                timber.log.Timber.e("Unexpected ChatRoomSource")
            } else {
                // A deep link always counts as DEEP_LINK. Otherwise the "from" extra is used, and
                // a missing extra or one of another type becomes UNDEFINED.
                val fromType = when {
                    intent.isDeepLink() -> ChatFromType.DEEP_LINK
                    else -> intent.getSerializableExtra("from") as? ChatFromType ?: ChatFromType.UNDEFINED
                }
                viewModel.initialize(source, fromType, this)
            }
        }

        // Shows a two-page guide inside one dialog. On page 1 the positive button is hidden and
        // the negative button reads "next". On page 2 OK appears and the negative button closes.
        viewModel.onboardingEvent.observe(this) {
            if (it) {
                val onboardingDialog = MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.search_onboarding_first_title)
                    .setMessage(R.string.search_onboarding_first_message)
                    .setPositiveButton(R.string.label_ok) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    .setNegativeButton(R.string.label_close, null).create()

                // Not cancelable, so back and outside touches cannot skip the pages.
                onboardingDialog.setCancelable(false)
                // The page logic runs on show because AlertDialog buttons exist only once the
                // dialog is shown. Setting the negative button's own click listener replaces the
                // default handler that would dismiss the dialog on page 1.
                onboardingDialog.setOnShowListener {
                    var currentPage = 0

                    fun setPage(page: Int) {
                        when (page) {
                            1 -> {
                                onboardingDialog.setTitle(getString(R.string.search_onboarding_first_title))
                                onboardingDialog.setMessage(getString(R.string.search_onboarding_first_message))
                                onboardingDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.visibility = View.GONE
                                onboardingDialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setText(R.string.search_next)
                                currentPage = page
                            }
                            2 -> {
                                onboardingDialog.setTitle(getString(R.string.search_onboarding_second_title))
                                onboardingDialog.setMessage(getString(R.string.search_onboarding_second_message))
                                onboardingDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.visibility = View.VISIBLE
                                onboardingDialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setText(R.string.label_close)
                                currentPage = page
                            }
                        }
                    }

                    setPage(1)
                    onboardingDialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
                        if (currentPage == 1) {
                            setPage(2)
                        } else {
                            onboardingDialog.dismiss()
                        }
                    }
                }

                onboardingDialog.show()
            }
        }

        // Every chat event from the view model goes through processChatEvent.
        viewModel.chatEvents.observe(this, ::processChatEvent)

        // An empty message gives the generic error. Otherwise the message is formatted into the
        // postback error string. The progress dialog is dismissed in both cases.
        viewModel.errorMessage.observe(this) { message ->
            if (message.isEmpty()) {
                showToast(R.string.error_unknown_data)
            } else {
                showToastText(getString(R.string.error_chat_reply_postback).format(message))
            }
            dismissProgressDialog()
        }

        // loadMe leads to the userEvent that runs the setup above. The progress dialog shown here
        // is normally dismissed by ReadyChatRoom or an error.
        viewModel.loadMe()
        showProgressDialog(true)

        // A fallback that dismisses the progress dialog after five seconds even if no ready event
        // comes. It runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            delay(5_000)
            dismissProgressDialog()
        }
    }

    /**
     * Applies one chat event to the screen.
     */
    fun processChatEvent(event: ChatEvent) {
        // Each event type updates a different part of the screen. Message and ChatRoomStatus go
        // through provider, so they need the user setup to have run.
        when (event) {
            is ChatEvent.Message -> {
                val message = event.message
                // A hidden message is taken out of the list. Any other message is inserted, or
                // replaces the copy already there.
                if (message.hidden) {
                    provider.removeMessage(message)
                } else {
                    provider.upsertMessage(message)

                    val user = event.message.source?.user

                    // A message from the solving teacher, while the question is MATCHED, ANSWERED
                    // or WAITING, never moves the list. The user is notified only if they have
                    // scrolled up. All other messages jump the list to its end.
                    if (viewModel.questionStatus in arrayOf(
                            QuestionStatus.MATCHED,
                            QuestionStatus.ANSWERED,
                            QuestionStatus.WAITING
                        ) && user != null && user.userId.toLong() == viewModel.teacherSolveId
                    ) {
                        // With no layout manager, the count is 0 and no notice is shown.
                        val itemCount = binding.recyclerView.layoutManager?.itemCount ?: 0
                        val lastVisibleItemPosition =
                            (binding.recyclerView.layoutManager as LinearLayoutManager)
                                .findLastVisibleItemPosition()

                        // The notice shows only when the last visible row is more than two rows
                        // from the end. For example, with 20 items a last visible row of 17 shows
                        // it, while 18 or 19 shows nothing and leaves the list where it is. -1
                        // means no row is visible.
                        if (lastVisibleItemPosition != -1 && lastVisibleItemPosition < itemCount - 2) {
                            if (snackbar?.isShownOrQueued != true) {
                                val newSnackbar = Snackbar.make(
                                    binding.recyclerView,
                                    getString(2132019471),
                                    Snackbar.LENGTH_SHORT
                                ).apply {
                                    val snackText =
                                        view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                                    // Lets the notice text wrap to two lines instead of one.
                                    snackText?.maxLines = 2
                                    setAction(2132019470) {
                                        snackbar?.dismiss()
                                    }
                                }
                                snackbar = newSnackbar
                                newSnackbar.show()
                            }
                        }
                    } else {
                        // messageAdapter throws if the adapter has not been set, so this path also
                        // depends on the user setup having run.
                        binding.recyclerView.scrollToPosition(messageAdapter.itemCount - 1)
                    }
                }
            }
            is ChatEvent.ReadyChatRoom -> {
                // The room is ready, so the progress dialog from onCreate can go.
                dismissProgressDialog()
            }
            is ChatEvent.ChatRoomStatus -> {
                // isActive adds or removes the source from the present users. isTyping separately
                // adds or removes it from the typing sources.
                if (event.status.isActive) {
                    provider.addSourceUser(event.status.source)
                } else {
                    provider.removeSourceUser(event.status.source)
                }

                if (event.status.isTyping) {
                    provider.addSource(event.status.source)
                } else {
                    // The typing source is removed straight from the list, so onDataChanged is
                    // called here to refresh what is shown.
                    provider.sources.remove(event.status.source)
                    provider.callback?.onDataChanged()
                }
            }
            is ChatEvent.Toast -> {
                showToastText(event.message)
            }
            is ChatEvent.DeepLink -> {
                // A server-sent link is handled as if the user had tapped it.
                chatViewCallback.onUriClicked(Uri.parse(event.deepLink))
            }
            is ChatEvent.TextPostback -> {
                // Replaces the input with a text box for this postback. The event's hint is shown,
                // and the send listener captures this event's code and token.
                event.run {
                    binding.containerKeyboardLayout.editMessage.hint = hint
                    setBottomLayoutVisible(false)
                    setKeyboardLayoutVisible(true)
                    binding.containerKeyboardLayout.sendButton.setOnClickListener {
                        // An empty message is not sent: the user is asked to type one.
                        if (binding.containerKeyboardLayout.editMessage.text.toString().isEmpty()) {
                            showToast(R.string.please_enter_message)
                            return@setOnClickListener
                        }
                        viewModel.postTextPostback(
                            code = code,
                            token = token,
                            message = binding.containerKeyboardLayout.editMessage.text.toString()
                        )
                        // After sending, the field is cleared and resetInput removes this
                        // listener, so one postback can be answered only once.
                        binding.containerKeyboardLayout.editMessage.text = null
                        resetInput()
                    }
                }
            }
            is ChatEvent.TeacherProfile -> {
                // Opens the profile dialog for the teacher id the event names.
                TeacherProfileDialog.show(supportFragmentManager, event.teacherId)
            }
            is ChatEvent.SimpleImage -> {
                event.run {
                    // A one-button dialog with the event's title, message and image. It is stored
                    // in the dialog field so back presses can close it.
                    val imageDialog = BasicImageDialog(this@ChatActivity).apply {
                        setPositiveButton(this@ChatActivity.getString(2132017450)) {
                            dismiss()
                        }
                        setTitleText(title)
                        setContentText(message)
                        image.loadImage(imageUrl)
                        image.visibility = View.VISIBLE
                    }
                    dialog = imageDialog
                    imageDialog.show()
                }
            }
            is ChatEvent.QuestionStatus -> {
                // RESULT_OK is set only when the status really changed. This tells the caller to
                // refresh. The menu is rebuilt either way.
                if (event.isChanged) {
                    setResult(Activity.RESULT_OK)
                }
                invalidateOptionsMenu()
            }
            is ChatEvent.InputType -> {
                // The server picks the input mode by name. Any value other than "chat", "hidden"
                // or "bottom" leaves the input area unchanged.
                when (event.data.inputType) {
                    "chat" -> {
                        binding.containerKeyboardLayout.editMessage.run {
                            setHint(2132018318)
                            setKeyboardLayoutVisible(true)
                            setBottomLayoutVisible(false)
                            // Unlike the postback listener, this one stays set after sending, so
                            // free text can be sent repeatedly. Only the field is cleared.
                            binding.containerKeyboardLayout.sendButton.setOnClickListener {
                                val text = binding.containerKeyboardLayout.editMessage.text.toString()
                                if (text.isEmpty()) {
                                    showToast(R.string.please_enter_message)
                                } else {
                                    viewModel.transceiver.sendText(text)
                                    binding.containerKeyboardLayout.editMessage.setText("")
                                }
                            }
                        }
                        setBottomLayoutVisible(false)
                    }
                    "hidden" -> {
                        // Both the text input and the bottom bar are hidden.
                        resetInput()
                        setBottomLayoutVisible(false)
                    }
                    "bottom" -> {
                        resetInput()
                        event.data.run {
                            // The buttons are rebuilt from this event's postback and actions,
                            // replacing the previous adapter. The bar then shows with its button
                            // list collapsed.
                            binding.containerBottomLayout.containerBottomButton.adapter =
                                ChatBottomButtonAdapter(
                                    chatViewCallback,
                                    postback,
                                    actions
                                )
                        }
                        setBottomLayoutVisible(true)
                    }
                }
            }
            is ChatEvent.Title -> {
                title = event.title
            }
            is ChatEvent.Close -> {
                finish()
            }

            is ChatEvent.Invalidate -> {
                // Marks the result as changed without closing the room.
                setResult(Activity.RESULT_OK)
            }
        }
    }

    /**
     * Each press handles only the first case that applies: an open stored dialog, then a shown
     * tooltip, then the dialog chosen by backButtonAction. Only an action not listed below leaves
     * the screen directly.
     */
    override fun onBackPressed() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
            dialog = null
        } else if (tooltipView?.isShown == true) {
            tooltipView?.remove()
            tooltipView = null
        } else {
            when (viewModel.backButtonAction) {
                "firstuser_no_search_result" -> {
                    val sendNoSearchRequestButTryQuestion = {
                        viewModel.transceiver.sendRequest(
                            ChatMessageRequestBuilder.NoSearchRequestButTryQuestion.createMessagesRequest(
                                code = "question\$no_search_result_but_try_question"
                            )
                        )
                    }
                    val finishActivity = {
                        finish()
                    }
                    val imageDialog = BasicImageDialog(this, BasicImageDialog.ImagePosition.UPPER)
                    imageDialog.setTitleText(getString(R.string.pay_coin_for_question))
                    imageDialog.setContentText(getString(R.string.pay_coin_for_question_content))
                    imageDialog.image.loadImageByKey("e3858128-16e0-4e54-a2c9-3c7b7433582e")
                    imageDialog.image.visibility = View.VISIBLE
                    imageDialog.setPositiveButton(getString(R.string.ask_without_coin)) {
                        imageDialog.dismiss()
                        sendNoSearchRequestButTryQuestion()
                    }
                    imageDialog.setNegativeButton(getString(R.string.btn_close)) {
                        imageDialog.dismiss()
                        finishActivity()
                    }
                    imageDialog.show()
                    dialog = imageDialog
                }
                "need_accept_answer" -> {
                    // This dialog is not stored in the dialog field. Since it is cancelable, it
                    // handles back presses itself while shown. Yes opens the review screen, and No
                    // closes the room.
                    MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.chat_review_done_message1)
                        .setMessage(R.string.chat_review_done_message2)
                        .setPositiveButton(R.string.chat_review_done_positive) { _, _ ->
                            openReviewActivity()
                        }.setNegativeButton(
                            com.tortario.qanda.baseapp.R.string.no
                        ) { _, _ ->
                            finish()
                        }.show()
                }
                "warn_discard_search" -> {
                    // The positive button, labelled close, finishes the activity. Cancel only
                    // dismisses, so the user stays in the room.
                    val basicDialog = BasicDialog(this)
                    basicDialog.setTitleText(getString(R.string.go_back_to_camera))
                    basicDialog.setContentText(getString(R.string.go_back_to_camera_content))
                    basicDialog.setPositiveButton(getString(R.string.btn_close)) {
                        basicDialog.dismiss()
                        finish()
                    }
                    basicDialog.setNegativeButton(getString(R.string.btn_cancel)) {
                        basicDialog.dismiss()
                    }
                    basicDialog.show()
                    dialog = basicDialog
                }
                else -> {
                    // Any other backButtonAction value gets the default back behaviour.
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tells the room the user is present and not typing.
        viewModel.transceiver.sendRequest(ChatRequest.Status(true, false))
    }

    override fun onPause() {
        super.onPause()
        // Sent on every pause, so the user shows as absent and not typing even if text is left in
        // the box.
        viewModel.transceiver.sendRequest(ChatRequest.Status(false, false))
    }

    override fun onDestroy() {
        // Dismissing before destroy keeps the dialog's window from outliving the activity.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
            dialog = null
        }
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // All three items are always added. onPrepareOptionsMenu decides which are visible, and
        // the toolbar views for them are later looked up by these same ids.
        menu.add(
            0,
            MENU_CANCEL,
            0,
            R.string.label_delete
        ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, MENU_EVALUATE, 1, R.string.certification_review)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, MENU_MORE, 2, R.string.label_more)
            .setIcon(R.drawable.ic_more1)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Until the status is known, no menu is shown. A QuestionStatus event calls
        // invalidateOptionsMenu to try again.
        if (viewModel.questionStatus == null) return false

        tooltipView?.remove()
        tooltipView = null

        val item1 = menu.findItem(MENU_CANCEL)
        val item2 = menu.findItem(MENU_EVALUATE)
        val item3 = menu.findItem(MENU_MORE)

        // WAITING shows only the delete item, and only when acceptButtonVisible is true. ANSWERED
        // shows review and more. Every other status shows nothing.
        when(viewModel.questionStatus) {
            QuestionStatus.WAITING -> {
                item1.isVisible = viewModel.acceptButtonVisible
                item2.isVisible = false
                item3.isVisible = false
            }
            QuestionStatus.ANSWERED -> {
                item1.isVisible = false
                item2.isVisible = true
                item3.isVisible = true

                // The tooltip is offered only while the "tootip_chat_accept" flag is unset.
                if (!localStore.getFlag("tootip_chat_accept")) {
                    tooltipView?.remove()
                    tooltipView = null

                    // Waits for layout so that the review item's view exists. If it still cannot
                    // be found, no tooltip is made.
                    binding.toolbar.doOnLayout {
                        val builder = Tooltip.Builder(45)
                            .anchor(
                                findViewById<View>(MENU_EVALUATE) ?: return@doOnLayout,
                                Tooltip.Gravity.BOTTOM
                            )
                            .delay(1000)
                            .text(getString(R.string.toolTipPosition))
                            .closePolicy(Tooltip.ClosePolicy().apply {
                                clear()
                                outsidePolicy(false)
                            }, 0)
                            .autoShift(false)
                            .showArrow(false)
                            .activateDelay(false)
                            .callback(AcceptToolTipCallback(this))
                            .build()
                        tooltipView = Tooltip.make(this, builder).view.apply {
                            show()
                        }
                    }
                }
            }
            else -> {
                item1.isVisible = false
                item2.isVisible = false
                item3.isVisible = false
            }
        }

        // Applied after layout, when the item views exist. Delete uses the action-menu text style,
        // and review uses body text in the primary colour.
        binding.toolbar.doOnLayout {
            findViewById<TextView>(MENU_CANCEL)?.applyMenuTextAppearance()
            findViewById<TextView>(MENU_EVALUATE)?.applyMenuTextAppearance(true)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            MENU_CANCEL -> {
                // 질문 취소
                if (viewModel.questionStatus != QuestionStatus.MATCHED) {
                    MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.question_cancel_dialog_title)
                        .setMessage(R.string.question_cancel_dialog_content)
                        .setPositiveButton(R.string.label_cancel) { _, _ ->
                            viewModel.cancelQuestion()
                        }.setNegativeButton(R.string.label_no, null).show()
                } else {
                    showToast(R.string.delete_question_forbidden_answered)
                }
                true
            }
            // Opens the review screen directly, without a dialog.
            MENU_EVALUATE -> {
                openReviewActivity()
                true
            }
            MENU_MORE -> {
                if (moreMenuDialog == null) {
                    // This binding is the sheet's own layout. Inside this block it shadows the
                    // activity's binding.
                    val binding = DialogQuestionMoreMenuBinding.inflate(layoutInflater)
                    moreMenuDialog = BottomSheetDialog(this).apply {
                        setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

                        binding.closeButton.setOnClickListener { dismiss() }
                        // Deleting the question goes through the help desk: the sheet closes
                        // and the help screen opens from this chat room.
                        binding.optionDeleteQuestion.setOnClickListener {
                            moreMenuDialog?.dismiss()
                            startActivity(HelpActivity.createIntent(this@ChatActivity, HelpOrigin.CHATROOM))
                        }
                        binding.optionReportQuestion.setOnClickListener {
                            // The report screen opens only when the room's URL is known. The sheet
                            // is dismissed either way.
                            if (viewModel.chatRoomUrl.isNotEmpty()) {
                                val reportIntent = Intent(this@ChatActivity, ChatReportActivity::class.java)
                                reportIntent.putExtra("chat_url", viewModel.chatRoomUrl)
                                reviewLauncher.launch(reportIntent)
                            }
                            dismiss()
                        }
                        behavior.addBottomSheetCallback(ChatActivityBottomSheetCallback())
                    }
                }
                moreMenuDialog?.show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Resolves the theme attribute and applies the resolved value's data as the text appearance.
     * The important variant also forces the primary colour.
     */
    private fun TextView.applyMenuTextAppearance(important: Boolean = false) {
        val resId =
            if (important) R.attr.textAppearanceBody1
            else androidx.appcompat.R.attr.actionMenuTextAppearance

        TypedValue().apply {
            theme.resolveAttribute(resId, this, true)
            TextViewCompat.setTextAppearance(this@applyMenuTextAppearance, data)
        }

        if (important) {
            setTextColor(ContextCompat.getColor(this@ChatActivity, R.color.colorPrimary))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A blank URL is not saved, so a recreated activity falls back to the intent's extras. The
        // key matches the saved-state check at the top of onCreate's source selection.
        viewModel.chatRoomUrl.nullIfBlank()?.let {
            outState.putString(KEY_SAFE_CHAT_ROOM_URL, it)
        }
    }

    /**
     * Passes the current question and solving teacher ids. The screen is started without waiting
     * for a result.
     */
    fun openReviewActivity() {
        val questionId = viewModel.questionId
        val teacherId = viewModel.teacherSolveId
        val reviewIntent = Intent(this, ChatReviewActivity::class.java)
        reviewIntent.putExtra("question_id", questionId)
        reviewIntent.putExtra("teacher_id", teacherId)
        startActivity(reviewIntent)
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to hide from.
     */
    fun hideKeyboard() {
        getSystemService<InputMethodManager>()?.apply {
            currentFocus?.windowToken?.let {
                hideSoftInputFromWindow(it, 0)
            }
        }
    }

    /**
     * The bar and its arrow follow visible. The button list is always collapsed and the arrow
     * deselected, so a reshown bar starts closed.
     */
    fun setBottomLayoutVisible(visible: Boolean) {
        binding.containerBottomLayout.root.isVisible = visible
        binding.containerBottomLayout.containerArrow.isVisible = visible
        binding.containerBottomLayout.containerBottomButton.isVisible = false
        binding.containerBottomLayout.sendButtonArrow.isSelected = false
    }

    fun setKeyboardLayoutVisible(visible: Boolean) {
        binding.containerKeyboardLayout.root.isVisible = visible
    }

    /**
     * Throws when the list has no ChatMessageAdapter, which is the case before the user setup has
     * run.
     */
    val messageAdapter: ChatMessageAdapter
        get() = binding.recyclerView.adapter as? ChatMessageAdapter
            ?: throw IllegalStateException("ChatMessageAdapter is INVALID")

    companion object {
        // option menu
        private const val MENU_CANCEL = 1
        // These ids are used both as menu item ids and as toolbar view ids in findViewById.
        private const val MENU_EVALUATE = 2
        private const val MENU_MORE = 3

        // Used to save the room URL. onCreate reads the same key back as a literal "chatRoomUrl".
        private const val KEY_SAFE_CHAT_ROOM_URL = "chatRoomUrl"

        /** Opens a room for a new question to the request's teacher, with its picture or asked in text. */
        fun newIntent(context: Context, request: ChatQuestionRequest): Intent =
            Intent(context, ChatActivity::class.java)
                .putExtra("from", ChatFromType.QUESTION)
                .putExtra(
                    "question",
                    NewQuestionDto(
                        imageUri = request.imageUri.orEmpty(), imageKey = request.imageKey, optionImageUris = emptyList(),
                        optionText = "", optionPresetOrdinal = QuestionOptionPreset.NONE.ordinal, curriculumId = "", curriculumName = "",
                        gradeCategory = 0, basicCoin = -1, addCoin = -1, totalCoin = -1,
                        targetTeacherId = request.teacherId, targetTeacherProfileUri = request.teacherProfileImageUrl,
                        targetTeacherRank = request.teacherRank, targetTeacherName = request.teacherNickname,
                        hasFreeQuestion = false, replyToken = "", ocrSearchRequestId = "",
                        questionMatchingMode = QuestionMatchingMode.NORMAL_MATCHING_MODE,
                        requestType = request.requestType, externalImage = null, chargeType = ""
                    )
                )
    }

    /**
     * Builds a back stack of main screen, then notification list, then chat. Leaving the chat
     * therefore returns to the notifications, then to the main screen.
     */
    object ChatActivityDeepLink {
        @DeepLink(value = [Deeplink.CHAT_ABOVE_MAIN])
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val detailsIntent = Intent(context, ChatActivity::class.java)
            val notificationIntent = Intent(context, NotificationActivity::class.java)
            return TaskStackBuilder.create(context).apply {
                // The main screen intent is turned into a deep-link intent before it is stacked.
                addNextIntent(AppNavigatorProvider.appNavigator.createMainIntent(context).toDeepLinkIntent())
                addNextIntent(notificationIntent)
                addNextIntent(detailsIntent)
            }
        }
    }
}
