/*
 * Runs a chat room screen. initialize finds the room URL, connect starts collecting the
 * transceiver's responses and opens the socket, and handleResponse, handleRoomState and
 * handleCommand turn what arrives into LiveData the screen observes. The public properties are
 * written only by initialize and by room-state responses, and the screen reads them. Sending
 * methods (cancelQuestion, postTextPostback, uploadImage) go through the same transceiver, so they
 * reach a room only after initialize has connected. Local failures post an empty string to
 * errorMessage and are logged, while server errors carry their own text.
 */
package com.tortario.qanda.chat.ui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.chat.model.ChatEvent
import com.tortario.qanda.chat.model.ChatRoomSource
import com.tortario.qanda.data.chat.ChatTransceiver
import com.tortario.qanda.data.chat.model.ChatMessageRequestBuilder
import com.tortario.qanda.data.common.util.getFileFromUri
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.chat.model.ChatCommand
import com.tortario.qanda.domain.chat.model.ChatRequest
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.ChatRoomState
import com.tortario.qanda.domain.chat.repository.ChatUrlRepository
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.qna.model.ChatFromType
import com.tortario.qanda.domain.qna.model.NewQuestion
import com.tortario.qanda.domain.qna.model.QuestionStatus
import com.tortario.qanda.domain.qna.usecase.CompleteOnboardingUseCase
import com.tortario.qanda.domain.qna.usecase.GetQuestionUseCase
import com.tortario.qanda.domain.qna.usecase.NeedsOnBoardingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * The live chat room. The room is reached through its chat room URL (given, read from the
 * question, or asked for a new question), the socket is opened with the screen as lifecycle
 * owner, and every response is turned into the state the screen reads and a [ChatEvent].
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    val transceiver: ChatTransceiver,
    private val chatUrlRepository: ChatUrlRepository,
    private val refreshMe: RefreshMeUseCase,
    private val getQuestionUseCase: GetQuestionUseCase,
    private val imageUploadRepository: ImageUploadRepository,
    private val needsOnBoardingUseCase: NeedsOnBoardingUseCase,
    val completeOnboardingUseCase: CompleteOnboardingUseCase,
    private val okHttpClient: OkHttpClient,
    @ApplicationContext private val context: Context,
) : BaseViewModelV2() {

    /**
     * Written only by loadMe, with the refreshed user.
     */
    private val _userEvent = MutableLiveData<User>()
    val userEvent: LiveData<User> get() = _userEvent

    /**
     * Set to true at most once per ViewModel, on the first response, when the chat onboarding is
     * still needed.
     */
    val onboardingEvent = SingleLiveEvent<Boolean>()
    /**
     * Carries every screen action built from responses and commands, in the order they arrive.
     */
    val chatEvents = SingleLiveEvent<ChatEvent>()
    /**
     * Holds an empty string for local failures (user, room, question or upload), the server's text
     * for ChatResponse.Error, or "ChatRoom URL is empty" for a blank URL.
     */
    val errorMessage = SingleLiveEvent<String>()

    /** The room's URL as the server gave it; kept so a recreated screen reopens the same room. */
    var chatRoomUrl: String = ""
        private set
    /**
     * Stays -1 until it is known: it is set from a QuestionId source, or later from a Question
     * room state.
     */
    var questionId: Long = -1L
        private set
    /**
     * The matched teacher's user id from the loaded question. It stays -1 when there is no matched
     * teacher or the source is not a QuestionId.
     */
    var teacherSolveId: Long = -1L
        private set
    /**
     * Stays null until the first QuestionState, so the first status is never reported as a change.
     */
    var questionStatus: QuestionStatus? = null
        private set
    /** Read by the back key: the server names what leaving the room should do. */
    var backButtonAction: String? = null
        private set
    /** Whether a waiting question may still be cancelled from the toolbar. */
    var acceptButtonVisible: Boolean = true
        private set

    /**
     * Stored by initialize and reported back in ReadyChatRoom.
     */
    private var fromType: ChatFromType = ChatFromType.UNDEFINED
    /**
     * Flips to true on the first response of any kind. Nothing in this class resets it, so
     * ReadyChatRoom is posted once.
     */
    private var isRoomReady = false
    /**
     * The job collecting transceiver.responseFlow. connect cancels the old one first, so a second
     * initialize does not handle each response twice.
     */
    private var responseJob: Job? = null

    /**
     * Refreshes the current user on viewModelScope. Success goes to userEvent; failure posts an
     * empty error and is logged.
     */
    fun loadMe() {
        viewModelScope.launch {
            runCatching { refreshMe.refreshMe() }
                .onSuccess { _userEvent.setLiveDataValue(it) }
                .onFailure {
                    errorMessage.setLiveDataValue("")
                    Timber.d(it)
                }
        }
    }

    /**
     * Resolves the URL by source. A Url source is used as given. A QuestionId source uses the
     * fetched question's chatRoom.websocketUrl, which is empty when the question has no room. A
     * Question source uses a refreshed URL. A blank result stops here before any socket opens.
     */
    fun initialize(source: ChatRoomSource, fromType: ChatFromType, owner: LifecycleOwner) {
        this.fromType = fromType
        viewModelScope.launch {
            runCatching {
                when (source) {
                    is ChatRoomSource.Url -> source.chatUrl
                    is ChatRoomSource.QuestionId -> {
                        questionId = source.id
                        // getOrThrow turns a failed result into an exception, so the outer
                        // onFailure reports it.
                        val question = getQuestionUseCase(source.id, isRefresh = false, isLocal = false).getOrThrow()
                        // For example, a matched teacher with userId 42 gives 42L; no matched
                        // teacher gives -1.
                        teacherSolveId = question.matchedTeacher?.userId?.toLong() ?: -1L
                        question.chatRoom?.websocketUrl.orEmpty()
                    }
                    // A new question opens a question room; the question goes out once the socket
                    // is open (requests sent earlier wait in the transceiver's queue).
                    is ChatRoomSource.Question -> chatUrlRepository.getRefreshedUrl()
                }
            }.onSuccess { url ->
                if (url.isBlank()) {
                    errorMessage.setLiveDataValue("ChatRoom URL is empty")
                    return@onSuccess
                }
                // The connection starts first, so the question request follows the Fetch that
                // connect sends.
                connect(url, owner)
                if (source is ChatRoomSource.Question) {
                    // A failed upload or send here is reported on its own, and the room stays
                    // connected.
                    runCatching { sendQuestion(source.question) }.onFailure {
                        errorMessage.setLiveDataValue("")
                        Timber.d(it)
                    }
                }
            }.onFailure {
                errorMessage.setLiveDataValue("")
                Timber.d(it)
            }
        }
    }

    /**
     * Remembers the URL, restarts the response collector, then opens the socket with the owner's
     * lifecycle and asks for the room's contents. The collector is launched before the socket
     * opens.
     */
    private fun connect(url: String, owner: LifecycleOwner) {
        chatRoomUrl = url
        responseJob?.cancel()
        responseJob = viewModelScope.launch {
            transceiver.responseFlow.collect { handleResponse(it) }
        }
        // The socket address is derived from the room URL, while chatRoomUrl keeps the URL
        // unconverted.
        transceiver.connect(chatUrlRepository.getSocketUrl(url), owner)
        transceiver.sendRequest(ChatRequest.Fetch())
    }

    /**
     * A ready imageKey wins. Otherwise a non-blank imageUri is uploaded, and when both are blank
     * no image is sent. Option images are uploaded one after another, so any failed upload throws
     * before anything is sent.
     */
    private suspend fun sendQuestion(question: NewQuestion) {
        val imageKey = question.imageKey.ifBlank {
            if (question.imageUri.isBlank()) "" else uploadImageKey(Uri.parse(question.imageUri), ImageKeySource.QNA_TEACHER)
        }
        // map runs each suspending upload in turn, so the keys keep the order of the option
        // images.
        val extraImageKeys = question.optionImageUris.map {
            uploadImageKey(Uri.parse(it), ImageKeySource.QNA_EXTRA)
        }
        transceiver.sendRequest(
            ChatMessageRequestBuilder.Question.createMessagesRequest(
                code = "question\$request_create_question_with_configuration",
                imageKey = imageKey.ifBlank { null },
                replyToken = question.replyToken.ifBlank { null },
                extras = buildJsonObject {
                    // The two put calls guarded by "> 0" add their fields only when the value is
                    // positive.
                    put("cuid", question.curriculumId)
                    put("content", question.optionText)
                    put("grade_category", question.gradeCategory)
                    if (question.targetTeacherId > 0) put("target_teacher_id", question.targetTeacherId)
                    if (question.addCoin > 0) put("garnet_count", question.addCoin)
                    // Keys are comma-joined: "a" and "b" give "a,b", and no option images give "".
                    put("extra_image_keys", extraImageKeys.joinToString(","))
                }
            )
        )
    }

    /**
     * Copies the Uri into a file, uploads it under the given source, and returns the server's key.
     */
    private suspend fun uploadImageKey(uri: Uri, source: ImageKeySource): String =
        imageUploadRepository.uploadImageFile(context.getFileFromUri(uri), source).key

    /**
     * The first response of any type marks the room ready, posts ReadyChatRoom, and, if onboarding
     * is still needed, posts it and records it as complete.
     */
    private fun handleResponse(response: ChatResponse) {
        if (!isRoomReady) {
            isRoomReady = true
            chatEvents.setLiveDataValue(ChatEvent.ReadyChatRoom(fromType))
            if (needsOnBoardingUseCase.needsOnboarding(NeedsOnBoardingUseCase.Param.CHAT)) {
                onboardingEvent.setLiveDataValue(true)
                completeOnboardingUseCase.execute(CompleteOnboardingUseCase.Param.CHAT)
            }
        }
        // In a Messages response, commands go to handleCommand with their reply token and the rest
        // become Message events in list order. A Ping is answered with a Pong carrying the same
        // identifier.
        when (response) {
            is ChatResponse.Messages -> response.messages.forEach { message ->
                if (message is ChatResponse.Messages.Message.Command) {
                    handleCommand(message.command, message.token)
                } else {
                    chatEvents.setLiveDataValue(ChatEvent.Message(message))
                }
            }
            is ChatResponse.Status -> chatEvents.setLiveDataValue(ChatEvent.ChatRoomStatus(response.status))
            is ChatResponse.RoomState -> response.roomStates.forEach { handleRoomState(it) }
            is ChatResponse.Toast -> chatEvents.setLiveDataValue(ChatEvent.Toast(response.text))
            is ChatResponse.Ping -> transceiver.sendRequest(ChatRequest.Pong(response.identifier))
            is ChatResponse.Error -> errorMessage.setLiveDataValue(response.error)
            is ChatResponse.Undefined -> Timber.d("Undefined chat response")
        }
    }

    /**
     * For a QuestionState, isChanged is true only when an earlier status exists and differs. The
     * first status gives false, and a repeat of the same status gives false. AnswerState is
     * ignored.
     */
    private fun handleRoomState(state: ChatRoomState) {
        when (state) {
            is ChatRoomState.Question -> questionId = state.data.id
            is ChatRoomState.QuestionState -> {
                val status = state.data.toQuestionStatus()
                val isChanged = questionStatus != null && questionStatus != status
                questionStatus = status
                chatEvents.setLiveDataValue(ChatEvent.QuestionStatus(isChanged))
            }
            is ChatRoomState.AnswerState -> Unit
            is ChatRoomState.ChatInputType -> chatEvents.setLiveDataValue(ChatEvent.InputType(state.data))
            is ChatRoomState.Toolbar -> chatEvents.setLiveDataValue(ChatEvent.Title(state.data.title))
            is ChatRoomState.BackButtonHandler -> backButtonAction = state.data.name
        }
    }

    /**
     * String params are read with missing keys as "". The three invalidate codes share one
     * Invalidate event, and unknown codes are only logged.
     */
    private fun handleCommand(command: ChatCommand, token: String) {
        val params = command.params
        fun param(key: String) = ChatCommand.getStringParam(key, params).orEmpty()
        when (command.code) {
            "start_deeplink" -> chatEvents.setLiveDataValue(ChatEvent.DeepLink(param("uri")))
            "request_text_postback" -> chatEvents.setLiveDataValue(
                ChatEvent.TextPostback(param("input_hint"), command.postbackMessageCode, token)
            )
            "start_teacher_profile_dialog" -> params["teacher_id"]?.let {
                // teacher_id is read as a JSON integer. When the key is absent, no event is
                // posted.
                chatEvents.setLiveDataValue(ChatEvent.TeacherProfile(it.jsonPrimitive.int.toLong()))
            }
            "dialog_simple_image" -> chatEvents.setLiveDataValue(
                ChatEvent.SimpleImage(param("title"), param("message"), param("image_url"))
            )
            "invalidate_profile", "invalidate_history", "invalidate_solve_logs" ->
                chatEvents.setLiveDataValue(ChatEvent.Invalidate)
            "close_window" -> chatEvents.setLiveDataValue(ChatEvent.Close)
            else -> Timber.d("Unhandled chat command: ${command.code}")
        }
    }

    /**
     * Asks the server to delete the current question over the open socket.
     */
    fun cancelQuestion() {
        transceiver.sendRequest(
            ChatMessageRequestBuilder.DeleteQuestion.createMessagesRequest(code = "question\$delete_question")
        )
    }

    /**
     * Answers a request_text_postback command. code and token are the postbackMessageCode and
     * reply token that TextPostback carried, and the typed text goes in the "text" extra.
     */
    fun postTextPostback(code: String, token: String, message: String) {
        transceiver.sendRequest(
            ChatMessageRequestBuilder.PostBack.createMessagesRequest(
                code = code,
                replyToken = token,
                extras = buildJsonObject { put("text", JsonPrimitive(message)) }
            )
        )
    }

    /**
     * Uploads a chat image under QUESTION_CHAT and sends only the resulting key. A failed upload
     * sends nothing.
     */
    fun uploadImage(uri: Uri) {
        viewModelScope.launch {
            runCatching { uploadImageKey(uri, ImageKeySource.QUESTION_CHAT) }
                .onSuccess {
                    transceiver.sendRequest(
                        ChatMessageRequestBuilder.ImageKey.createMessagesRequest(imageKey = it)
                    )
                }
                .onFailure {
                    errorMessage.setLiveDataValue("")
                    Timber.d(it)
                }
        }
    }

    /** Fetches a Lottie animation's JSON; a failed fetch leaves the row without animation. */
    fun loadLottieJson(url: String, onSuccess: (String) -> Unit) {
        // The blocking execute runs on Dispatchers.IO. onSuccess runs after withContext returns,
        // back on viewModelScope's main dispatcher.
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    okHttpClient.newCall(Request.Builder().url(url).build()).execute().use {
                        // A non-2xx reply throws here, so onSuccess is not called.
                        check(it.isSuccessful) { "Lottie request failed: ${it.code}" }
                        it.body!!.string()
                    }
                }
            }.onSuccess(onSuccess).onFailure { Timber.d(it) }
        }
    }
}
