/*
 * Opens the chat websocket from the launching Intent, either as a new question or as an existing
 * chat room, and then sends messages over it through chatRepository. A successful connection
 * stores webSocketConnectionInfo, and every later send passes that field on. Until a connection
 * succeeds the field is null: closeWebSocket and sendUpdateStatus skip their calls in that case,
 * while the other send methods pass the null through. For a new question, initAskQuestionInfoData
 * picks between an OCR start and a full question send. Connection steps and failures are reported
 * to Firebase Analytics and Crashlytics.
 */
package com.tortario.qanda.presenetation.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.qanda.data.ImageUtilsKt;
import com.tortario.qanda.data.Optional;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.model.AskQuestionInfo;
import com.tortario.qanda.data.repository.QuestionRepository;
import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl;
import com.tortario.qanda.data.websocket.WebSocketConnectionInfo;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;
import com.tortario.qanda.tools.utils.DeepLinkUtilsKt;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;

public class ChatPresenter implements ChatContract.presenter {

    ChatContract.view view;
    ChatRepositoryImpl chatRepository;
    QuestionRepository questionRepository;
    LocalStore localStore;
    /**
     * Assigned only in the connection success callbacks; it stays null before a connection and
     * after a connection failure.
     */
    WebSocketConnectionInfo webSocketConnectionInfo;
    /**
     * Set from the OCR key or from the uploaded image key in initAskQuestionInfoData; it stays
     * null on the text path.
     */
    String imgUrl;

    public ChatPresenter(ChatContract.view view, ChatRepositoryImpl chatRepository, LocalStore localStore, QuestionRepository questionRepository) {
        this.view = view;
        this.chatRepository = chatRepository;
        this.localStore = localStore;
        this.questionRepository = questionRepository;
    }

    @Override
    public void buildChatWebSocket(Intent intent) {
        FirebaseAnalytics.getInstance(view.getContext()).logEvent("CHAT_START", null);

        AskQuestionInfo askQuestionInfo = intent.getParcelableExtra("askQuestionInfo");
        String chatRoomUrl = intent.getStringExtra("chatRoomUrl");
        // Only deep-link intents read the chatType, id and extras-based chatRoomUrl. Otherwise
        // askQuestionInfo wins over chatRoomUrl. For example, an intent carrying both, without the
        // flag, opens a new-question connection and ignores the URL.
        if(intent.getBooleanExtra("is_deep_link_flag", false)) {
            if (intent.getExtras() != null && intent.getExtras().getString("chatType") != null && intent.getExtras().getString("chatType").equals("question")) {
                // The id string goes through checkDeeplinkStringIsNumber, then the fetched
                // question's room websocket URL is opened. A lookup error is only logged and no
                // toast is shown.
                int id = DeepLinkUtilsKt.checkDeeplinkStringIsNumber(intent.getExtras().getString("id"));
                questionRepository.getStudentQuestion(id).subscribe(question ->
                                initExistWebSocket(question.getChatRoom().getWebsocketUrl()),
                        e -> QandaLoggerKt.log(e)
                );
            } else if ( intent.getExtras() != null && intent.getExtras().getString("chatRoomUrl") != null ){
                initExistWebSocket(intent.getExtras().getString("chatRoomUrl"));
            }
        }else{
            if (askQuestionInfo != null) {
                // A new question takes this path.
                initWebSocket(askQuestionInfo);
            } else if (chatRoomUrl != null) {
                // Reopening an existing room takes this path.
                initExistWebSocket(chatRoomUrl);
            }
        }
    }

    private void initWebSocket(AskQuestionInfo askQuestionInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("isExist", "true");
        FirebaseAnalytics.getInstance(view.getContext()).logEvent("CHAT_SOCKET_INITIALIZE", bundle);
        //  새로운 질문을 하는 경우
        chatRepository.initQuestionConnection(
                view.getContext(),
                view.getWebSocketReceiver(askQuestionInfo)
        ).subscribe(webSocketConnectionInfo -> {
                    // The field is stored first because initAskQuestionInfoData and
                    // sendUpdateStatus both read it.
                    this.webSocketConnectionInfo = webSocketConnectionInfo;
                    FirebaseAnalytics.getInstance(view.getContext()).logEvent("CHAT_SOCKET_SUCCESS", null);
                    Crashlytics.setString("connectionUrl", webSocketConnectionInfo.getConnectionUrl());
                    //  어떤 인포가 들어 왔냐에 따라 다른 행동을 함
                    initAskQuestionInfoData(askQuestionInfo);
                    // Runs as soon as initAskQuestionInfoData returns, which can be before an
                    // image upload started there has finished.
                    sendUpdateStatus(true, false);
                }, e -> {
                    // A connection failure is logged and reported, but the view is not told.
                    ContextUtilsKt.setRestFirebaseLog(view.getContext(), "initQuestionConnection", e);
                    FirebaseAnalytics.getInstance(view.getContext()).logEvent("CHAT_SOCKET_FAILURE", null);
                    QandaLoggerKt.log(e);
                    Crashlytics.logException(e);

                }
        );
    }

    /**
     * There are three branches. An OCR key starts a sample-image OCR. A URI with targetTeacher 0
     * and the ocr_switch_btn setting on (default true) uploads the image and starts OCR with its
     * key. Everything else sends the whole question. For example, a URI with targetTeacher 5 goes
     * to sendAskQuestionInfo, which uploads the URI as the question image.
     */
    private void initAskQuestionInfoData(AskQuestionInfo askQuestionInfo) {
        if (askQuestionInfo.getOcrKey() != null) {     //  Sample Image
            // imgUrl is set even when the OCR start that follows fails.
            imgUrl = RedirectImageUrlHelperKt.createUrl(askQuestionInfo.getOcrKey());
            if (!chatRepository.startOcrWithSampleImageKey(webSocketConnectionInfo, askQuestionInfo.getOcrKey())) {
                view.showChatErrorToast("ocr_start_with_key");
            }else{
                Bundle eventValueBundle = new Bundle();
                eventValueBundle.putString("key", askQuestionInfo.getOcrKey());
                FirebaseAnalytics.getInstance(view.getContext()).logEvent("OCRSearchRequest", eventValueBundle);
            }
        } else if (askQuestionInfo.getUri() != null && askQuestionInfo.getTargetTeacher() == 0 && localStore.getBooleanValue("ocr_switch_btn", true)) {       //  GalleryImage
            getQuestionImageKey(askQuestionInfo).subscribe(
                    imageKey -> {
                        // On this branch the URI is non-null, so getQuestionImageKey wraps the
                        // upload result in Optional.of.
                        imgUrl = RedirectImageUrlHelperKt.createUrl(imageKey.get());
                        if (!chatRepository.startOcrWithImageKey(webSocketConnectionInfo, imageKey.get())) {
                            view.showChatErrorToast("ocr_start");
                        }else{
                            FirebaseAnalytics.getInstance(view.getContext()).logEvent("OCRSearchRequest", null);
                        }
                    },
                    throwable -> {
                        QandaLoggerKt.log(throwable);
                        Crashlytics.logException(throwable);
                        view.showChatErrorToast("start_ocr");
                    }
            );
        } else {        //  TEXT
            sendAskQuestionInfo(askQuestionInfo);
        }
    }

    private void initExistWebSocket(String chatRoomUrl){
        // A null URL only shows a toast, and no connection is attempted.
        if( chatRoomUrl != null ){
            Crashlytics.setString("chatRoomUrl", chatRoomUrl);

            Bundle bundle = new Bundle();
            bundle.putString("isExist", "false");
            FirebaseAnalytics.getInstance(view.getContext()).logEvent("CHAT_SOCKET_INITIALIZE", bundle);
            //  기존 질문을 확인하고자 하는 경우
            chatRepository.initExistConnection(
                    view.getContext(),
                    view.getWebSocketReceiver(new AskQuestionInfo()),
                    chatRoomUrl
            ).subscribe(webSocketConnectionInfo -> {
                        this.webSocketConnectionInfo = webSocketConnectionInfo;
                        FirebaseAnalytics.getInstance(view.getContext()).logEvent("CHAT_SOCKET_SUCCESS", null);

                        if(webSocketConnectionInfo != null) {
                            // A failed fetch shows a toast, but the status update below is still
                            // sent.
                            if (!chatRepository.fetch(webSocketConnectionInfo)) {
                                view.showChatErrorToast("fail on fetch");
                            }
                            sendUpdateStatus(true, false);
                        }else{
                            view.showChatErrorToast("init websocket NullPointException");
                        }

                    }, e -> {
                        FirebaseAnalytics.getInstance(view.getContext()).logEvent("CHAT_SOCKET_FAILURE", null);
                        QandaLoggerKt.log(e);
                        Crashlytics.logException(e);
                    }
            );
        }else{
            view.showChatErrorToast("chatRoomUrl NullPointException");
        }
    }

    public void sendAskQuestionInfo(AskQuestionInfo askQuestionInfo) {
        // combineLatest emits only after both sources have produced a value, so the send waits for
        // the question image key and for the extra image keys.
        Observable.combineLatest(
                getQuestionImageKey(askQuestionInfo),
                getExtraImageKeys(askQuestionInfo).toObservable(),
                Pair::new
        ).subscribe(
                imageKeyPair -> {
                // The first value can be an empty Optional when the question has neither a URI nor
                // an OCR key. The second value is the string from getExtraImageKeys, cast back
                // from Pair's untyped slot.
                if (!chatRepository.sendAskQuestionInfo(webSocketConnectionInfo, imageKeyPair.first.get(), (String)imageKeyPair.second, askQuestionInfo)) {
                    view.showChatErrorToast("info_1");
                }
            },
            throwable -> {
                QandaLoggerKt.log(throwable);
                Crashlytics.logException(throwable);
                // An upload or combine error shows the "info_2" toast, while a send rejected by
                // the repository shows "info_1".
                view.showChatErrorToast("info_2");
            }
        );
    }

    private Observable<Optional<String>> getQuestionImageKey(AskQuestionInfo askQuestionInfo) {
        // A URI takes priority over an OCR key. If neither is set, an empty Optional is emitted
        // without any upload.
        if (askQuestionInfo.getUri() != null) {
            return view.getImageLoadRepository().upLoadFile(ImageUtilsKt.getImageFile(view.getContext(), askQuestionInfo.getUri())).map(Optional::of);
        } else if (askQuestionInfo.getOcrKey() != null) {
            return Observable.just(Optional.of(askQuestionInfo.getOcrKey()));
        } else {
            return Observable.just(Optional.empty());
        }
    }

    private Single<String> getExtraImageKeys(AskQuestionInfo askQuestionInfo) {
        // With no option images, a null or empty list yields "" and nothing is uploaded. Otherwise
        // all option images are uploaded together through upLoadFiles.
        if (askQuestionInfo.getOptionImages() == null || askQuestionInfo.getOptionImages().size() == 0) { //  옵션 이미지가 없는 경우
            return Single.just("");
        } else {    //  옵션 이미지가 있는 경우
            return view.getImageLoadRepository().upLoadFiles(ImageUtilsKt.getImageFiles(view.getContext(), askQuestionInfo.getOptionImages()));
        }
    }

    public WebSocketConnectionInfo getWebSocketConnectionInfo() {
        // Returns null until a connection has succeeded.
        return webSocketConnectionInfo;
    }

    @Override
    public void closeWebSocket() {
        // Calling this before a connection exists does nothing.
        if (webSocketConnectionInfo != null) {
            chatRepository.closeWebSocket(webSocketConnectionInfo);
        }
    }

    @Override
    public void sendUpdateStatus(boolean etcReceiving, boolean answerReceving) {
        if (webSocketConnectionInfo != null){
            chatRepository.sendUpdateStatus(webSocketConnectionInfo, etcReceiving, answerReceving);
        }
    }

    @Override
    public void sendImageKey(String imageKey) {
        // Passes the field as it is, even if it is still null, and shows a toast when the
        // repository rejects the image.
        if(!chatRepository.sendImage(webSocketConnectionInfo, imageKey)){
            view.showChatErrorToast("send_image");
        }
    }

    @Override
    public boolean sendAcceptAnswer(Integer id, Integer teacherId, String choiceName) {
        // Returns the repository's result to the caller; unlike sendImageKey, no toast is shown
        // here.
        return chatRepository.sendAcceptAnswer(webSocketConnectionInfo, id, teacherId, choiceName);
    }

    @Override
    public boolean sendOcrFeedback(String ocrKey, String isCorrect, String text, HashMap<String, String> etcFeedbacks) {
        return chatRepository.sendOcrFeedback(webSocketConnectionInfo, ocrKey, isCorrect, text, etcFeedbacks);
    }

    @Override
    public void sendPostBack(String payload, JsonObject metaData, String text) {
        if(!chatRepository.sendPostback(webSocketConnectionInfo, payload, metaData, text)){
            // The payload itself is used as the toast's error name.
            view.showChatErrorToast(payload);
        }
    }

    @Override
    public boolean sendText(String text) {
        return chatRepository.sendText(webSocketConnectionInfo, text);
    }

    public String getImgUrl() {
        // Returns null unless one of the image branches of initAskQuestionInfoData has set it.
        return imgUrl;
    }
}
