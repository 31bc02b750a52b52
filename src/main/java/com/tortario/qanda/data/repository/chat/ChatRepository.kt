/*
 * Declares chat operations over a WebSocket connection. The three init methods each return an
 * Observable that emits a WebSocketConnectionInfo, and that is the type every other method here
 * takes as its first argument, so a caller keeps the emitted info and passes it to each later
 * send, fetch or close call. Incoming events are delivered through the WebSocketCallback supplied
 * at init time. The send methods return a Boolean rather than a stream.
 */
package com.tortario.qanda.data.repository.chat

import android.content.Context
import com.google.gson.JsonObject
import com.tortario.domain.entity.chat.SendAnswerReply
import com.tortario.qanda.data.model.AskQuestionInfo
import com.tortario.qanda.data.websocket.WebSocketCallback
import com.tortario.qanda.data.websocket.WebSocketConnectionInfo
import io.reactivex.Observable

interface ChatRepository {
    fun initContactConnection(
        context: Context,
        webSocketCallback: WebSocketCallback
    ): Observable<WebSocketConnectionInfo>

    fun initQuestionConnection(
        context: Context,
        webSocketCallback: WebSocketCallback
    ): Observable<WebSocketConnectionInfo>

    /**
     * Unlike the other two init methods, this one also takes a chatRoomUrl, so it targets a room
     * that is already known.
     */
    fun initExistConnection(
        context: Context,
        webSocketCallback: WebSocketCallback,
        chatRoomUrl: String
    ): Observable<WebSocketConnectionInfo>

    fun closeWebSocket(websocketConnectionInfo: WebSocketConnectionInfo)

    fun fetch(info: WebSocketConnectionInfo): Boolean

    fun sendText(info: WebSocketConnectionInfo, text: String): Boolean

    fun sendImage(info: WebSocketConnectionInfo, image_key: String): Boolean

    /**
     * replyToken is the only nullable argument here; code and extras are required.
     */
    fun sendPostback(
        info: WebSocketConnectionInfo,
        code: String,
        extras: JsonObject,
        replyToken: String?
    ): Boolean

    fun sendQueueRelease(websocketConnectionInfo: WebSocketConnectionInfo): Boolean

    fun sendQueueExtend(websocketConnectionInfo: WebSocketConnectionInfo): Boolean

    fun sendUpdateStatus(
        websocketConnectionInfo: WebSocketConnectionInfo,
        active: Boolean,
        typing: Boolean
    ): Boolean

    /**
     * Takes the image key and the extra image keys as two separate strings, alongside the question
     * details.
     */
    fun sendAskQuestionInfo(
        websocketConnectionInfo: WebSocketConnectionInfo,
        imageKey: String, extraImageKeys: String, askQuestionInfo: AskQuestionInfo
    ): Boolean

    fun sendStartAnswer(websocketConnectionInfo: WebSocketConnectionInfo, start: Boolean): Boolean

    fun sendSubmitAnswer(
        websocketConnectionInfo: WebSocketConnectionInfo,
        replies: ArrayList<SendAnswerReply>
    ): Boolean

    fun rejectAnswer(websocketConnectionInfo: WebSocketConnectionInfo, reason: String): Boolean

    fun sendDeleteQuestion(websocketConnectionInfo: WebSocketConnectionInfo): Boolean

    fun sendNoSearchRequestButTryQuestion(websocketConnectionInfo: WebSocketConnectionInfo): Boolean

    fun revertQuestion(websocketConnectionInfo: WebSocketConnectionInfo, reason: String): Boolean

    fun reportQuestion(websocketConnectionInfo: WebSocketConnectionInfo, reason: String): Boolean

    /**
     * Takes the reply token and postback code as strings, plus a string-to-string map of extra
     * fields.
     */
    fun sendOcrFeedback(
        websocketConnectionInfo: WebSocketConnectionInfo,
        ocrFeedbackReplyToken: String,
        ocrFeedbackPostbackMessageCode: String,
        questionSource: String,
        extras: java.util.HashMap<String, String>
    ): Boolean

    fun startOcrWithImageKey(websocketConnectionInfo: WebSocketConnectionInfo, key: String): Boolean

    /**
     * satisfaction and garnetCount are nullable, so either may be left out, but message is
     * required.
     */
    fun sendAcceptAnswer(
        websocketConnectionInfo: WebSocketConnectionInfo,
        satisfaction: Int?,
        garnetCount: Int?,
        message: String
    ): Boolean

    /**
     * Takes an identifier string that is sent back with the pong.
     */
    fun sendPong(webSocketConnectionInfo: WebSocketConnectionInfo, identifier: String): Boolean
}
