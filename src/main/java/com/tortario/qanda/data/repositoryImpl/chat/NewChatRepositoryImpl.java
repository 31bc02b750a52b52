/*
 * Opens WebSocket rooms through BaseWebSocketRepositoryImpl and sends a first message on each
 * helper it emits. A new search room gets a wrapped initialize_search command, and an existing
 * room gets a bare fetch object. Postbacks are serialized with the shared Gson and written
 * straight to the helper. When a question is asked, the command's params are filled from
 * AskQuestionInfo, and the question and option image keys are resolved in order before sending,
 * asynchronously after the method returns.
 */
package com.tortario.qanda.data.repositoryImpl.chat;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.JsonObject;
import com.tortario.domain.entity.chatSearch.ChatActionBase;
import com.tortario.domain.entity.chatSearch.ReceivePostBackCommand;
import com.tortario.domain.entity.chatSearch.SendMessage;
import com.tortario.qanda.data.GsonUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.model.AskQuestionInfo;
import com.tortario.qanda.data.network.ChatRestApi;
import com.tortario.qanda.data.repository.chat.NewChatRepository;
import com.tortario.qanda.data.repositoryImpl.ImageLoadRepositoryImpl;
import com.tortario.qanda.data.websocket.NewWebSocketHelper;

import io.reactivex.Observable;

public class NewChatRepositoryImpl extends BaseWebSocketRepositoryImpl implements NewChatRepository {

    /**
     * Passed to the base class as the version argument when a search socket is opened.
     */
    final int SEARCH_CHAT_VERSION = 3;

    public NewChatRepositoryImpl(
            ChatRestApi chatRestApi,
            LocalStore localStore,
            ImageLoadRepositoryImpl imageLoadRepository,
            String deviceId,
            int appVersion,
            String packageName,
            int screenWidth,
            String apMacAddress) {
        super(chatRestApi, localStore, imageLoadRepository, deviceId, appVersion, packageName, screenWidth, apMacAddress);
    }

    @Override
    public Observable<NewWebSocketHelper> initializeSearchWebSocket(String roomName,
                                                                    @Nullable NewWebSocketHelper.WebSocketReceiver webSocketReceiver) {
        // The first message is built once per call, with roomName sent as image_key, so every
        // helper emitted later receives the same string.
        JsonObject payload = new JsonObject();
        payload.addProperty("image_key", roomName);
        SendMessage initializeSearchSendMessage = new SendMessage("initialize_search", payload);
        String initializeSearchSendMessageString = GsonUtilsKt.getGson().toJson(initializeSearchSendMessage);
        // doOnNext sends on each emitted helper before downstream subscribers see it, and the send
        // result is not checked.
        return super.initializeWebSocket("search", SEARCH_CHAT_VERSION, webSocketReceiver)
                .doOnNext(newWebSocketHelper -> {
                    newWebSocketHelper.send(initializeSearchSendMessageString);
                });

    }
    @Override
    public Observable<NewWebSocketHelper> fetchExistWebSocket(String roomName,
                                                              @Nullable NewWebSocketHelper.WebSocketReceiver webSocketReceiver) {
        JsonObject payload = new JsonObject();
        payload.addProperty("type", "fetch");
        // Unlike the initialize message, this is a bare {"type":"fetch"} object, not wrapped in
        // SendMessage.
        String payloadString = GsonUtilsKt.getGson().toJson(payload);

        return super.fetchExistWebSocket(roomName, webSocketReceiver)
                .doOnNext(newWebSocketHelper -> {
                    newWebSocketHelper.send(payloadString);
                });
    }

    /**
     * Serializes the action unchanged and returns the helper's send result.
     */
    public boolean sendPostBack(NewWebSocketHelper newWebSocketHelper, ChatActionBase chatActionBaseMessage) {
        String chatActionBase = GsonUtilsKt.getGson().toJson(chatActionBaseMessage);
        return newWebSocketHelper.send(chatActionBase);
    }

    /**
     * Sends the command unchanged; the overload below adds question details first.
     */
    public Boolean sendAskQuestionPostBack(NewWebSocketHelper newWebSocketHelper, ReceivePostBackCommand receivePostBackCommand) {
        String postBack = GsonUtilsKt.getGson().toJson(receivePostBackCommand);
        return newWebSocketHelper.send(postBack);
    }

    public Boolean sendAskQuestionPostBack(NewWebSocketHelper newWebSocketHelper, ReceivePostBackCommand receivePostBackCommand, AskQuestionInfo askQuestionInfo) {
        // Creates params when missing so the additions below have an object to write into. This
        // mutates the caller's command even when askQuestionInfo is null.
        if(receivePostBackCommand.getParams() == null) {
            receivePostBackCommand.setParams(new JsonObject());
        }

        JsonObject params = receivePostBackCommand.getParams();
        if(askQuestionInfo != null) {
            params.addProperty("cuid", askQuestionInfo.getCuid());
            params.addProperty("grade_category", askQuestionInfo.getGradeCategory());
            params.addProperty("content", askQuestionInfo.getContent());
            // Only a positive teacher id or garnet count is added; zero and negative values leave
            // the key out.
            if(askQuestionInfo.getTargetTeacher() > 0) {
                params.addProperty("target_teacher_id", askQuestionInfo.getTargetTeacher());
            }
            if(askQuestionInfo.getGarnetCount() > 0) {
                params.addProperty("garnet_count", askQuestionInfo.getGarnetCount());
            }

            // concatMap runs the two lookups one after the other, so question_image_key is written
            // before extra_image_keys. Either key is skipped when its lookup yields an empty
            // string. An error in either lookup is logged and nothing is sent.
            Observable.just(receivePostBackCommand)
                    .concatMap(receivedPostBackCommand -> getQuestionImageKey(askQuestionInfo)
                            .map(questionImageKey -> {
                                if(!questionImageKey.equals("")) {
                                    receivedPostBackCommand.getParams().addProperty("question_image_key", questionImageKey);
                                }
                                return receivedPostBackCommand;
                            }))
                    .concatMap(receivedPostBackCommand -> getOptionQuestionImageKeys(askQuestionInfo)
                            .map(optionImageKeys -> {
                                if(!optionImageKeys.equals("")) {
                                    receivedPostBackCommand.getParams().addProperty("extra_image_keys", optionImageKeys);
                                }
                                return receivedPostBackCommand;
                            }))
                    .map(receivedPostBackCommand -> GsonUtilsKt.getGson().toJson(receivedPostBackCommand))
                    .map(postBack -> {
                        Log.d("NewChat", "sendPostBack=" + postBack);
                        return postBack;
                    })
                    .subscribe(postBack -> newWebSocketHelper.send(postBack),
                            throwable -> Log.e("NewChat", "sendPostBack failed", throwable));

            // Returns true as soon as the chain is subscribed. It does not report whether the send
            // happened or succeeded, because that may occur later on whatever thread the image
            // lookups emit on.
            return true;
        }

        // A null AskQuestionInfo sends nothing and returns false.
        Log.e("NewChat", "AskQuestionInfo is null");
        return false;
    }

    public boolean sendModifiedLatexs(NewWebSocketHelper newWebSocketHelper, String chatActionBaseMessage) {
        // Sends a fixed placeholder payload; the argument is not used
        return newWebSocketHelper.send("TODO");
    }

    /**
     * A URI takes precedence over an OCR key and is turned into a key through imageLoadRepository.
     * With neither, the empty string tells the caller to omit question_image_key.
     */
    private Observable<String> getQuestionImageKey(AskQuestionInfo askQuestionInfo){
        if(askQuestionInfo.getUri() != null) {
            return imageLoadRepository.getImageKey(askQuestionInfo.getUri());
        } else if(askQuestionInfo.getOcrKey() != null) {
            return Observable.just(askQuestionInfo.getOcrKey());
        } else {
            return Observable.just("");
        }
    }

    /**
     * A non-empty option image list is turned into keys by getImageKeys from the base class. A
     * null or empty list yields the empty string, so extra_image_keys is omitted.
     */
    private Observable<String> getOptionQuestionImageKeys(AskQuestionInfo askQuestionInfo){
        if(askQuestionInfo.getOptionImages() != null && !askQuestionInfo.getOptionImages().isEmpty()) {
            return getImageKeys(askQuestionInfo.getOptionImages()).toObservable();
        } else {
            return Observable.just("");
        }
    }
}
