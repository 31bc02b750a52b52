/*
 * Runs a photo-based expression search. It shows the crop, fetches an image key, opens a web
 * socket for that key and routes incoming socket commands to whichever view is attached. Editor,
 * solver and crop state is cached so that attachView can replay it to a newly attached view.
 * Outgoing edit and update requests go over that socket and carry the stored ocrExpressionId.
 * Feedback calls run on the IO dispatcher inside the scope of the owner passed to
 * setLifecycleOwner, and web view content comes from either solver data or a QA search, sent with
 * device headers plus a user id.
 */
package com.tortario.qanda.qalculator.ui

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import realtime.RealTimeRepository
import device.GetDeviceInfoUseCase
import imageload.ImageLoadRepository
import question.QuestionRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tortario.qanda.baseapp.ui.AccountInfoDelegate
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketHelper
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketReporter
import com.tortario.qanda.domain.imageload.model.ImageKeySource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import socket.SocketCommand
import socket.SocketMessage
import socket.SocketRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import expressionchat.EditorView
import expressionchat.ExpressionView
import expressionchat.ResultUtils
import expressionchat.ResultView
import expressionchat.WebViewView
import chat.ChatRepository

class ExpressionChatPresenter(
    private val imageLoadRepository: ImageLoadRepository,
    private val chatRepository: ChatRepository,
    private val questionRepository: QuestionRepository,
    private val realTimeRepository: RealTimeRepository<Bitmap>,
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val webSocketReporter: WebSocketReporter,
    private val accountInfoViewModelDelegate: AccountInfoDelegate
) : ResultUtils, AccountInfoDelegate by accountInfoViewModelDelegate {

    /**
     * Set by a start_expression_editor command and shown again by attachView to any EditorView
     * attached later.
     */
    var editorExpression: String? = null
    var editorHint: String? = null
    /**
     * Set together by requestExpressionSearch. attachView shows the crop only when croppedUri,
     * imageUri and cropBounds are all non-null.
     */
    var imageUri: Uri? = null
    var croppedUri: Uri? = null
    var cropBounds: RectF? = null
    var cropRotation: Float = 0F

    /**
     * Only one view is held at a time. Each command casts it to EditorView, ResultView or
     * WebViewView, so a view implementing several of these gets each matching call.
     */
    private var view: ExpressionView? = null
    var webSocket: WebSocketHelper? = null
    /**
     * Starts at 0. It is replaced by startEditing, or by update_solver_result with the first
     * item's id or -1.
     */
    private var ocrExpressionId: Long = 0
    var solverResult: String? = null
    var solverResultJson: String? = null
    var solverFlag: Boolean = false
    /**
     * Starts at 0, not null, and update_solver_result only replaces it with a nonzero id.
     */
    var solverId: Long? = 0

    private var _lifecycleOwner: LifecycleOwner? = null
    /**
     * Stays empty until getImageKey emits a key.
     */
    private var searchKey = ""

    /**
     * Only SocketCommand messages are acted on. Other types are logged with their type, and a
     * closed socket is ignored.
     */
    private val searchSocketListener = object : WebSocketHelper.Listener {
        override fun onMessage(msg: SocketMessage) {
            when (msg) {
                is SocketCommand -> {
                    handleCommand(msg)
                }
                else -> Logger.d("ExpressionChat: OnMessageType : UnKnownType_%s", msg.type!!)
            }
        }

        override fun onError(t: Throwable) {
            Logger.e(t)
        }

        override fun onClosed(code: Int, reason: String) {
        }
    }

    /**
     * Stores the crop and shows it on a ResultView at once, then asks for an image key for
     * croppedUri. Each key opens a search socket; a key error shows the error and finishes the
     * view.
     */
    override fun requestExpressionSearch(imageUri: Uri, croppedUri: Uri, cropBounds: RectF, rotation: Float) {
        this.croppedUri = croppedUri
        this.imageUri = imageUri
        this.cropBounds = cropBounds

        cropRotation = rotation

        (view as? ResultView)?.showCropped(imageUri, cropBounds, cropRotation)

        subscribeObservable(
            imageLoadRepository.getImageKey(croppedUri.toString(), ImageKeySource.SEARCH_CALCULATION)
                .observeOn(AndroidSchedulers.mainThread()),
            onNext = { key ->
                initializeSearchWebSocket(key)
                searchKey = key
            },
            onError = { e ->
                view?.showError(e)
                view?.finish()
            }
        )
    }

    override fun getSearchKey(): String {
        return searchKey
    }

    /**
     * Does nothing until setLifecycleOwner has been called. runCatching wraps the IO work, so a
     * failure is logged after switching back to the launching context.
     */
    override fun sendFeedbackWithOcrExpressionId(ocrExpressionId: Long, rotation: Int) {
        _lifecycleOwner?.lifecycleScope?.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    questionRepository.sendFeedback(ocrExpressionId, rotation)
                }
            }.onFailure {
                Logger.e(it)
            }
        }
    }

    /**
     * Command types not listed below are ignored.
     */
    fun handleCommand(command: SocketCommand) {
        when (command.type) {
            "start_expression_editor" -> {
                editorExpression = command.expression
                editorHint = command.hint
                (view as? WebViewView)?.showWebView()
                (view as? EditorView)?.showEditor(editorExpression, editorHint)
            }
            "update_solver_result" -> {
                solverResult = command.solverResult
                solverResultJson = command.solverResultJson
                // Uses the first item's id, or -1 when the command has no items. Later
                // update_expression requests send this id.
                ocrExpressionId = command.items?.firstOrNull()?.id ?: -1
                solverFlag = command.solverFlag
                // A zero solverId keeps the previous id, so an update without an id still lets the
                // web view reload the last solver's data.
                if (command.solverId != 0L) {
                    solverId = command.solverId
                }
                (view as? EditorView)?.updateExpressionSucceeded()
                // A WebViewView gets its content by a separate request keyed by solverId, not from
                // the command itself.
                if(view is WebViewView){
                    requestWebViewDataWebSocket()
                }
                (view as? ResultView)?.refreshResult()
            }
            "update_expression_succeeded" -> {
                (view as? EditorView)?.updateExpressionSucceeded()
            }
            "expression_ocr_failed" -> {
                view?.showOcrError(command.message)
            }
            "update_expression_failed" -> {
                Logger.d(command.message)
                (view as? EditorView)?.showUpdateError(command.message)
            }
        }
    }

    /**
     * Each emitted helper replaces webSocket, which sendCommand uses, and gets the search listener
     * attached.
     */
    private fun initializeSearchWebSocket(key: String) {
        subscribeObservable(
            chatRepository.createWebSocket(key, webSocketReporter),
            onNext = { helper ->
                webSocket = helper
                helper.setListener(searchSocketListener)
            },
            onError = { e ->
                Logger.e(e)
                view?.showError(e)
                view?.finish()
            }
        )
    }

    /**
     * Uses whichever helper was stored last; before the socket has emitted, this passes null.
     */
    private fun sendCommand(command: SocketRequest) {
        chatRepository.sendCommand(webSocket, command)
    }

    override fun requestWebViewDataWebSocket() {
        // Returns early only when solverId is null.
        val solverId = solverId ?: return
        subscribeSingle(
            chatRepository.getWebViewData(solverId),
            onSuccess = { data: JsonObject ->
                (view as? WebViewView)?.let { view ->
                    val json = data.toString()
                    // Device headers get an X-User-ID entry. When me.value is null, the safe call
                    // yields null and toString turns it into the text "null".
                    val headerData = getDeviceInfoUseCase(Unit).getHeaders(false)
                    headerData["X-User-ID"] = me.value?.id.toString()
                    val header = Gson().toJson(headerData)
                    view.loadWebView(json, header)
                }
            },
            onError = {
                Logger.e(it)
            }
        )
    }

    /**
     * Storing the id first makes later updateExpression calls refer to the same expression being
     * edited.
     */
    override fun startEditing(ocrExpressionId: Long) {
        this.ocrExpressionId = ocrExpressionId
        sendCommand(
            SocketRequest(
                "edit_expression",
                data = JsonObject().apply {
                    addProperty("ocr_expression_id", ocrExpressionId)
                }
            )
        )
    }

    /**
     * Replays cached state. An EditorView needs an expression or hint, and a ResultView needs a
     * solver result or JSON before anything is shown.
     */
    override fun attachView(view: ExpressionView) {
        this.view = view

        if (view is EditorView && (editorExpression != null || editorHint != null)) {
            view.showEditor(editorExpression, editorHint)
        }

        if (view is ResultView) {
            if (solverResult != null || solverResultJson != null) {
                view.showResult(solverResult, solverResultJson, solverFlag)
            }
            croppedUri?.let {
                imageUri?.let { imageUri ->
                    cropBounds?.let { cropBounds ->
                        view.showCropped(imageUri, cropBounds, cropRotation)
                    }
                }
            }
        }
    }

    override fun detachView(expressionView: ExpressionView) {
        // Clears the view only when its class matches the one being detached, so a late detach
        // from a replaced view of another class leaves the new view attached.
        if (view != null && view!!::class == expressionView::class)
            this.view = null
    }

    override fun getOcrExpressionId(): Long {
        return ocrExpressionId
    }

    /**
     * Empty results show the error state, and non-empty results load the response JSON with
     * headers. Both happen only when a WebViewView is attached. Fetch errors are logged and finish
     * the view.
     */
    override fun searchExpression(expression: String) {
        realTimeRepository.getQaSearch(expression)
            .subscribe(
                { data ->
                    var alreadyResponse = false
                    data?.getAsJsonObject("response")?.let { response ->
                        val results = response.getAsJsonArray("results")
                        // Shadows the field, so the calls inside use this cast value, which is
                        // null for views that are not WebViewView.
                        val view = (view as? WebViewView)
                        if (results.isEmpty()) {
                            view?.let {
                                it.showError()
                                alreadyResponse = true
                            }
                        } else {
                            view?.let {
                                val json = response.toString()
                                val headerData = getDeviceInfoUseCase(Unit).getHeaders(false)
                                headerData["X-User-ID"] = me.value?.id.toString()
                                val header = Gson().toJson(headerData)
                                it.loadWebView(json, header)
                                alreadyResponse = true
                            }
                        }
                    }

                    // Nothing was shown for this response, so fall back to the error state
                    if (!alreadyResponse) {
                        (view as? WebViewView)?.showError()
                    }
                },
                { e ->
                    Logger.e(e)
                    view?.finish()
                }
            )
            .addTo(getCompositeDisposable())
    }

    /**
     * Sends the edited LaTeX with the current ocrExpressionId, for example the id set by the last
     * startEditing call.
     */
    override fun updateExpression(latex: String) {
        sendCommand(
            SocketRequest(
                "update_expression",
                data = JsonObject().apply {
                    addProperty("ocr_expression_id", ocrExpressionId)
                    addProperty("latex", latex)
                }
            )
        )
    }

    /**
     * Unlike sendFeedbackWithOcrExpressionId, the failure is logged inside the IO context.
     */
    override fun sendFeedbackCommentWithOcrExpressionId(ocrExpressionId: Long, comment: String) {
        _lifecycleOwner?.lifecycleScope?.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    questionRepository.sendFeedbackComment(ocrExpressionId, comment)
                }.onFailure {
                    Logger.e(it)
                }
            }
        }
    }

    /**
     * Both feedback senders launch in this owner's lifecycleScope and are skipped while it is
     * unset.
     */
    override fun setLifecycleOwner(owner: LifecycleOwner) {
        _lifecycleOwner = owner
    }
}
