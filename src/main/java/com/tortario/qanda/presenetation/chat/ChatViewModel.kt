/*
 * Drives one chat screen: it reads the launching intent's extras to find a chat room URL, hands
 * the built URL to the ChatTransceiver, connects, and exposes loaded data and errors through
 * LiveData. The public initialize picks one of three paths: a deep-linked question chat looked up
 * by id, a new question that fetches a fresh room URL and sends the question, or a room URL passed
 * in directly. Each path sets connectionUrl, calls transceiver.setUp before connecting, and strips
 * the chat extras from the intent. Later sends of text, images and flags go through the same
 * transceiver and rely on that setup.
 */
package com.tortario.qanda.presenetation.chat

import account.Me
import account.MeRepository
import account.TeacherInfo2
import account.TeacherRepository
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.k_2
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.domain.accounts.TeacherStatistics
import com.tortario.domain.entity.chat.ChatResponse
import com.tortario.qanda.App
import com.tortario.qanda.data.FileUtils
import com.tortario.qanda.data.model.AskQuestionInfoDto
import com.tortario.qanda.data.model.ImageKeySource
import image.ImageLoadRepository
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitSingle
import kotlinx.coroutines.withContext
import local.LocalStore
import logging.LogKeys
import mapper.asAskQuestionInfo
import question.AskQuestionInfo
import repository.ChatUrlRepository
import repository.ConstantRepository
import repository.QuestionAbTestRepository
import util.StringUtils

class ChatViewModel(
    private val chatUrlRepository: ChatUrlRepository,
    private val questionRepository: QuestionAbTestRepository,
    private val meRepository: MeRepository,
    private val teacherRepository: TeacherRepository,
    private val imageLoadRepository: ImageLoadRepository,
    private val constantRepository: ConstantRepository,
    private val localStore: LocalStore,
    private val transceiver: ChatTransceiver
) : BaseViewModelV2() {
    private val _me = MutableLiveData<Me>()
    var teacherId = 0
    /**
     * Set from the intent on every initialize call, and null when the intent carries no question
     * extra.
     */
    var askQuestionInfo: AskQuestionInfo? = null
        private set

    var chatType: String = EMPTY_STRING
    /**
     * Holds the raw room URL before buildChatUrl is applied; it stays empty until one of the
     * initialize paths finds a non-empty URL.
     */
    var connectionUrl: String = EMPTY_STRING
        private set
    var chatIdentifier: String = EMPTY_STRING
    var flag: Boolean = false

    /**
     * Posted only when both the teacher and statistics requests succeed, as one pair.
     */
    private val _teacherInfo = MutableLiveData<Pair<TeacherInfo2, TeacherStatistics>>()
    val teacherInfo: LiveData<Pair<TeacherInfo2, TeacherStatistics>> get() = _teacherInfo

    /**
     * Most failures post an empty string here, so observers cannot rely on the text to describe
     * the error.
     */
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _errorMessage

    val me: LiveData<Me>
        get() = _me
    /**
     * Each read calls the transceiver again rather than caching a single stream.
     */
    val chatResponseFlow: ic0.r<ChatResponse>
        get() = transceiver.chatResponses()
    val chatFlow: ic0.r<Boolean>
        get() = transceiver.connectedFlow()

    /**
     * The deep-link flag is checked first, so a deep link never takes the question-sending path
     * even when question info is present. When no branch matches (for example, no flag, no
     * question info and no URL), nothing connects and no error is posted.
     */
    fun initialize(intent: Intent, owner: LifecycleOwner) {
        val dto: AskQuestionInfoDto? = intent.getParcelableExtra(INTENT_KEY_ASK_QUESTION_INFO)
        val askInfo = dto?.let { it.asAskQuestionInfo() }

        var chatRoomUrl = intent.getStringExtra(INTENT_KEY_CHAT_ROOM_URL) ?: EMPTY_STRING
        var chatType = intent.getStringExtra(INTENT_KEY_CHAT_TYPE) ?: EMPTY_STRING
        var id = intent.getStringExtra(INTENT_KEY_ID) ?: EMPTY_STRING

        this.askQuestionInfo = askInfo

        if (intent.getBooleanExtra(IS_DEEP_LINK_FLAG, false)) {
            // Example: a deep link with chatType "question" and id "42" looks up question 42 to
            // get its room URL.
            if (isQuestionChat(intent, chatType)) {
                initialize(id, intent, owner)
            } else if (chatRoomUrl.isNotEmpty()) {
                if (chatRoomUrl.isEmpty()) {
                    postLiveValue(_errorMessage, "ChatRoom URL is empty")
                    return
                }
                connectionUrl = chatRoomUrl
                // setUp must come before connect, because connect and every send act on the
                // transceiver configured here.
                transceiver.setUp(chatUrlRepository.buildChatUrl(chatRoomUrl), owner)
                // With these extras removed, a second initialize on the same intent matches no
                // branch and does nothing, even though the deep-link flag itself is left in place.
                removeChatExtras(intent)
                connectToChat()
            }
        } else if (askInfo != null) {
            initialize(askInfo, intent, owner)
        } else if (chatRoomUrl.isNotEmpty()) {
            if (chatRoomUrl.isEmpty()) {
                postLiveValue(_errorMessage, "ChatRoom URL is empty")
                return
            }
            connectionUrl = chatRoomUrl
            transceiver.setUp(chatUrlRepository.buildChatUrl(chatRoomUrl), owner)
            removeChatExtras(intent)
            connectToChat()
        }
    }

    /**
     * The room URL comes from the repository, not the intent; a failed fetch posts no error
     * message.
     */
    private fun initialize(
        info: AskQuestionInfo,
        intent: Intent,
        lifecycleOwner: LifecycleOwner
    ): Job = viewModelScope.launch {
        runCatching {
            chatUrlRepository.fetchChatRoomUrl()
        }.onSuccess { chatUrl ->
            if (chatUrl.isEmpty()) {
                postLiveValue(_errorMessage, "ChatRoom URL is empty")
            } else {
                connectionUrl = chatUrl
                transceiver.setUp(chatUrlRepository.buildChatUrl(chatUrl), lifecycleOwner)
                removeChatExtras(intent)
                // This path connects and sends the question and flags without calling connectToChat.
                transceiver.connect()
                // sendAskQuestion launches its own coroutine, so the flags below are sent right
                // away, before the image uploads finish and the question goes out.
                sendAskQuestion(info)
                transceiver.sendFlags(true, false)
            }
            // This runs after either branch, so an empty URL is recorded too.
            LogKeys.put("connectionUrl", chatUrl)
        }.onFailure { e ->
            re0.a_2.d(e)
        }
    }

    /**
     * The question is fetched on the IO dispatcher, and a missing chatRoom or url becomes an empty
     * string, which is reported as an error.
     */
    private fun initialize(
        id: String,
        intent: Intent,
        lifecycleOwner: LifecycleOwner
    ): Job = viewModelScope.launch {
        val chatId = StringUtils.parseLong(id)
        runCatching {
            withContext(Dispatchers.IO) {
                questionRepository.getStudentQuestion(chatId).awaitSingle().chatRoom?.url ?: EMPTY_STRING
            }
        }.onSuccess { questionUrl ->
            if (questionUrl.isEmpty()) {
                postLiveValue(_errorMessage, "ChatRoom URL is empty")
            } else {
                connectionUrl = questionUrl
                transceiver.setUp(chatUrlRepository.buildChatUrl(questionUrl), lifecycleOwner)
                removeChatExtras(intent)
                connectToChat()
            }
        }.onFailure { e ->
            re0.a_2.d(e)
        }
    }

    private fun isQuestionChat(
        intent: Intent,
        chatType: String
    ): Boolean {
        // The passed chatType comes from the same extra, so in practice this is true only when
        // that extra equals "question".
        return chatType.isNotEmpty() && intent.extras?.getString(INTENT_KEY_CHAT_TYPE) == CHAT_TYPE_QUESTION
    }

    /**
     * A constant that is not numeric makes toInt throw inside runCatching, so block is skipped and
     * an empty error is posted instead.
     */
    fun loadFaqQuestionCategoryId(block: (faqCategoryId: Int) -> Unit): Job = viewModelScope.launch {
        runCatching {
            withContext(Dispatchers.IO) {
                constantRepository.loadString(KEY_FAQ_QUESTION_CATEGORY_ID).await().toInt()
            }
        }.onSuccess { categoryId ->
            block(categoryId)
        }.onFailure { e ->
            postLiveValue(_errorMessage, EMPTY_STRING)
            re0.a_2.d(e)
        }
    }

    /**
     * Only returns the Single; nothing is loaded until the caller subscribes.
     */
    fun fetchChatUrl(url: String): Single<k_2> {
        return constantRepository.loadJson(url)
    }

    fun loadMe(): Job = viewModelScope.launch {
        runCatching {
            withContext(Dispatchers.IO) {
                meRepository.getMe().await()
            }
        }.onSuccess { meInfo ->
            postLiveValue(_me, meInfo)
        }.onFailure { e ->
            postLiveValue(_errorMessage, EMPTY_STRING)
            re0.a_2.d(e)
        }
    }

    /**
     * Both requests run in parallel. Each async gets a SupervisorJob under the launch job, so one
     * failing does not cancel the other or the launch; its exception surfaces at await and is
     * caught below. The teacher result is awaited first.
     */
    fun loadTeacherInfo(teacherId: Int): Job = viewModelScope.launch {
        val parentJob = coroutineContext[Job]
        val teacherDef = async(SupervisorJob(parentJob) + Dispatchers.IO) {
            teacherRepository.getTeacher(teacherId).await()
        }

        val statsDef = async(SupervisorJob(parentJob) + Dispatchers.IO) {
            teacherRepository.getTeacherStatistics(teacherId).await()
        }

        runCatching {
            teacherDef.await() to statsDef.await()
        }.onSuccess { pair ->
            postLiveValue(_teacherInfo, pair)
        }.onFailure { e ->
            postLiveValue(_errorMessage, EMPTY_STRING)
            re0.a_2.d(e)
        }
    }

    private fun removeChatExtras(intent: Intent) {
        intent.removeExtra(INTENT_KEY_CHAT_ROOM_URL)
        intent.removeExtra(INTENT_KEY_ASK_QUESTION_INFO)
        intent.removeExtra(INTENT_KEY_ID)
        intent.removeExtra(INTENT_KEY_CHAT_TYPE)
    }

    /**
     * Both uploads run in parallel and either key may be null. If either upload throws, the
     * question is not sent and setUpFirstUser is not called.
     */
    fun sendAskQuestion(info: AskQuestionInfo): Job = viewModelScope.launch {
        runCatching {
            val parentJob = coroutineContext[Job]
            arrayListOf(
                async(SupervisorJob(parentJob) + Dispatchers.IO) {
                    getQuestionImageKey(info)
                },

                async(SupervisorJob(parentJob) + Dispatchers.IO) {
                    getExtraImageKey(info)
                }
            ).awaitAll()
        }.onSuccess { results ->
            transceiver.sendAskQuestion(results[0], results[1], info)
            setUpFirstUser()
        }.onFailure { e ->
            postLiveValue(_errorMessage, EMPTY_STRING)
            re0.a_2.d(e)
        }
    }

    // Falls back to the already uploaded key when there is no local image to upload
    private suspend fun getQuestionImageKey(info: AskQuestionInfo): String? {
        if (info.questionImageUri.isBlank()) {
            return if (info.questionImageKey.isNotBlank()) info.questionImageKey else null
        }
        // Uploads under QNA_TEACHER, unlike the extra images, which use QNA_EXTRA.
        val imageUri = Uri.parse(info.questionImageUri)
        val requestFile = FileUtils.uriToFile(App.appContext, imageUri)
        return imageLoadRepository.uploadImage(requestFile, ImageKeySource.QNA_TEACHER).awaitSingle()
    }

    private suspend fun getExtraImageKey(info: AskQuestionInfo): String? {
        // An empty list skips the upload. Otherwise every extra image goes up in one call that
        // returns a single key string.
        if (info.extraImageUris.isEmpty()) return null
        val imageUris = info.extraImageUris.map { Uri.parse(it) }
        val imageFiles = FileUtils.urisToFiles(App.appContext, imageUris)
        return imageLoadRepository.uploadImages(imageFiles, ImageKeySource.QNA_EXTRA).await()
    }

    fun isConnected(): Boolean {
        return transceiver.isConnected()
    }

    fun isReady(): Boolean {
        return transceiver.isReady()
    }

    fun isIdentifierValid(identifier: String): Boolean {
        return transceiver.isIdentifierValid(identifier)
    }

    /**
     * Like the other delegates here, returns the transceiver's result unchanged.
     */
    fun sendWithExtras(code: String, extras: k_2, extraInfo: String?): Boolean {
        return transceiver.sendWithExtras(code, extras, extraInfo)
    }

    fun sendText(text: String): Boolean {
        return transceiver.sendText(text)
    }

    /**
     * This assigns value directly instead of posting it, so it must run on the main thread. Every
     * caller is in a viewModelScope coroutine after withContext has returned. If the LiveData is
     * not mutable, the call silently does nothing.
     */
    private fun <T> postLiveValue(data: LiveData<T>, value: T) {
        (data as? MutableLiveData<T>)?.value = value
    }

    /**
     * Runs once per first user, after a question has been sent successfully.
     */
    private fun setUpFirstUser() {
        if (!localStore.isFirstUser()) {
            return
        }

        val me = meRepository.getCachedMe()
        // Example: userType 6 gives 6 % 4 = 2, a teacher; 5 gives 1, not a teacher. A missing
        // cached Me counts as 0, which is not a teacher.
        val role = (me?.userType ?: 0) % 4
        val isTeacher = role == 2 || role == 3

        // The first-user mark is cleared at once unless push is enabled and the user is a teacher.
        if (!localStore.isEventNoticePushEnabled() || !isTeacher) {
            meRepository.setFirstUser(false)
            return
        }

        // On failure nothing is stored and the first-user mark stays set, so the next successful
        // question send tries again.
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    meRepository.registerEventNoticePush().await()
                    meRepository.getEventNoticePushStatus().await()
                }
            }.onSuccess { token ->
                localStore.setEventNoticePushRegistered(true)
                // Only the status call's result is used, and its second value is stored as a Long.
                localStore.setEventNoticePushStatusValue(token.second.toLong())
                meRepository.setFirstUser(false)
            }
        }
    }

    /**
     * Both converting the URI to a file and uploading it run on IO. The returned key is sent as an
     * image message only when both succeed.
     */
    fun uploadImage(uri: Uri): Job = viewModelScope.launch {
        runCatching {
            withContext(Dispatchers.IO) {
                val imageFile = FileUtils.uriToFile(App.appContext, uri)
                imageLoadRepository.uploadImage(imageFile, ImageKeySource.QUESTION_CHAT).awaitSingle()
            }
        }.onSuccess { imageKey ->
            transceiver.sendImage(imageKey)
        }.onFailure { e ->
            postLiveValue(_errorMessage, EMPTY_STRING)
            re0.a_2.d(e)
        }
    }

    fun sendFlags(bool: Boolean, bool2: Boolean): Boolean {
        return transceiver.sendFlags(bool, bool2)
    }

    /**
     * Sends the same (true, false) flags as the question path, right after connecting.
     */
    private fun connectToChat() {
        transceiver.connect()
        transceiver.sendFlags(true, false)
    }

    /**
     * removeChatExtras clears the first four intent keys below but leaves IS_DEEP_LINK_FLAG in
     * place.
     */
    companion object {
        private const val EMPTY_STRING = ""
        private const val INTENT_KEY_ASK_QUESTION_INFO = "askQuestionInfoV2"
        private const val INTENT_KEY_CHAT_ROOM_URL = "chatRoomUrl"
        private const val INTENT_KEY_CHAT_TYPE = "chatType"
        private const val INTENT_KEY_ID = "id"
        private const val IS_DEEP_LINK_FLAG = "is_deep_link_flag"
        private const val CHAT_TYPE_QUESTION = "question"
        private const val KEY_FAQ_QUESTION_CATEGORY_ID = "faq_question_category_id"
    }
}
