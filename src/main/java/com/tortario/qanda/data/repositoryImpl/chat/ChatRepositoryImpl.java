/*
 * Builds WebSocket connection details for chat rooms and turns each outgoing chat command into
 * JSON that is written to the socket held in a WebSocketConnectionInfo. A connection starts from
 * either a URL the caller already has or a room URL fetched from ChatRestApi for the "contact" or
 * "question" room. Both routes pass the URL through getConnectionUrl, which appends the login
 * token and the device fields given to the constructor. Most senders fill one SendMessageBase,
 * wrap it as the only element of a SendMessage, log the JSON and send it; fetch, status and pong
 * instead serialize their own entity types. A sender called before the info holds a socket returns
 * false without sending.
 */
package com.tortario.qanda.data.repositoryImpl.chat;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.tortario.domain.entity.chat.SendAnswerReply;
import com.tortario.domain.entity.chat.SendFetchMessage;
import com.tortario.domain.entity.chat.ping.Pong;
import com.tortario.domain.entity.chat.sendMessage.SendMessage;
import com.tortario.domain.entity.chat.sendMessage.SendMessageBase;
import com.tortario.domain.entity.chat.sendStatus.SendStatus;
import com.tortario.qanda.data.GsonUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.model.AskQuestionInfo;
import com.tortario.qanda.data.network.ChatRestApi;
import com.tortario.qanda.data.repository.chat.ChatRepository;
import com.tortario.qanda.data.websocket.WebSocketCallback;
import com.tortario.qanda.data.websocket.WebSocketConnectionInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

public class ChatRepositoryImpl implements ChatRepository {
    /**
     * In this class it is read only by the two init methods that fetch a room URL.
     */
    protected ChatRestApi chatRestApi;
    /**
     * The login token and base URL are read from here each time a URL is built. A login change
     * therefore reaches the next connection created, not one already built.
     */
    LocalStore localStore;
    /**
     * These device and app values are set once in the constructor and read on every
     * getConnectionUrl call. apMacAddress may be null.
     */
    int appVersion;
    String deviceId;
    String packageName;
    int screenWidth;
    String apMacAddress;

    public ChatRepositoryImpl(LocalStore localStore, ChatRestApi chatRestApi,
                              String deviceId, int appVersion,
                              String packageName, int screenWidth, String apMacAddress) {
        this.localStore = localStore;
        this.chatRestApi = chatRestApi;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.packageName = packageName;
        this.screenWidth = screenWidth;
        this.apMacAddress = apMacAddress;
    }

    /**
     * The first parameter is joined with '?', so wsUrl is expected to have no query part of its
     * own. Example: base W, token T, no MAC gives
     * W?token=T&qanda_base_url=B&device_id=D&app_version=N&app_id=P&handler_version=3&screen_width=S&device_type=android.
     */
    private String getConnectionUrl(String wsUrl) {
        String connectedUrl = wsUrl + "?token=" + localStore.getLoginToken();

        // A null MAC leaves out the whole ap_mac pair rather than sending an empty value.
        if (apMacAddress != null) {
            connectedUrl += "&ap_mac=" + apMacAddress;
        }

        connectedUrl += "&qanda_base_url=" + localStore.getBaseUrl();
        connectedUrl += "&device_id=" + deviceId;
        connectedUrl += "&app_version=" + appVersion;
        connectedUrl += "&app_id=" + packageName;
        // This is a fixed literal, not a constructor value.
        connectedUrl += "&handler_version=3";

        connectedUrl += "&screen_width=" + screenWidth;
        connectedUrl += "&device_type=android";

        // The full URL carries the login token, so only the base URL is logged
        Log.d("websocket", "connected_url : " + wsUrl);

        return connectedUrl;
    }


    /**
     * No REST call is made here. The URL is built when this method is called, not when the
     * Observable is subscribed, and Observable.just emits on the subscribing thread. The
     * fetch-based init methods below deliver on the main thread instead.
     */
    @Override
    public Observable<WebSocketConnectionInfo> initExistConnection(Context context,
                                                                   WebSocketCallback webSocketCallback,
                                                                   String websocketUrl) {
        final String connectedUrl = getConnectionUrl(websocketUrl);

        return Observable.just(new WebSocketConnectionInfo(connectedUrl, webSocketCallback));
    }

    /**
     * Requests the "contact" room with a null second argument, running the request on the
     * computation scheduler. A null room info or a null WebSocket URL is dropped by the filter,
     * and the Observable then completes without emitting. Subscribers must therefore handle an
     * empty completion as well as an error.
     */
    @Override
    public Observable<WebSocketConnectionInfo> initContactConnection(Context context,
                                                                     WebSocketCallback webSocketCallback) {
        return chatRestApi.getChatRoomUrl("contact", null)
                .subscribeOn(Schedulers.computation())
                .filter(chatRoomInfo -> chatRoomInfo != null && chatRoomInfo.getWebsocketUrl() != null)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .map(chatRoomInfo -> {
                    // This map runs after observeOn, so the token and base URL are read on the
                    // main thread at emission time.
                    final String connectedUrl = getConnectionUrl(chatRoomInfo.getWebsocketUrl());

                    return new WebSocketConnectionInfo(connectedUrl, webSocketCallback);
                });
    }

    /**
     * Uses the same pipeline as initContactConnection for the "question" room, with the same
     * threading and empty-completion behaviour.
     */
    @Override
    public Observable<WebSocketConnectionInfo> initQuestionConnection(Context context,
                                                                      WebSocketCallback webSocketCallback) {
        return chatRestApi.getChatRoomUrl("question", null)
                .subscribeOn(Schedulers.computation())
                .filter(chatRoomInfo -> chatRoomInfo != null && chatRoomInfo.getWebsocketUrl() != null)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .map(chatRoomInfo -> {
                    final String connectedUrl = getConnectionUrl(chatRoomInfo.getWebsocketUrl());

                    return new WebSocketConnectionInfo(connectedUrl, webSocketCallback);
                });
    }

    /**
     * Serializes a default SendFetchMessage, without a SendMessage wrapper, and returns the
     * socket's own send result. webSocketConnectionInfo must be non-null, as in every sender here;
     * only closeWebSocket accepts null.
     */
    @Override
    public boolean fetch(WebSocketConnectionInfo webSocketConnectionInfo) {
        SendFetchMessage sendFetchMessage = new SendFetchMessage();

        // The shared Gson from GsonUtilsKt is used for every frame, so all frames follow one
        // naming and null policy.
        String sendFetchMessageString = GsonUtilsKt.getGson().toJson(sendFetchMessage);
        // Logging happens before the socket check, so the JSON appears in the log even when
        // nothing is sent.
        Log.i("Chat", sendFetchMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendFetchMessageString);
        } else {
            return false;
        }
    }

    /**
     * Sends free text in the first slot of SendMessageBase. As the senders in this class fill its
     * five positional arguments, they are text, reply, image key, target message id and action
     * JSON; unused slots get null.
     */
    @Override
    public boolean sendText(WebSocketConnectionInfo webSocketConnectionInfo,
                            String text) {
        SendMessageBase sendSendMessageBase = new SendMessageBase(
                text,
                null,
                null,
                null,
                null);

        // Each sender builds a fresh one-element list, so every frame carries exactly one message
        // even though SendMessage holds a list.
        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * Only the key string goes into the image slot; no image data is read or sent here.
     */
    @Override
    public boolean sendImage(WebSocketConnectionInfo webSocketConnectionInfo,
                             String imageKey) {

        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                null,
                imageKey,
                null,
                null);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);

        Log.i("Chat", sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }


    /**
     * The caller supplies the reply command, an action object sent as given and an optional target
     * message id; a null id fills the target slot with null. The fixed-command methods below build
     * the same shape with a literal reply string.
     */
    @Override
    public boolean sendPostback(WebSocketConnectionInfo webSocketConnectionInfo,
                                String reply,
                                JsonObject action,
                                @Nullable String targetMessageId
    ) {
        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                reply,
                null,
                targetMessageId,
                action);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "PostBack=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }


    /**
     * Sends the fixed reply answer$release with no action and no target.
     */
    @Override
    public boolean sendQueueRelease(WebSocketConnectionInfo webSocketConnectionInfo) {
        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                "answer$release",
                null,
                null,
                null);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "ExtendAnswer=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * The reply list becomes a JSON array under replies in the action; an empty list sends []. For
     * example, two SendAnswerReply entries give an action of {"replies":[{...},{...}]} with reply
     * answer$submit_answer.
     */
    @Override
    public boolean sendSubmitAnswer(WebSocketConnectionInfo webSocketConnectionInfo,
                                    ArrayList<SendAnswerReply> sendAnswerReplies) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("replies", GsonUtilsKt.getGson().toJsonTree(sendAnswerReplies));

        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                "answer$submit_answer",
                null,
                null,
                jsonObject);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "SubmitAnswer=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }


    /**
     * Same shape as sendQueueRelease, with reply answer$extend.
     */
    @Override
    public boolean sendQueueExtend(WebSocketConnectionInfo webSocketConnectionInfo) {
        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                "answer$extend",
                null,
                null,
                null);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "ExtendAnswer=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * toJsonTree turns a null reason into a JSON null element under reason. Whether that key then
     * appears in the frame depends on the Gson configuration from GsonUtilsKt.
     */
    @Override
    public boolean reportQuestion(WebSocketConnectionInfo webSocketConnectionInfo,
                                  String reason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("reason", GsonUtilsKt.getGson().toJsonTree(reason));

        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                "answer$report_question",
                null,
                null,
                jsonObject);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "submit_report=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * Same reason payload as reportQuestion, with reply answer$revert_question.
     */
    @Override
    public boolean revertQuestion(WebSocketConnectionInfo webSocketConnectionInfo, String reason) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("reason", GsonUtilsKt.getGson().toJsonTree(reason));

        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                "answer$revert_question",
                null,
                null,
                jsonObject);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "submit_report=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * Same command as startOcrWithImageKey, but with an action of {"is_trial":1} instead of null.
     */
    public boolean startOcrWithSampleImageKey(WebSocketConnectionInfo webSocketConnectionInfo,
                                  String imageKey) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is_trial", 1);

        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                "question$start_ocr_search",
                imageKey,
                null,
                jsonObject);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * Sends question$start_ocr_search with the key in the image slot and a null action.
     */
    @Override
    public boolean startOcrWithImageKey(WebSocketConnectionInfo webSocketConnectionInfo,
                                        String imageKey) {

        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                "question$start_ocr_search",
                imageKey,
                null,
                null);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * The action object is never null. runOcr false gives {"skip_ocr":1}, and runOcr true gives an
     * empty {}.
     */
    @Override
    public boolean sendStartAnswer(WebSocketConnectionInfo webSocketConnectionInfo,
                                   boolean runOcr) {

        JsonObject jsonObject = new JsonObject();
        if (!runOcr) {
            jsonObject.addProperty("skip_ocr", 1);
        }

        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                "answer$start_answer",
                null,
                null,
                jsonObject);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "StartAnswer=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * satisfaction and garnet_count are always set, and addProperty stores a null Integer as JSON
     * null. review_message is added only for a non-null, non-empty string. For example, rating 5,
     * extraRating 0 and review "" give {"satisfaction":5,"garnet_count":0}.
     */
    @Override
    public boolean sendAcceptAnswer(WebSocketConnectionInfo webSocketConnectionInfo,
                                     Integer rating,
                                     Integer extraRating,
                                     String reviewMessage) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("satisfaction", rating);

        jsonObject.addProperty("garnet_count", extraRating);

        if (reviewMessage != null && reviewMessage.length() > 0) {
            jsonObject.addProperty("review_message", reviewMessage);
        }

        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                "question$accept_answer",
                null,
                null,
                jsonObject);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "AcceptAnswer=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * A null info is ignored here; otherwise closing is handed entirely to forceCloseWebSocket.
     */
    @Override
    public void closeWebSocket(WebSocketConnectionInfo webSocketConnectionInfo) {
        if (webSocketConnectionInfo != null) {
            webSocketConnectionInfo.forceCloseWebSocket();
        }
    }

    /**
     * Same reason payload as reportQuestion, with reply question$reject_answer.
     */
    @Override
    public boolean rejectAnswer(WebSocketConnectionInfo webSocketConnectionInfo,
                                String reason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("reason", GsonUtilsKt.getGson().toJsonTree(reason));

        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                "question$reject_answer",
                null,
                null,
                jsonObject);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "submit_report=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * The reply token becomes the target message id, and extraImageKey fills the image slot. cuid,
     * content and grade_category always go into the action, with nulls stored as JSON null.
     * imageKeys is passed through unchanged as one string under extra_image_keys, also
     * unconditionally.
     */
    @Override
    public boolean sendAskQuestionInfo(WebSocketConnectionInfo webSocketConnectionInfo,
                                       String extraImageKey,
                                       String imageKeys,
                                       AskQuestionInfo askQuestionInfo) {

        String targetMessageId = askQuestionInfo.getReplyToken();
        String reply = "question$request_create_question_with_configuration";

        String cuid = askQuestionInfo.getCuid();
        String content = askQuestionInfo.getContent();
        Integer gradeCategory = askQuestionInfo.getGradeCategory();
        Integer targetTeacherId = askQuestionInfo.getTargetTeacher();
        Integer ruby = askQuestionInfo.getGarnetCount();

        JsonObject actionJsonObject = new JsonObject();
        actionJsonObject.addProperty("cuid", cuid);
        actionJsonObject.addProperty("content", content);
        actionJsonObject.addProperty("grade_category", gradeCategory);
        // A teacher id of null, 0 or -1 leaves target_teacher_id out. For example, 0 is dropped
        // while 42 is sent.
        if(targetTeacherId != null
                && targetTeacherId != 0
                && targetTeacherId != -1) {
            actionJsonObject.addProperty("target_teacher_id", targetTeacherId);
        }

        // Only a positive count is sent; null, 0 and negative values leave garnet_count out.
        if(ruby != null
                && ruby > 0) {
            actionJsonObject.addProperty("garnet_count", ruby);
        }
        actionJsonObject.addProperty("extra_image_keys", imageKeys);

        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                reply,
                extraImageKey,
                targetMessageId,
                actionJsonObject);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "InstantAction_AskQuestionInfo=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * The caller picks the reply command and target message. The action holds question_source plus
     * every latex entry as a top-level string property, and latex must be non-null. An entry keyed
     * question_source overwrites the value set just before it, because addProperty replaces
     * existing keys. HashMap iteration gives no fixed key order.
     */
    @Override
    public boolean sendOcrFeedback(WebSocketConnectionInfo webSocketConnectionInfo,
                                   String targetMessageId,
                                   String reply,
                                   String questionSource,
                                   HashMap<String, String> latex) {

        JsonObject actionJsonObject = new JsonObject();
        actionJsonObject.addProperty("question_source", questionSource);
        for(String key : latex.keySet()) {
            actionJsonObject.addProperty(key, latex.get(key));
        }

        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                reply,
                null,
                targetMessageId,
                actionJsonObject);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "submit_report=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * Sends the fixed reply question$delete_question with no action.
     */
    @Override
    public boolean sendDeleteQuestion(WebSocketConnectionInfo webSocketConnectionInfo) {
        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                "question$delete_question",
                null,
                null,
                null);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "DeleteQuestion=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }

    /**
     * The SendStatus built from the two flags is sent directly, not inside a SendMessage. Unlike
     * the other senders, it is not logged.
     */
    @Override
    public boolean sendUpdateStatus(WebSocketConnectionInfo webSocketConnectionInfo, boolean inBG, boolean inBlue) {
        SendStatus sendStatus = new SendStatus(inBG, inBlue);

        String sendStatusString = GsonUtilsKt.getGson().toJson(sendStatus);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendStatusString);
        } else {
            return false;
        }
    }

    /**
     * The id is copied unchanged into the Pong identifier and sent as a Pong entity, not a
     * SendMessage.
     */
    @Override
    public boolean sendPong(WebSocketConnectionInfo webSocketConnectionInfo, String id) {
        Pong pong = new Pong();
        pong.setIdentifier(id);

        String pongString = GsonUtilsKt.getGson().toJson(pong);
        Log.i("Chat","sendPong id=" + pongString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(pongString);
        } else {
            return false;
        }
    }

    /**
     * Sends the fixed reply question$no_search_result_but_try_question with no action.
     */
    @Override
    public boolean sendNoSearchRequestButTryQuestion(WebSocketConnectionInfo webSocketConnectionInfo) {
        SendMessageBase sendSendMessageBase = new SendMessageBase(
                null,
                "question$no_search_result_but_try_question",
                null,
                null,
                null);

        ArrayList<SendMessageBase> messageBodies = new ArrayList<>();
        messageBodies.add(sendSendMessageBase);

        SendMessage sendMessage = new SendMessage();
        sendMessage.setMessages(messageBodies);

        String sendMessageString = GsonUtilsKt.getGson().toJson(sendMessage);
        Log.i("Chat", "NoSearchRequestButTryQuestion=" + sendMessageString);

        if (webSocketConnectionInfo.getWebSocket() != null) {
            return webSocketConnectionInfo.getWebSocket().send(sendMessageString);
        } else {
            return false;
        }
    }
}
