/*
 * Runs a support chat screen. The view model delivers ChatResponse events to chatObserver, which
 * either applies server commands to the input area and the screen or upserts and removes messages
 * in a ChatViewItemModelProvider that feeds a ChatMessageAdapter. Each emission of refreshFlow
 * rebuilds the provider, adapter and item decoration, shows or hides a top notice according to
 * configured hours, and then starts the chat from either a deep-link id or a webSocketUrl extra.
 * Taps inside message bubbles come back through chatCallback, which opens URIs, shows popups and
 * dialogs, and sends postbacks over the view model's transceiver. chatObserver is attached with
 * observeForever in onCreate and detached in onDestroy.
 */
package com.tortario.qanda.chat.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.util.markDeepLinkRestarted
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.chat.ui.viewholder.ChatViewHolderFactory
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.data.common.util.nowLocalDateTime
import com.tortario.qanda.data.common.util.parseIntValue
import com.tortario.qanda.databinding.ActvContactBinding
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.chat.model.ChatCommand
import com.tortario.qanda.domain.chat.model.ChatRequest
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.chat.model.MessageSource
import com.tortario.qanda.domain.constant.repository.ConstantRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.notification.ui.NotificationActivity
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import timber.log.Timber

/**
 * Opens this activity from the qandadir contact URI; DeepLinkDispatch copies the id path segment
 * into the intent extras and sets is_deep_link_flag, which the refresh handler checks.
 */
@DeepLink("qandadir://contact/{id}")
@AndroidEntryPoint(BaseActivity::class)
class ContactActivity : Hilt_ContactActivity() {

    @Inject
    lateinit var json: Json

    /**
     * Injected as a Provider so that each adapter rebuild calls get() again to fetch the map of
     * view-holder factories keyed by Int.
     */
    @Inject
    lateinit var viewHolderFactories: Provider<@JvmSuppressWildcards Map<Int, ChatViewHolderFactory>>

    @Inject
    lateinit var constantRepository: ConstantRepository

    @Inject
    lateinit var meRepository: MeRepository

    @Inject
    lateinit var remoteConfigsRepository: RemoteConfigsRepository

    internal val viewModel: ContactViewModel by viewModels()

    /**
     * Holds the most recent request_text_postback command. It is internal so that helper classes
     * receiving this activity can read it.
     */
    internal var pendingCommand: ChatCommand? = null
    /**
     * Token of the message that carried pendingCommand, kept alongside it.
     */
    internal var pendingReplyToken: String? = null
    /**
     * Stays null until refreshFlow first emits. Every use goes through a safe call, so events that
     * arrive earlier leave the list untouched.
     */
    private var adapter: ChatMessageAdapter? = null
    private var itemModelProvider: ChatViewItemModelProvider? = null
    /**
     * Holds the single open text popup so that a new long click can dismiss the previous one
     * first.
     */
    private var popupMenu: PopupMenu? = null

    /**
     * Registered while the activity is being constructed, because AndroidX requires result
     * launchers to be registered before the activity starts. Only a cropped image URI is uploaded;
     * a null result, a missing crop or a missing URI does nothing.
     */
    internal val cameraLauncher =
        registerForActivityResult(CameraContract()) { cameraResult ->
            cameraResult?.cropResult?.croppedUri?.let {
                viewModel.uploadImage(it)
            }
        }

    /**
     * Keeps the base toolbar setup, sets the custom title and hides the accept, report and cancel
     * actions.
     */
    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbarLayout.toolbarTitle.setText(R.string.toolbar_custom_center)
        binding.toolbarLayout.toolbarAccept.visibility = View.GONE
        binding.toolbarLayout.toolbarReport.visibility = View.GONE
        binding.toolbarLayout.toolbarCancel.visibility = View.GONE
    }

    /**
     * The first access inflates the layout. Thread-safety is off because the binding is only
     * touched from main-thread callbacks.
     */
    internal val binding: ActvContactBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActvContactBinding.inflate(layoutInflater)
    }

    private val chatCallback = object : ChatMessageAdapter.ChatCallback {
        override fun onUserClicked(user: MessageSource.User) {
        }

        override fun onDismissed() {
        }

        // Null URIs are ignored. If no installed app can handle ACTION_VIEW for the URI, the
        // exception is logged instead of crashing the screen.
        override fun onUriClicked(uri: Uri?) {
            uri?.let { openUri ->
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW).apply {
                            data = openUri
                        }
                    )
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
            }
        }

        // Dismissing the old popup before creating a new one keeps at most one menu on screen.
        override fun onTextLongClick(anchor: TextView, text: String) {
            popupMenu?.let {
                it.dismiss()
            }
            popupMenu = ChatDialogUtils.createPopupMenu(this@ContactActivity, anchor, text, binding.recyclerView)
            popupMenu?.show()
        }

        // Sends only when both code and extras are present, while text may be null. When
        // sendPostBack returns false, the code is formatted into the error string and shown as a
        // toast.
        override fun onPostback(code: String?, text: String?, extras: JsonObject?) {
            code?.let { code ->
                extras?.let { extras ->
                    if (viewModel.chatTransceiver.sendPostBack(code, text, extras).not()) {
                        showToast(
                            this@ContactActivity,
                            getString(R.string.error_chat_reply_postback).format(code)
                        )
                    }
                }
            }
        }

        override fun onPostbackWithText(confirmMessage: String, code: String, extras: JsonObject, replyToken: String) {
            // Captured here because inside apply, this refers to the dialog rather than the chat
            // callback.
            val callback = this
            BasicDialog(this@ContactActivity).apply {
                setTitleText(confirmMessage)
                // Confirming hands the callback, code, extras and reply token to
                // ChatCallbackClickListener; closing the dialog does nothing further.
                setPositiveButton(getString(R.string.ok), ChatCallbackClickListener(callback, code, extras, replyToken))
                setNegativeButton(getString(R.string.close), NoOpClickListener())
                show()
            }
        }

        // Opens the zoom viewer positioned at this message's index among the adapter's images.
        // Nothing happens before the first adapter is built.
        override fun onImageClicked(messageId: Int, sharedView: ImageView) {
            adapter?.let { adapter ->
                ZoomableImageActivity.createIntentWithPosition(
                    this@ContactActivity,
                    adapter.getImageIndex(messageId),
                    adapter.getImages()
                )
                    .run { startActivity(this@run) }
            }
        }

        override fun loadLottieJson(url: String, onSuccess: (String) -> Unit) {
            ContactActivityKtx.loadLottieJson(this@ContactActivity, constantRepository, url, onSuccess)
        }
    }

    /**
     * Within one Messages batch, commands take effect in arrival order and are never shown as list
     * items; every other message is upserted or removed.
     */
    private val chatObserver = Observer<ChatResponse> { response ->
        when (response) {
            is ChatResponse.Messages -> {
                val userIds = mutableListOf<Int>()
                userIds.add(viewModel.userId)
                for (message in response.messages) {
                    when (message) {
                        is ChatResponse.Messages.Message.Command -> {
                            message.command.also { command ->
                                when {
                                    // A missing uri parameter becomes an empty string, which still
                                    // goes through onUriClicked and its ActivityNotFoundException
                                    // guard.
                                    command.code == COMMAND_START_DEEPLINK -> {
                                        chatCallback.onUriClicked(
                                            Uri.parse(
                                                ChatCommand.getStringParam(PARAM_URI, command.params) ?: ""
                                            )
                                        )
                                    }

                                    command.code == COMMAND_CHANGE_CHAT_INPUT_VISIBILITY -> {
                                        // The params are serialized to text and parsed back as a
                                        // JsonObject for parseIntValue. A value of 1 shows the
                                        // input container and 0 hides it; a null result leaves
                                        // both views unchanged.
                                        val flag = parseIntValue(
                                            json.decodeFromString(
                                                JsonElement.serializer(),
                                                command.params.toString()
                                            ) as JsonObject
                                            )
                                            ?.let { v -> v.toInt() > 0 }
                                        flag?.let {
                                            binding.containerKeyboard.visibility = if (flag) View.VISIBLE else View.GONE
                                            // The image button becomes visible whether the input
                                            // is shown or hidden.
                                            binding.imgvPlusImage.visibility = View.VISIBLE
                                        }
                                    }

                                    command.code == COMMAND_REQUEST_TEXT_POSTBACK -> {
                                        // Records the command and its message token, then swaps
                                        // the image button for the text input so the user can type
                                        // the requested reply.
                                        pendingCommand = command
                                        pendingReplyToken = message.token
                                        binding.imgvPlusImage.visibility = View.GONE
                                        binding.containerKeyboard.visibility = View.VISIBLE
                                    }

                                    command.code == COMMAND_CLOSE_WINDOW -> {
                                        finish()
                                    }

                                    command.code == COMMAND_INVALIDATE_PROFILE -> {
                                        // Clears the cached profile so that the next read goes
                                        // back to the repository.
                                        meRepository.resetCache()
                                    }

                                    command.code == COMMAND_TICKET_STATUS_CHANGE -> {
                                        // Only the active and complete values are handled; any
                                        // other value, including a missing one, changes nothing.
                                        when (ChatCommand.getStringParam(PARAM_VALUE, command.params) ?: "") {
                                            "active" -> {
                                                binding.inputEditText.setHint(R.string.customercenter_appear_hint)
                                                binding.containerKeyboard.visibility = View.VISIBLE
                                            }

                                            "complete" -> {
                                                // On completion the draft is cleared and the soft
                                                // keyboard is hidden if any view has focus.
                                                binding.inputEditText.setText("")
                                                val inputMethodManager =
                                                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                                                if (currentFocus != null) {
                                                    inputMethodManager.hideSoftInputFromWindow(
                                                        currentFocus?.windowToken,
                                                        0
                                                    )
                                                }
                                                binding.containerKeyboard.visibility = View.GONE
                                                // Removing the send listener means later taps on the
                                                // send button do nothing.
                                                binding.sendButton.setOnClickListener(null)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        else -> {
                            // Hidden messages are removed from the provider and visible ones are
                            // inserted or replaced.
                            if (message.hidden) {
                                itemModelProvider?.removeMessage(message)
                            } else {
                                itemModelProvider?.upsertMessage(message)
                            }
                        }
                    }
                }
                // Scrolls to the last item once per batch. With no adapter the position is -1.
                binding.recyclerView.scrollToPosition(adapter?.itemCount?.minus(1) ?: -1)
            }

            is ChatResponse.Status -> {
                // Active state adds or removes the source as a user, and typing state separately
                // adds or removes it from the typing sources.
                response.status.also { status ->
                    if (status.isActive) {
                        itemModelProvider?.addSourceUser(status.source)
                    } else {
                        itemModelProvider?.removeSourceUser(status.source)
                    }
                    if (status.isTyping) {
                        itemModelProvider?.addSource(status.source)
                    } else {
                        itemModelProvider?.let { provider ->
                            provider.sources.remove(status.source)
                            provider.callback?.onDataChanged()
                        }
                    }
                }
            }

            is ChatResponse.Toast -> {
                showToast(this, response.text)
            }

            is ChatResponse.Error -> {
                Timber.e(response.error)
            }

            is ChatResponse.Ping -> {
                // Each ping is answered with a pong carrying the same identifier.
                viewModel.chatTransceiver.sendRequest(ChatRequest.Pong(response.identifier))
            }

            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar)

        // observeForever keeps delivering while the activity is stopped, so the observer has to be
        // removed in onDestroy.
        viewModel.messages.observeForever(chatObserver)

        viewModel.toastMessage.observe(this) { message ->
            if (message.isEmpty()) {
                showToast(R.string.unknown_error)
            } else {
                showToast(
                    this@ContactActivity,
                    getString(R.string.error_chat_reply_postback).format(message)
                )
            }
        }

        // Each emission replaces the provider, adapter and decoration, so list state from an
        // earlier session is discarded.
        viewModel.refreshFlow.onEach {
            itemModelProvider = ChatViewItemModelProvider(
                this@ContactActivity,
                object : ChatViewItemModelProvider.Callback {
                    // These callbacks translate provider changes into the matching adapter
                    // notifications.
                    override fun onItemInserted(position: Int) {
                        adapter?.notifyItemInserted(position)
                    }

                    override fun onDataChanged() {
                        adapter?.notifyDataSetChanged()
                    }

                    override fun onItemUpdated(position: Int) {
                        adapter?.notifyItemChanged(position)
                    }
                }
            ).also { provider ->
                adapter = ChatMessageAdapter(
                    this@ContactActivity,
                    provider,
                    chatCallback,
                    localStore,
                    viewModel.userId,
                    viewHolderFactories.get()
                )
                // The new adapter receives the provider, chatCallback, localStore, the user id and
                // a fresh factory map.
                binding.recyclerView.adapter = adapter
                // Walks the decorations from last to first so that removing one does not shift the
                // indices still to be checked. Only one ChatItemDecoration remains after each
                // rebuild.
                for (i in binding.recyclerView.itemDecorationCount - 1 downTo 0) {
                    if (binding.recyclerView.getItemDecorationAt(i) is ChatItemDecoration) {
                        binding.recyclerView.removeItemDecorationAt(i)
                    }
                }
                binding.recyclerView.addItemDecoration(ChatItemDecoration(provider))

                itemModelProvider = provider
            }
            // Resets the provider's user list to contain only the current user.
            itemModelProvider?.userIds = mutableListOf<Int>().apply {
                add(viewModel.userId)
            }

            // The hour is read before the notice hours load asynchronously. For example, with
            // start 9 and end 18, hour 10 hides the notice while hour 18 shows it, because until
            // excludes the end. If start is not below end, the notice is always shown.
            val currentHour = nowLocalDateTime().hour
            ContactActivityKtx.getNoticeHours(this@ContactActivity, remoteConfigsRepository) { (start, end) ->
                // The notice stays hidden within the configured hours
                if (currentHour in start until end) {
                    binding.containerNotice.visibility = View.GONE
                } else {
                    binding.containerNotice.visibility = View.VISIBLE
                    // The loaded message is formatted with the user's nickname, or with the
                    // generic user string when the nickname is null.
                    ContactActivityKtx.processTopNotice(
                        lifecycleOwner = this@ContactActivity,
                        meRepository = meRepository,
                        remoteConfigsRepository = remoteConfigsRepository,
                        onSuccess = { pair ->
                            val (user, message) = pair
                            val response = String.format(
                                message,
                                user.nickname ?: getString(
                                    com.tortario.qanda.baseapp.R.string.user
                                )
                            )
                            val isCollapse = localStore.getFlag(CONTACT_NOTICE)
                            binding.noticeText.text = response.toSpanned()
                            binding.noticeText.setExpandableMaxLines(2)
                            binding.noticeText.setInitExpanded(isCollapse.not())
                            if (isCollapse) {
                                // The contact_notice flag is read before being set to true, so the
                                // notice starts expanded the first time and collapsed to two lines
                                // afterwards.
                                binding.noticeText.maxLines = 2
                            }
                            binding.containerNotice.setOnClickListener(ContactToggleClickListener(this@ContactActivity))

                            localStore.setFlagTrue(CONTACT_NOTICE)
                        }
                    )
                }
            }

            // DeepLinkDispatch marks deep-link launches with this extra. Those launches resolve
            // the chat room from the id path parameter, while normal launches connect directly to
            // the webSocketUrl extra.
            if (intent.getBooleanExtra("is_deep_link_flag", false)) {
                intent.extras?.let { extras ->
                    val id = extras.getString("id") ?: ""
                    viewModel.getChatRoomUrl(id, this@ContactActivity)
                }
            } else {
                // A missing webSocketUrl extra is passed as an empty string.
                viewModel.initializeChat(intent.getStringExtra("webSocketUrl") ?: "", this@ContactActivity)
            }
        }
            .launchIn(lifecycleScope)

        // Runs after the refresh collector has been launched in lifecycleScope.
        viewModel.initialize()

        binding.sendButton.setOnClickListener(ContactSendClickListener(this@ContactActivity))

        binding.imgvPlusImage.setOnClickListener {
            // Opens the camera in normal mode from the settings entry point. The result arrives in
            // cameraLauncher.
            cameraLauncher.launch(CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.Settings, 0))
        }
    }

    override fun onDestroy() {
        // Detaches the forever-observer before teardown so that chat events stop reaching this
        // destroyed activity.
        viewModel.messages.removeObserver(chatObserver)
        super.onDestroy()
    }

    /**
     * Handles the qanda contact URI by building a back stack rather than a single intent.
     */
    object DeeplinkIntents {
        @DeepLink("qanda://contact/{id}")
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context?): TaskStackBuilder {
            val contactIntent = Intent(context, ContactActivity::class.java)
            val notificationIntent = Intent(context, NotificationActivity::class.java)
            // The home intent is marked as a deep-link restart. The !! throws if the dispatcher
            // passes a null context.
            val extraIntent = AppNavigatorProvider.appNavigator
                .createHomeIntent(context!!)
                .markDeepLinkRestarted()

            // The intents are added in the order home, notifications, contact, so pressing back
            // from the chat returns to the notification list and then to home.
            val taskStackBuilder = TaskStackBuilder.create(context!!).apply {
                addNextIntent(extraIntent)
                addNextIntent(notificationIntent)
                addNextIntent(contactIntent)
            }
            return taskStackBuilder
        }
    }

    companion object {
        /**
         * These command codes are compared against command.code in chatObserver; any other code is
         * ignored.
         */
        private const val COMMAND_START_DEEPLINK = "start_deeplink"
        private const val COMMAND_CHANGE_CHAT_INPUT_VISIBILITY = "change_chat_input_visibility"
        private const val COMMAND_REQUEST_TEXT_POSTBACK = "request_text_postback"
        private const val COMMAND_CLOSE_WINDOW = "close_window"
        private const val COMMAND_INVALIDATE_PROFILE = "invalidate_profile"
        private const val COMMAND_TICKET_STATUS_CHANGE = "ticket_status_change"

        /**
         * Keys read from a command's params through ChatCommand.getStringParam.
         */
        private const val PARAM_URI = "uri"
        private const val PARAM_VALUE = "value"

        /**
         * localStore flag key that records whether the top notice has been shown before.
         */
        private const val CONTACT_NOTICE = "contact_notice"
    }
}
