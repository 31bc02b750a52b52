/*
 * Runs an expression-solving chat. When a crop is reported, it uploads the cropped image, opens a
 * websocket with the uploaded image's key, and reacts to server commands by moving the attached
 * view between editor, result and web view. Results, editor input and crop details are kept in
 * fields so a view attached later can be shown them again in attachView. Edits go out over the
 * same socket through sendAction, so they only reach the server once onImageCropped has set up the
 * socket. Web view payloads are paired with device info plus the user id, serialized as JSON.
 */
package com.tortario.qanda.presenetation.qalculator.chat

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tortario.baseapp.view.account.delegate.AccountInfoViewModelDelegate
import com.tortario.domain.entity.websocket.WebSocketAction
import com.tortario.domain.entity.websocket.WebSocketCommand
import com.tortario.domain.entity.websocket.WebSocketMessage
import com.tortario.domain.repository.QuestionRepository
import com.tortario.domain.repository.RealTimeRepository
import com.tortario.domain.usecase.device.GetDeviceInfoUseCase
import com.tortario.qanda.data.chat.repository.ChatRepository
import com.tortario.qanda.data.image.ImageLoadRepository
import com.tortario.qanda.data.websocket.WebSocketHelper
import com.tortario.qanda.data.websocket.WebSocketReporter
import com.tortario.qanda.presenetation.qalculator.chat.ExpressionChatContract.EditorView
import com.tortario.qanda.presenetation.qalculator.chat.ExpressionChatContract.ExpressionBaseView
import com.tortario.qanda.presenetation.qalculator.chat.ExpressionChatContract.ResultView
import com.tortario.qanda.presenetation.qalculator.chat.ExpressionChatContract.WebViewView
import com.tortario.util.GsonProvider
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

/**
 * The account delegate supplies `me`, whose id is sent as X-User-ID with every web view payload.
 */
class ExpressionChatPresenter(
        private val imageLoadRepository: ImageLoadRepository,
        private val chatRepository: ChatRepository,
        private val questionRepository: QuestionRepository,
        private val realTimeRepository: RealTimeRepository<Bitmap>,
        private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
        accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
        private val webSocketReporter: WebSocketReporter
) : ExpressionChatContract.Presenter, AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

    /**
     * Only one view is held at a time; safe casts decide which callbacks reach it, so a view
     * implementing several contracts receives each matching call.
     */
    private var view: ExpressionBaseView? = null

    // Handles the commands pushed by the expression search socket
    private val messageListener = object : WebSocketHelper.WebSocketMessageListener {

        override fun onError(t: Throwable) {
            Timber.e(t)
        }

        override fun onMessage(msg: WebSocketMessage) {
            when (msg) {
                is WebSocketCommand -> {
                    // Commands are matched on their type string; any unlisted type is ignored.
                    when (msg.commandType) {
                        "start_expression_editor" -> {
                            // Latex and source are stored before the view is told, so attachView
                            // can reopen the editor for a view that attaches later.
                            editorLatex = msg.latex
                            editorSource = msg.source
                            view?.let {
                                (it as? WebViewView)?.switchToEditor()
                                (it as? EditorView)?.showEditorFragment(editorLatex, editorSource)
                            }
                        }
                        "update_expression_succeeded" -> {
                            view?.let { (it as? EditorView)?.hideEditorFragment() }
                            return
                        }
                        "update_expression_failed" -> {
                            Timber.d(msg.message)
                            view?.let {
                                (it as? EditorView)?.showErrorWithRetry(msg.message)
                            }
                        }
                        "expression_ocr_failed" -> {
                            view?.let { it.onErrorWithFinish(msg.message) }
                        }
                        "update_solver_result" -> {
                            solverResult = msg.mainText
                            solverResultSubtitle = msg.subText
                            // The first data entry's id becomes the current expression, or -1 when
                            // data is null or empty; updateExpression later sends this id.
                            ocrExpressionId = msg.data?.firstOrNull()?.id ?: -1L
                            isSolverResultFirst = msg.isResultFirst
                            // A zero id keeps the previously stored webViewDataId instead of
                            // replacing it.
                            if (msg.webViewDataId != 0L) webViewDataId = msg.webViewDataId

                            // The editor is hidden first; then a WebViewView fetches fresh data
                            // and a ResultView shows its result screen.
                            view?.let { (it as? EditorView)?.hideEditorFragment() }
                            when (view) {
                                is WebViewView -> requestWebViewData()
                            }
                            view?.let { (it as? ResultView)?.showResultFragment() }
                        }
                        else -> return
                    }
                }
                else -> Timber.d("ExpressionChat: OnMessageType : UnKnownType_" + msg.type!!)
            }
        }

        override fun onClosed(code: Int, reason: String) {
        }
    }

    var solverResult: String? = null
    var solverResultSubtitle: String? = null
    /**
     * requestWebViewData stops only on null, so the starting value of zero is still requested.
     */
    var webViewDataId: Long? = 0L
    override var imageKey: String = ""

    /**
     * Set by update_solver_result or by editExpression, and read by updateExpression.
     */
    override var ocrExpressionId: Long = 0
        private set
    private var isSolverResultFirst: Boolean = false

    private var editorSource: String? = null
    private var editorLatex: String? = null
    private var croppedImageUri: Uri? = null
    private var originalImageUri: Uri? = null
    private var cropBounds: RectF? = null
    private var imageRotation: Float = 0F

    private var webSocketHelper: WebSocketHelper? = null

    override fun requestQalculatorData(expression: String) {
        realTimeRepository.getQalculatorData(expression)
            .subscribe({
                // Both a missing "response" object and a JSON null "results" end the screen as an
                // empty result; a stream error closes the view instead.
                val response = it?.getAsJsonObject("response")

                if (response != null) {

                    val isEmpty = response.get("results").isJsonNull
                    if (isEmpty) {
                        (view as? WebViewView)?.finishEmptyResult()
                    } else
                        (view as? WebViewView)?.loadWebView(
                                response.toString(),
                                Gson().toJson(getDeviceInfoUseCase.execute(Unit).toMap(false)
                                        .also { it["X-User-ID"] = me.value?.id.toString() })
                        )
                } else {
                    (view as? WebViewView)?.finishEmptyResult()
                }
            }, {
                Timber.e(it)
                view?.finish()
            })
            .addTo(compositeDisposable)
    }

    override fun sendFeedbackComment(ocrExpressionResultId: Long, comment: String) {
        // Feedback is sent without waiting on a reply; a failure is only logged, and the view is
        // not told.
        subscribeSafely(questionRepository.sendOcrExpressionComment(ocrExpressionResultId, comment), {}, { Timber.e(it) })
    }

    override fun sendFeedback(ocrExpressionResultId: Long, score: Int) {
        subscribeSafely(questionRepository.sendOcrExpressionHelpfulFeedback(ocrExpressionResultId, score), {}, { Timber.e(it) })
    }

    override fun updateExpression(latex: String) {
        val data = JsonObject().apply {
            addProperty("ocr_expression_id", ocrExpressionId)
            addProperty("latex", latex)
        }
        // Targets the stored ocrExpressionId, so it follows the last solver result or
        // editExpression call.
        sendAction(WebSocketAction(action = "update_expression", data = data))
    }

    override fun editExpression(id: Long) {
        // Storing the id makes a following updateExpression act on the same expression being
        // edited.
        ocrExpressionId = id
        val data = JsonObject().apply {
            addProperty("ocr_expression_id", id)
        }
        sendAction(WebSocketAction(action = "edit_expression", data = data))
    }

    override fun onImageCropped(imageUri: Uri, croppedUri: Uri, cropBounds: RectF, imageRotation: Float) {
        // Crop details are saved before the upload, so a ResultView that attaches later can show
        // the crop again.
        croppedImageUri = croppedUri
        originalImageUri = imageUri
        this.cropBounds = cropBounds
        this.imageRotation = imageRotation
        (view as? ResultView)?.showCropImage(imageUri, cropBounds, imageRotation)

        // The socket is opened only with the key returned by the upload; a failure in either step
        // reports the error and closes the view.
        subscribeAndHandle(imageLoadRepository.uploadImage(croppedUri), {
            subscribeAndHandle(chatRepository.initializeExpressionWebSocket(it, webSocketReporter), { ws ->
                webSocketHelper = ws
                webSocketHelper?.messageListener = messageListener
            }, { e ->
                Timber.e(e)
                view?.onError(e)
                view?.finish()
            })

            // The upload result is stored as imageKey inside the same callback that starts opening
            // the socket.
            this.imageKey = it
        }, {
            view?.onError(it)
            view?.finish()
        })
    }

    override fun requestWebViewData() {
        // Only a null id stops the request; the result is handed to a WebViewView together with
        // the device info JSON.
        val dataId = webViewDataId ?: return

        subscribeAndHandle(chatRepository.getWebViewData(dataId), {
            (view as? WebViewView)?.injectMathData(it.toString(), Gson().toJson(getDeviceInfoUseCase.execute(Unit).toMap(false).also { it["X-User-ID"] = me.value?.id.toString() }))
        }, {
            Timber.e(it)
        })
    }

    private fun sendAction(action: WebSocketAction) {
        // Before the socket exists the action is silently dropped.
        webSocketHelper?.send(GsonProvider.getGson().toJson(action))
    }

    override fun attachView(view: ExpressionBaseView) {
        this.view = view
        // Replays stored state: the editor if either latex or source was received, the solver
        // result if either text was received.
        if (view is EditorView) {
            if (editorLatex != null || editorSource != null) {
                view.showEditorFragment(editorLatex, editorSource)
            }
        }
        if (view is ResultView) {
            if (solverResult != null || solverResultSubtitle != null) {
                view.showSolverResult(solverResult, solverResultSubtitle, isSolverResultFirst)
            }

            // All three crop fields must be present, though only the original uri, bounds and
            // rotation are passed on.
            if (croppedImageUri != null && originalImageUri != null && cropBounds != null) {
                view.showCropImage(originalImageUri!!, cropBounds!!, imageRotation)
            }
        }
    }

    // Only clears the view when a view of the same type detaches
    override fun detachView(expressionView: ExpressionBaseView) {
        this.view?.let {
            // Runtime classes are compared exactly: if an editor view attaches and the older
            // result view then detaches, the editor stays attached.
            if (it::class == expressionView::class) {
                this.view = null
            }
        }
    }
}
